package com.pelvoto.core.frame.app;

import android.view.View;
import android.widget.FrameLayout;

/**
 * One element of a layout (the page itself or an item in it), as MyUi read it. Sizes -1 and -2
 * are MATCH_PARENT and WRAP_CONTENT; x and y are margins from the parent's top left.
 */
public class MyUiItem {
	/** Item types MyUi builds itself; any other type goes to InterfaceUi.createUiItemOtherWay. */
	public static final int TYPE_FRAME = 1;
	public static final int TYPE_TEXT = 2;
	public static final int TYPE_BUTTON = 3;
	public static final int TYPE_CHECKBOX = 4;
	public static final int TYPE_SEEKBAR = 5;
	public static final int TYPE_CAMERA = 6;
	/** Layout names of the types above, indexed by type. */
	public static final String[] TYPE_NAMES = { "", "frame", "text", "button", "checkbox", "seekbar", "camera" };

	public int mType;
	public int mId = View.NO_ID;
	public int mX, mY;
	public int mW = FrameLayout.LayoutParams.WRAP_CONTENT;
	public int mH = FrameLayout.LayoutParams.WRAP_CONTENT;
	public boolean bVisible = true;
	/** Drawable names: normal, and pressed/selected for buttons and check boxes. */
	public String mStrDrawable, mStrDrawableP;
	/** String name of the item's text. */
	public String mStrString;
	public String mStrColor;
	public int mTxtSize;
	public int mMax = 100;

	public int getType() {
		return mType;
	}

	public int getWidth() {
		return mW;
	}

	public int getHeight() {
		return mH;
	}

	public FrameLayout.LayoutParams getLayoutParams() {
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(mW, mH);
		lp.leftMargin = mX;
		lp.topMargin = mY;
		return lp;
	}
}
