/*
 * Walks XML with Markup, a cursor that ReadXML places on the root element. IntoItem moves to the
 * first child, NextItem to the next sibling and ExitItem back to the parent. Each returns false
 * when no such element exists. GetAttr and GetData read the current element with entities decoded.
 * Bad input makes ReadXML return false and leaves nothing to navigate.
 */
package com.pelvoto.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The XML cursor every config, layout and skin reader walks. */
public class MarkupTest {

	private static String name(Markup m) {
		// Reads the current element's name by passing FindToken the buffer and the length of the
		// current item's span.
		return m.FindToken(m.mItemCur.mStrBuff, m.mItemCur.mPosEnd - m.mItemCur.mPosStart, 0, null);
	}

	@Test
	public void walksNestedElementsWithAttributesAndText() {
		Markup m = new Markup();
		// The declaration, comments (one with markup inside), CDATA, single-quoted values and
		// spaces around "=" are all accepted.
		assertTrue(m.ReadXML("<?xml version=\"1.0\"?>\n<!-- <skipped/> -->\n<resources>\n"
				+ "  <string name=\"a\">Tom &amp; &quot;Jerry&quot; &#65;</string>\n"
				+ "  <!-- between -->\n"
				+ "  <string-array name='arr'><item>one</item><item><![CDATA[<two>]]></item></string-array>\n"
				+ "  <color name = \"c\" android:value=\"a&lt;b\" />\n"
				+ "</resources>"));
		assertEquals("resources", name(m));
		assertTrue(m.IntoItem());
		assertEquals("string", name(m));
		assertEquals("a", m.GetAttr("name"));
		assertNull(m.GetAttr("value"));
		// GetData decodes &amp;, &quot; and the numeric &#65;; GetAttr gives null for an attribute
		// the element lacks.
		assertEquals("Tom & \"Jerry\" A", m.GetData());

		assertTrue(m.NextItem());
		assertEquals("string-array", name(m));
		assertEquals("arr", m.GetAttr("name"));
		assertTrue(m.IntoItem());
		assertEquals("one", m.GetData());
		assertTrue(m.NextItem());
		// CDATA content comes back as raw text, so its angle brackets are not parsed as an
		// element.
		assertEquals("<two>", m.GetData());
		assertFalse(m.NextItem());
		// A failed move leaves the cursor in place, so ExitItem from the last item still returns
		// to string-array.
		assertFalse(m.IntoItem());
		assertTrue(m.ExitItem());
		assertEquals("arr", m.GetAttr("name"));

		assertTrue(m.NextItem());
		assertEquals("color", name(m));
		assertEquals("c", m.GetAttr("name"));
		// A prefixed attribute name is matched as one whole name, and &lt; in its value is
		// decoded.
		assertEquals("a<b", m.GetAttr("android:value"));
		// A self-closing element gives empty data, not null.
		assertEquals("", m.GetData());
		assertFalse(m.NextItem());
		assertTrue(m.ExitItem());
		assertEquals("resources", name(m));
		// The root has no parent, so ExitItem fails there.
		assertFalse(m.ExitItem());
	}

	@Test
	public void malformedTextGivesNoCursor() {
		Markup m = new Markup();
		// Rejected inputs: empty text, text with no tag, a mismatched close tag, an unclosed tag,
		// two roots and an unterminated quote.
		for (String bad : new String[] { "", "plain text", "<a><b></a>", "<a>", "<a/><b/>", "<a x=\"1>" }) {
			assertFalse(bad, m.ReadXML(bad));
			assertFalse(bad, m.IntoItem());
			assertNull(bad, m.GetAttr("x"));
		}
	}
}
