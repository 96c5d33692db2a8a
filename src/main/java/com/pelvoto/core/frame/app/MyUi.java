package com.pelvoto.core.frame.app;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.RotateDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.pelvoto.core.frame.ctrl.JButton;
import com.pelvoto.core.frame.ctrl.JCameraTexture;
import com.pelvoto.core.frame.ctrl.JCheckBox;
import com.pelvoto.core.frame.ctrl.JFrameLayout;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.ctrl.JSeekBar;
import com.pelvoto.core.frame.ctrl.JText;
import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.Markup;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

/**
 * Builds pages from their layouts and gives them their resources. A layout is a page element
 * holding item elements:
 * {@code <page w="-1" h="-1" drawable="bg"><item type="button" id="Av_Set_Img" x="10" y="20"
 * w="120" h="80" drawable="set_img" drawable_p="set_img_p" string="str_user"/></page>}.
 * type is a MyUiItem.TYPE_NAMES name, a number or a field name of the types class; id is a
 * number or a field name of the ctrl class. Items inside a frame item go into that frame.
 * Layouts, drawables, strings and animations come from the skin zip at mStrPathZip when it holds
 * them, else from the app's resources by name; layouts under the half-screen prefix mStrHeadXml
 * come first.
 */
public class MyUi {
	/** "" for full screen, "half_hor_" or "half_ver_" when the window is at most half the display. */
	public static String mStrHeadXml = "";

	public Context mContext;
	InterfaceUi mInterfaceUi;
	Class<?> mClsType, mClsCtrl;
	public Zip4jUtilFunc mZip4jUtilFunc;
	/** The skin zip: a file, or by its file name an asset in core_ogg/. */
	public String mStrPathZip;

	/** Layout name of each page id. */
	public SparseArray<String> mMapPage = new SparseArray<String>();
	/** Pages built and not yet removed, by id. */
	public SparseArray<JPage> mPages = new SparseArray<JPage>();
	/** Pop-up dialogs by the id of the page they show. */
	public SparseArray<Dialog> mDlgs = new SparseArray<Dialog>();
	/** Pages whose InitPage or init is running: loading one of them again gives null. */
	SparseArray<JPage> mPagesLoading = new SparseArray<JPage>();

	/** Skin strings of mStrLangXml's language, the skin's default strings, and its arrays. */
	public String mStrLangXml = "";
	public HashMap<String, String> mMapString = new HashMap<String, String>();
	public HashMap<String, String> mMapString_Common = new HashMap<String, String>();
	public HashMap<String, String[]> mMapStringArray = new HashMap<String, String[]>();

	public MyUi(Context context, InterfaceUi interfaceUi, Class<?> clsType, Class<?> clsCtrl) {
		mContext = context;
		mInterfaceUi = interfaceUi;
		mClsType = clsType;
		mClsCtrl = clsCtrl;
		mZip4jUtilFunc = new Zip4jUtilFunc(context);
		if (context != null)
			mStrPathZip = new File(context.getFilesDir(), "core_ogg/skin.zip").getPath();
		if (interfaceUi != null)
			interfaceUi.InitMapPage(this);
	}

	public JPage getPage(int idPage) {
		return mPages.get(idPage);
	}

	/**
	 * The page already built, else (bCreate) a new one from its layout: InitPage gives it its
	 * notify, whose init then runs, and it is kept in mPages. Null for a page with no layout.
	 */
	public JPage loadPage(boolean bCreate, int idPage) {
		JPage page = mPages.get(idPage);
		if (page != null || !bCreate || mPagesLoading.get(idPage) != null)
			return page;
		String strName = mMapPage.get(idPage);
		if (strName == null)
			return null;
		String strXml = getRaw(strName);
		if (TextUtils.isEmpty(strXml))
			return null;
		Markup markup = new Markup();
		if (!markup.ReadXML(strXml))
			return null;

		page = new JPage(mContext, null);
		page.ui = this;
		page.mStrHeadXml = mStrHeadXml;
		page.setId(idPage);
		MyUiItem item = readItem(markup);
		if (markup.GetAttr("w") == null)
			item.mW = ViewGroup.LayoutParams.MATCH_PARENT;
		if (markup.GetAttr("h") == null)
			item.mH = ViewGroup.LayoutParams.MATCH_PARENT;
		page.setTag(item);
		page.setLayoutParams(item.getLayoutParams());
		page.setStrDrawable(item.mStrDrawable, false);
		addItems(page, page, markup);

		mPagesLoading.put(idPage, page);
		try {
			if (mInterfaceUi != null)
				mInterfaceUi.InitPage(page);
			if (page.getNotify() != null)
				page.getNotify().init();
		} finally {
			mPagesLoading.remove(idPage);
		}
		mPages.put(idPage, page);
		return page;
	}

	public void removeFromUiPages(JPage page) {
		int idPage = page.getId();
		if (mPages.get(idPage) == page)
			mPages.remove(idPage);
	}

	/**
	 * Forgets the page and takes it off the view it is shown in.
	 */
	public void removePage(int idPage) {
		JPage page = mPages.get(idPage);
		if (page != null) {
			mPages.remove(idPage);
			if (page.getParent() instanceof ViewGroup)
				((ViewGroup) page.getParent()).removeView(page);
		}
	}

	/**
	 * A dialog of the named style showing the page; made once and kept in mDlgs.
	 */
	public Dialog getPopDlg(int idPage, String strStyle, boolean bCanceledOnTouchOutside) {
		Dialog dlg = mDlgs.get(idPage);
		if (dlg == null) {
			JPage page = loadPage(true, idPage);
			if (page == null)
				return null;
			dlg = new Dialog(mContext, getResId(strStyle, "style"));
			dlg.setContentView(page, ((MyUiItem) page.getTag()).getLayoutParams());
			dlg.setCanceledOnTouchOutside(bCanceledOnTouchOutside);
			mDlgs.put(idPage, dlg);
		}
		return dlg;
	}

	void addItems(JPage page, ViewGroup parent, Markup markup) {
		if (markup.IntoItem()) {
			do {
				MyUiItem item = readItem(markup);
				View view = createItem(page, item);
				if (view != null) {
					view.setTag(item);
					if (item.mId != View.NO_ID)
						view.setId(item.mId);
					if (!item.bVisible)
						view.setVisibility(View.GONE);
					if (mInterfaceUi != null)
						mInterfaceUi.setProperty(view);
					parent.addView(view, item.getLayoutParams());
					if (view instanceof ViewGroup)
						addItems(page, (ViewGroup) view, markup);
				}
			} while (markup.NextItem());
			markup.ExitItem();
		}
	}

	MyUiItem readItem(Markup markup) {
		MyUiItem item = new MyUiItem();
		String strType = markup.GetAttr("type");
		for (int i = 1; i < MyUiItem.TYPE_NAMES.length; i++) {
			if (MyUiItem.TYPE_NAMES[i].equals(strType))
				item.mType = i;
		}
		if (item.mType == 0)
			item.mType = getValue(strType, mClsType, 0);
		item.mId = getValue(markup.GetAttr("id"), mClsCtrl, View.NO_ID);
		item.mX = getValue(markup.GetAttr("x"), null, 0);
		item.mY = getValue(markup.GetAttr("y"), null, 0);
		item.mW = getValue(markup.GetAttr("w"), null, item.mW);
		item.mH = getValue(markup.GetAttr("h"), null, item.mH);
		item.mMax = getValue(markup.GetAttr("max"), null, item.mMax);
		item.mTxtSize = getValue(markup.GetAttr("txtsize"), null, 0);
		item.bVisible = !"0".equals(markup.GetAttr("visible"));
		item.mStrDrawable = markup.GetAttr("drawable");
		item.mStrDrawableP = markup.GetAttr("drawable_p");
		item.mStrString = markup.GetAttr("string");
		item.mStrColor = markup.GetAttr("color");
		return item;
	}

	/**
	 * A number, or the value of the named static int field of cls; def when it is neither.
	 */
	static int getValue(String str, Class<?> cls, int def) {
		if (TextUtils.isEmpty(str))
			return def;
		char c = str.trim().charAt(0);
		if (c == '-' || Character.isDigit(c))
			return FuncUtils.myParseInt(str);
		if (cls != null) {
			try {
				return cls.getField(str.trim()).getInt(null);
			} catch (Exception e) {
			}
		}
		return def;
	}

	View createItem(JPage page, MyUiItem item) {
		switch (item.mType) {
		case MyUiItem.TYPE_FRAME: {
			JFrameLayout view = new JFrameLayout(mContext, page);
			view.setStrDrawable(item.mStrDrawable, false);
			return view;
		}
		case MyUiItem.TYPE_TEXT: {
			JText view = new JText(mContext, page);
			setText(view, item);
			view.setStrDrawable(item.mStrDrawable, false);
			return view;
		}
		case MyUiItem.TYPE_BUTTON:
		case MyUiItem.TYPE_CHECKBOX: {
			JButton view = item.mType == MyUiItem.TYPE_BUTTON ? new JButton(mContext, page) : new JCheckBox(mContext, page);
			view.setPadding(0, 0, 0, 0);
			view.setMinWidth(0);
			view.setMinHeight(0);
			setText(view, item);
			view.setStrDrawable(item.mStrDrawable, item.mStrDrawableP, false);
			return view;
		}
		case MyUiItem.TYPE_SEEKBAR: {
			JSeekBar view = new JSeekBar(mContext, page);
			view.setMax(item.mMax);
			view.setStrDrawable(item.mStrDrawable, false);
			return view;
		}
		case MyUiItem.TYPE_CAMERA: {
			JCameraTexture view = new JCameraTexture(mContext, page);
			view.setStrDrawable(item.mStrDrawable, false);
			return view;
		}
		}
		if (mInterfaceUi != null)
			return mInterfaceUi.createUiItemOtherWay(page, item);
		return null;
	}

	void setText(TextView view, MyUiItem item) {
		view.setGravity(Gravity.CENTER);
		view.setTextColor(item.mStrColor != null ? parseColor(item.mStrColor) : Color.WHITE);
		if (item.mTxtSize > 0)
			view.setTextSize(TypedValue.COMPLEX_UNIT_PX, item.mTxtSize);
		if (item.mStrString != null)
			view.setText(getString(item.mStrString));
	}

	int getResId(String strName, String strType) {
		if (mContext == null || TextUtils.isEmpty(strName))
			return 0;
		return mContext.getResources().getIdentifier(strName, strType, mContext.getPackageName());
	}

	/**
	 * The named drawable: a copy of the one cached in mapPage, else from the skin zip or the
	 * resources, then cached there; mapView keeps what the view got.
	 */
	public Drawable getDrawableFromPath(String strPath, HashMap<String, Drawable> mapPage, HashMap<String, Drawable> mapView) {
		if (TextUtils.isEmpty(strPath))
			return null;
		Drawable drawable = mapPage != null ? mapPage.get(strPath) : null;
		if (drawable != null) {
			Drawable.ConstantState state = drawable.getConstantState();
			if (state != null)
				drawable = state.newDrawable(mContext.getResources());
		} else {
			drawable = mZip4jUtilFunc.getDrawableFromZip(this, mStrPathZip, strPath, mapPage, mapView);
			if (drawable == null) {
				int id = getResId(strPath, "drawable");
				if (id != 0)
					drawable = mContext.getDrawable(id);
			}
			if (drawable != null && mapPage != null)
				mapPage.put(strPath, drawable);
		}
		if (drawable != null && mapView != null && mapView != mapPage)
			mapView.put(strPath, drawable);
		return drawable;
	}

	/**
	 * The named string, "" when neither the skin nor the resources hold it.
	 */
	public String getString(String strName) {
		String str = mZip4jUtilFunc.getStringFromZip(this, mStrPathZip, strName);
		if (!TextUtils.isEmpty(str))
			return str;
		int id = getResId(strName, "string");
		return id != 0 ? mContext.getString(id) : "";
	}

	/**
	 * The named raw text (a layout or a config); "" when there is none.
	 */
	public String getRaw(String strName) {
		String str = mZip4jUtilFunc.getRawFromZip(mStrPathZip, strName);
		if (!TextUtils.isEmpty(str))
			return str;
		int id = 0;
		if (!TextUtils.isEmpty(mStrHeadXml))
			id = getResId(mStrHeadXml + strName, "raw");
		if (id == 0)
			id = getResId(strName, "raw");
		if (id == 0)
			return "";
		try {
			InputStream in = mContext.getResources().openRawResource(id);
			str = FuncUtils.readStrFromStream(in);
			in.close();
		} catch (Exception e) {
			str = "";
		}
		return str;
	}

	public Animation loadAnimation(String strName) {
		Animation anim = mZip4jUtilFunc.loadAnimation(this, mStrPathZip, strName);
		if (anim == null) {
			int id = getResId(strName, "anim");
			if (id != 0)
				anim = AnimationUtils.loadAnimation(mContext, id);
		}
		return anim;
	}

	// ---- drawables and animations written as XML in a skin zip ----

	/** "@drawable/name" or "name" gives "name". */
	static String getRefName(String str) {
		if (str == null)
			return null;
		return str.substring(str.indexOf('/') + 1);
	}

	/** "#rgb", "#argb", "#rrggbb", "#aarrggbb" or "@color/name" (or a colour name of the app). */
	static int parseColor(String str) {
		if (str == null)
			return Color.TRANSPARENT;
		if (str.startsWith("#")) {
			if (str.length() == 4 || str.length() == 5) {
				StringBuilder sb = new StringBuilder("#");
				for (int i = 1; i < str.length(); i++)
					sb.append(str.charAt(i)).append(str.charAt(i));
				str = sb.toString();
			}
			return Color.parseColor(str);
		}
		MyApplication app = MyApplication.myApp;
		if (app != null) {
			int id = app.getResources().getIdentifier(getRefName(str), "color", app.getPackageName());
			if (id != 0)
				return app.getColor(id);
		}
		return Color.TRANSPARENT;
	}

	/** "12dp", "12sp", "12px" or "12" (pixels). */
	static float parseDimen(String str, float def) {
		if (TextUtils.isEmpty(str))
			return def;
		float density = Resources.getSystem().getDisplayMetrics().density;
		float scale = 1;
		if (str.endsWith("dp") || str.endsWith("dip") || str.endsWith("sp"))
			scale = density;
		try {
			return Float.parseFloat(str.replaceAll("[a-z]", "")) * scale;
		} catch (NumberFormatException e) {
			return def;
		}
	}

	static float parseFloat(String str, float def) {
		if (TextUtils.isEmpty(str))
			return def;
		try {
			return Float.parseFloat(str.replace("%p", "").replace("%", ""));
		} catch (NumberFormatException e) {
			return def;
		}
	}

	/** The item's state_* attributes, e.g. state_pressed="true", state_checked="false". */
	static int[] getStateSet(Markup markup) {
		String[] names = { "state_pressed", "state_selected", "state_focused", "state_checked", "state_enabled", "state_activated" };
		int[] attrs = { android.R.attr.state_pressed, android.R.attr.state_selected, android.R.attr.state_focused,
				android.R.attr.state_checked, android.R.attr.state_enabled, android.R.attr.state_activated };
		int[] set = new int[names.length];
		int n = 0;
		for (int i = 0; i < names.length; i++) {
			String str = markup.GetAttr("android:" + names[i]);
			if (str != null)
				set[n++] = "true".equals(str) ? attrs[i] : -attrs[i];
		}
		int[] stateSet = new int[n];
		System.arraycopy(set, 0, stateSet, 0, n);
		return stateSet;
	}

	static Drawable getItemDrawable(MyUi myUi, Markup markup, HashMap<String, Drawable> mapBitmap, HashMap<String, Drawable> mapDrawable) {
		String str = markup.GetAttr("android:drawable");
		if (str == null)
			return null;
		if (str.startsWith("#"))
			return new ColorDrawable(parseColor(str));
		return myUi.getDrawableFromPath(getRefName(str), mapBitmap, mapDrawable);
	}

	/** {@code <shape>} with solid, stroke, corners, gradient and size children. */
	public static Drawable getXmlGradientDrawable(Context context, Markup markup) {
		GradientDrawable drawable = new GradientDrawable();
		String strShape = markup.GetAttr("android:shape");
		if ("oval".equals(strShape))
			drawable.setShape(GradientDrawable.OVAL);
		else if ("line".equals(strShape))
			drawable.setShape(GradientDrawable.LINE);
		else if ("ring".equals(strShape))
			drawable.setShape(GradientDrawable.RING);
		if (markup.IntoItem()) {
			do {
				String strType = markup.FindToken(markup.mItemCur.mStrBuff, markup.mItemCur.mPosEnd - markup.mItemCur.mPosStart, 0, null);
				switch (strType) {
				case "solid":
					drawable.setColor(parseColor(markup.GetAttr("android:color")));
					break;
				case "stroke":
					drawable.setStroke((int) parseDimen(markup.GetAttr("android:width"), 1), parseColor(markup.GetAttr("android:color")));
					break;
				case "corners":
					drawable.setCornerRadius(parseDimen(markup.GetAttr("android:radius"), 0));
					break;
				case "gradient": {
					String strCenter = markup.GetAttr("android:centerColor");
					int colorStart = parseColor(markup.GetAttr("android:startColor"));
					int colorEnd = parseColor(markup.GetAttr("android:endColor"));
					drawable.setColors(strCenter == null ? new int[] { colorStart, colorEnd }
							: new int[] { colorStart, parseColor(strCenter), colorEnd });
					int angle = ((int) parseFloat(markup.GetAttr("android:angle"), 0) % 360 + 360) % 360;
					GradientDrawable.Orientation[] orientations = { GradientDrawable.Orientation.LEFT_RIGHT,
							GradientDrawable.Orientation.BL_TR, GradientDrawable.Orientation.BOTTOM_TOP,
							GradientDrawable.Orientation.BR_TL, GradientDrawable.Orientation.RIGHT_LEFT,
							GradientDrawable.Orientation.TR_BL, GradientDrawable.Orientation.TOP_BOTTOM,
							GradientDrawable.Orientation.TL_BR };
					drawable.setOrientation(orientations[angle / 45]);
					break;
				}
				case "size":
					drawable.setSize((int) parseDimen(markup.GetAttr("android:width"), -1), (int) parseDimen(markup.GetAttr("android:height"), -1));
					break;
				default:
					break;
				}
			} while (markup.NextItem());
			markup.ExitItem();
		}
		return drawable;
	}

	/** {@code <rotate android:drawable android:fromDegrees android:toDegrees>}, pivot at the centre. */
	public static Drawable getXmlRotateDrawable(MyUi myUi, Markup markup, HashMap<String, Drawable> mapBitmap, HashMap<String, Drawable> mapDrawable) {
		RotateDrawable drawable = new RotateDrawable();
		drawable.setDrawable(getItemDrawable(myUi, markup, mapBitmap, mapDrawable));
		drawable.setFromDegrees(parseFloat(markup.GetAttr("android:fromDegrees"), 0));
		drawable.setToDegrees(parseFloat(markup.GetAttr("android:toDegrees"), 360));
		return drawable;
	}

	/** {@code <selector>} of items with state_* attributes and a drawable. */
	public static Drawable getXmlStateListDrawable(MyUi myUi, Markup markup, HashMap<String, Drawable> mapBitmap, HashMap<String, Drawable> mapDrawable) {
		StateListDrawable drawable = new StateListDrawable();
		if (markup.IntoItem()) {
			do {
				Drawable d = getItemDrawable(myUi, markup, mapBitmap, mapDrawable);
				if (d != null)
					drawable.addState(getStateSet(markup), d);
			} while (markup.NextItem());
			markup.ExitItem();
		}
		return drawable;
	}

	/** {@code <animation-list android:oneshot>} of items with a drawable and a duration. */
	public static Drawable getXmlAnimationDrawable(MyUi myUi, Markup markup, HashMap<String, Drawable> mapBitmap, HashMap<String, Drawable> mapDrawable) {
		AnimationDrawable drawable = new AnimationDrawable();
		drawable.setOneShot("true".equals(markup.GetAttr("android:oneshot")));
		if (markup.IntoItem()) {
			do {
				Drawable d = getItemDrawable(myUi, markup, mapBitmap, mapDrawable);
				if (d != null)
					drawable.addFrame(d, getValue(markup.GetAttr("android:duration"), null, 0));
			} while (markup.NextItem());
			markup.ExitItem();
		}
		return drawable;
	}

	/** {@code <level-list>} of items with minLevel, maxLevel and a drawable. */
	public static Drawable getXmlLevelListDrawable(MyUi myUi, Markup markup, HashMap<String, Drawable> mapBitmap, HashMap<String, Drawable> mapDrawable) {
		LevelListDrawable drawable = new LevelListDrawable();
		if (markup.IntoItem()) {
			do {
				Drawable d = getItemDrawable(myUi, markup, mapBitmap, mapDrawable);
				if (d != null)
					drawable.addLevel(getValue(markup.GetAttr("android:minLevel"), null, 0),
							getValue(markup.GetAttr("android:maxLevel"), null, 0), d);
			} while (markup.NextItem());
			markup.ExitItem();
		}
		return drawable;
	}

	/** {@code <color android:color>}. */
	public static Drawable getXmlColorDrawable(Markup markup) {
		return new ColorDrawable(parseColor(markup.GetAttr("android:color")));
	}

	/** {@code <bitmap android:src android:tileMode>}: the named bitmap, tiled as asked. */
	public static Drawable getXmlBitmapDrawable(MyUi myUi, Markup markup, HashMap<String, Drawable> mapBitmap, HashMap<String, Drawable> mapDrawable) {
		Drawable d = myUi.getDrawableFromPath(getRefName(markup.GetAttr("android:src")), mapBitmap, mapDrawable);
		if (!(d instanceof BitmapDrawable))
			return d;
		BitmapDrawable drawable = new BitmapDrawable(myUi.mContext.getResources(), ((BitmapDrawable) d).getBitmap());
		String strMode = markup.GetAttr("android:tileMode");
		Shader.TileMode mode = "repeat".equals(strMode) ? Shader.TileMode.REPEAT
				: "mirror".equals(strMode) ? Shader.TileMode.MIRROR : "clamp".equals(strMode) ? Shader.TileMode.CLAMP : null;
		if (mode != null)
			drawable.setTileModeXY(mode, mode);
		return drawable;
	}

	static String getAnimAttr(AttributeSet attrs, String strName) {
		String str = attrs.getAttributeValue(null, strName);
		if (str == null)
			str = attrs.getAttributeValue(null, "android:" + strName);
		return str;
	}

	/** "50%" is relative to the view, "50%p" to its parent, "50" absolute pixels. */
	static int getPivotType(String str) {
		if (str == null || !str.endsWith("%") && !str.endsWith("%p"))
			return Animation.ABSOLUTE;
		return str.endsWith("%p") ? Animation.RELATIVE_TO_PARENT : Animation.RELATIVE_TO_SELF;
	}

	static float getPivotValue(String str) {
		float f = parseFloat(str, 0);
		return getPivotType(str) == Animation.ABSOLUTE ? f : f / 100;
	}

	/**
	 * An animation (alpha, scale, rotate, translate or a set of them) from an XML parser, its
	 * attributes read by name: a skin's XML is not compiled, so the framework's styled attributes
	 * can't read it.
	 */
	public static Animation createAnimationFromXml(Context c, XmlPullParser parser, AnimationSet parent, AttributeSet attrs)
			throws XmlPullParserException, IOException {
		Animation anim = null;
		int type;
		int depth = parser.getDepth();
		while (((type = parser.next()) != XmlPullParser.END_TAG || parser.getDepth() > depth) && type != XmlPullParser.END_DOCUMENT) {
			if (type != XmlPullParser.START_TAG)
				continue;
			String name = parser.getName();
			switch (name) {
			case "set":
				anim = new AnimationSet(!"false".equals(getAnimAttr(attrs, "shareInterpolator")));
				createAnimationFromXml(c, parser, (AnimationSet) anim, attrs);
				break;
			case "alpha":
				anim = new AlphaAnimation(parseFloat(getAnimAttr(attrs, "fromAlpha"), 1), parseFloat(getAnimAttr(attrs, "toAlpha"), 1));
				break;
			case "scale": {
				String strX = getAnimAttr(attrs, "pivotX"), strY = getAnimAttr(attrs, "pivotY");
				anim = new ScaleAnimation(parseFloat(getAnimAttr(attrs, "fromXScale"), 1), parseFloat(getAnimAttr(attrs, "toXScale"), 1),
						parseFloat(getAnimAttr(attrs, "fromYScale"), 1), parseFloat(getAnimAttr(attrs, "toYScale"), 1),
						getPivotType(strX), getPivotValue(strX), getPivotType(strY), getPivotValue(strY));
				break;
			}
			case "rotate": {
				String strX = getAnimAttr(attrs, "pivotX"), strY = getAnimAttr(attrs, "pivotY");
				anim = new RotateAnimation(parseFloat(getAnimAttr(attrs, "fromDegrees"), 0), parseFloat(getAnimAttr(attrs, "toDegrees"), 0),
						getPivotType(strX), getPivotValue(strX), getPivotType(strY), getPivotValue(strY));
				break;
			}
			case "translate": {
				String strFromX = getAnimAttr(attrs, "fromXDelta"), strToX = getAnimAttr(attrs, "toXDelta");
				String strFromY = getAnimAttr(attrs, "fromYDelta"), strToY = getAnimAttr(attrs, "toYDelta");
				anim = new TranslateAnimation(getPivotType(strFromX), getPivotValue(strFromX), getPivotType(strToX), getPivotValue(strToX),
						getPivotType(strFromY), getPivotValue(strFromY), getPivotType(strToY), getPivotValue(strToY));
				break;
			}
			default:
				throw new RuntimeException("Unknown animation name: " + name);
			}
			// Only what is written is set: a set's duration would override its children's.
			String str = getAnimAttr(attrs, "duration");
			if (str != null)
				anim.setDuration(getValue(str, null, 0));
			anim.setStartOffset(getValue(getAnimAttr(attrs, "startOffset"), null, 0));
			if ((str = getAnimAttr(attrs, "fillAfter")) != null)
				anim.setFillAfter("true".equals(str));
			if ((str = getAnimAttr(attrs, "repeatCount")) != null)
				anim.setRepeatCount("infinite".equals(str) ? Animation.INFINITE : getValue(str, null, 0));
			if ("reverse".equals(getAnimAttr(attrs, "repeatMode")))
				anim.setRepeatMode(Animation.REVERSE);
			if (parent != null)
				parent.addAnimation(anim);
		}
		return anim;
	}
}
