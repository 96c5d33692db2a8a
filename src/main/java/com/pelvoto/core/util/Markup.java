package com.pelvoto.core.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Cursor over an XML text. ReadXML parses the whole text and puts the cursor on the root element;
 * IntoItem moves to the first child element, NextItem to the next sibling, ExitItem back to the
 * parent. GetAttr and GetData read the element under the cursor. Comments, the XML declaration and
 * DOCTYPE are skipped; text between elements is the data of the element that holds it.
 */
public class Markup {

	public static class MarkupItem {
		/** The element's start tag, from '<' to '>', as it stands in the text. */
		public String mStrBuff;
		/** Where the start tag begins and ends in the text. */
		public int mPosStart;
		public int mPosEnd;

		String mStrName;
		LinkedHashMap<String, String> mAttrs = new LinkedHashMap<String, String>();
		StringBuilder mData = new StringBuilder();
		MarkupItem mParent;
		ArrayList<MarkupItem> mChilds = new ArrayList<MarkupItem>();
		int mIndex;
	}

	public MarkupItem mItemCur;

	/**
	 * Returns false, with no current item, when the text holds no well-formed root element.
	 */
	public boolean ReadXML(String strXml) {
		mItemCur = null;
		if (strXml == null)
			return false;
		MarkupItem root = null;
		MarkupItem cur = null;
		int len = strXml.length();
		int pos = 0;
		while (pos < len) {
			int lt = strXml.indexOf('<', pos);
			if (lt < 0) {
				if (cur != null)
					return false;
				break;
			}
			if (cur != null && lt > pos)
				cur.mData.append(decode(strXml.substring(pos, lt)));
			if (strXml.startsWith("<!--", lt)) {
				int end = strXml.indexOf("-->", lt + 4);
				if (end < 0)
					return false;
				pos = end + 3;
			} else if (strXml.startsWith("<![CDATA[", lt)) {
				int end = strXml.indexOf("]]>", lt + 9);
				if (end < 0)
					return false;
				if (cur != null)
					cur.mData.append(strXml, lt + 9, end);
				pos = end + 3;
			} else if (strXml.startsWith("<?", lt)) {
				int end = strXml.indexOf("?>", lt + 2);
				if (end < 0)
					return false;
				pos = end + 2;
			} else if (strXml.startsWith("<!", lt)) {
				int end = strXml.indexOf('>', lt + 2);
				if (end < 0)
					return false;
				pos = end + 1;
			} else if (strXml.startsWith("</", lt)) {
				int end = strXml.indexOf('>', lt + 2);
				if (end < 0 || cur == null)
					return false;
				if (!strXml.substring(lt + 2, end).trim().equals(cur.mStrName))
					return false;
				cur = cur.mParent;
				pos = end + 1;
			} else {
				int end = findTagEnd(strXml, lt + 1);
				if (end < 0)
					return false;
				MarkupItem item = new MarkupItem();
				item.mPosStart = lt;
				item.mPosEnd = end + 1;
				item.mStrBuff = strXml.substring(lt, end + 1);
				int[] next = new int[1];
				item.mStrName = FindToken(item.mStrBuff, item.mStrBuff.length(), 0, next);
				if (item.mStrName.length() == 0)
					return false;
				readAttrs(item, next[0]);
				if (cur == null) {
					if (root != null)
						return false;
					root = item;
				} else {
					item.mParent = cur;
					item.mIndex = cur.mChilds.size();
					cur.mChilds.add(item);
				}
				if (strXml.charAt(end - 1) != '/')
					cur = item;
				pos = end + 1;
			}
		}
		if (root == null || cur != null)
			return false;
		mItemCur = root;
		return true;
	}

	public boolean IntoItem() {
		if (mItemCur == null || mItemCur.mChilds.isEmpty())
			return false;
		mItemCur = mItemCur.mChilds.get(0);
		return true;
	}

	public boolean NextItem() {
		if (mItemCur == null || mItemCur.mParent == null)
			return false;
		ArrayList<MarkupItem> list = mItemCur.mParent.mChilds;
		if (mItemCur.mIndex + 1 >= list.size())
			return false;
		mItemCur = list.get(mItemCur.mIndex + 1);
		return true;
	}

	public boolean ExitItem() {
		if (mItemCur == null || mItemCur.mParent == null)
			return false;
		mItemCur = mItemCur.mParent;
		return true;
	}

	/**
	 * The attribute's value with entities decoded, or null when the element has no such attribute.
	 * Names are matched as written, prefix included ("android:color").
	 */
	public String GetAttr(String strName) {
		if (mItemCur == null)
			return null;
		return mItemCur.mAttrs.get(strName);
	}

	/**
	 * The element's own text, trimmed, entities decoded; "" when it has none.
	 */
	public String GetData() {
		if (mItemCur == null)
			return "";
		return mItemCur.mData.toString().trim();
	}

	/**
	 * Reads one token of strBuff from nPos, looking no further than nLen: leading blanks and the
	 * marks < > / = are skipped, a quoted value is returned without its quotes, a name runs up to
	 * the next blank or mark. Returns "" when no token is left. When nPosNext is given, its first
	 * slot gets the position just after the token.
	 */
	public String FindToken(String strBuff, int nLen, int nPos, int[] nPosNext) {
		String strToken = "";
		if (strBuff != null) {
			int len = Math.min(nLen, strBuff.length());
			int pos = nPos;
			while (pos < len && (Character.isWhitespace(strBuff.charAt(pos)) || "<>/=?".indexOf(strBuff.charAt(pos)) >= 0))
				pos++;
			if (pos < len) {
				char c = strBuff.charAt(pos);
				if (c == '"' || c == '\'') {
					int end = strBuff.indexOf(c, pos + 1);
					if (end < 0 || end >= len)
						end = len;
					strToken = strBuff.substring(pos + 1, end);
					pos = Math.min(end + 1, len);
				} else {
					int start = pos;
					while (pos < len && !Character.isWhitespace(strBuff.charAt(pos)) && "<>/=\"'".indexOf(strBuff.charAt(pos)) < 0)
						pos++;
					strToken = strBuff.substring(start, pos);
				}
			} else {
				pos = len;
			}
			if (nPosNext != null && nPosNext.length > 0)
				nPosNext[0] = pos;
		}
		return strToken;
	}

	/** The '>' closing a start tag, skipping any inside quoted values. */
	private static int findTagEnd(String str, int pos) {
		char quote = 0;
		for (int i = pos; i < str.length(); i++) {
			char c = str.charAt(i);
			if (quote != 0) {
				if (c == quote)
					quote = 0;
			} else if (c == '"' || c == '\'') {
				quote = c;
			} else if (c == '>') {
				return i;
			} else if (c == '<') {
				return -1;
			}
		}
		return -1;
	}

	private void readAttrs(MarkupItem item, int pos) {
		String buff = item.mStrBuff;
		int len = buff.length();
		int[] next = new int[1];
		while (true) {
			String strName = FindToken(buff, len, pos, next);
			if (strName.length() == 0)
				return;
			pos = next[0];
			while (pos < len && Character.isWhitespace(buff.charAt(pos)))
				pos++;
			String strValue = "";
			if (pos < len && buff.charAt(pos) == '=') {
				strValue = decode(FindToken(buff, len, pos + 1, next));
				pos = next[0];
			}
			item.mAttrs.put(strName, strValue);
		}
	}

	private static String decode(String str) {
		if (str.indexOf('&') < 0)
			return str;
		StringBuilder sb = new StringBuilder(str.length());
		int i = 0;
		while (i < str.length()) {
			char c = str.charAt(i);
			int semi = c == '&' ? str.indexOf(';', i) : -1;
			if (semi > i) {
				String ent = str.substring(i + 1, semi);
				String rep = null;
				if (ent.equals("lt")) rep = "<";
				else if (ent.equals("gt")) rep = ">";
				else if (ent.equals("amp")) rep = "&";
				else if (ent.equals("quot")) rep = "\"";
				else if (ent.equals("apos")) rep = "'";
				else if (ent.startsWith("#")) {
					try {
						int code = ent.startsWith("#x") || ent.startsWith("#X")
								? Integer.parseInt(ent.substring(2), 16) : Integer.parseInt(ent.substring(1));
						rep = new String(Character.toChars(code));
					} catch (Exception e) {
					}
				}
				if (rep != null) {
					sb.append(rep);
					i = semi + 1;
					continue;
				}
			}
			sb.append(c);
			i++;
		}
		return sb.toString();
	}
}
