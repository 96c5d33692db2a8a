package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.pelvoto.core.frame.app.MyUi;
import com.pelvoto.core.frame.page.IPageNotify;

import java.util.HashMap;

/**
 * A page: the root view MyUi builds from a layout (or an activity's content view). Its code
 * behind it is the IPageNotify, which hears its life, its controls' clicks, size and touches.
 */
public class JPage extends FrameLayout {
	public JPage page;
	public MyUi ui;
	IPageNotify mNotify;
	/** The half-screen prefix (MyUi.mStrHeadXml) the page was built under. */
	public String mStrHeadXml = "";

	String mStrDrawable;
	boolean bAttached = false;
	boolean bWillUpdateBackground = false;
	public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

	public JPage(Context context, JPage page) {
		super(context);
		this.page = page;
		if (page != null)
			ui = page.ui;
	}

	public void setNotify(IPageNotify notify) {
		mNotify = notify;
	}

	public IPageNotify getNotify() {
		return mNotify;
	}

	public View getChildViewByid(int id) {
		return findViewById(id);
	}

	public Drawable getDrawableFromPath(String strPath, HashMap<String, Drawable> mapPage, HashMap<String, Drawable> mapView) {
		if (ui == null)
			return null;
		return ui.getDrawableFromPath(strPath, mapPage, mapView);
	}

	public void resume() {
		if (mNotify != null)
			mNotify.resume();
	}

	public void pause() {
		if (mNotify != null)
			mNotify.pause();
	}

	public void removeFromUiPages() {
		if (ui != null)
			ui.removeFromUiPages(this);
	}

	/**
	 * A page built under another half-screen prefix than the current one is built again.
	 */
	public boolean isNeedReload() {
		return !mStrHeadXml.equals(MyUi.mStrHeadXml);
	}

	public void setStrDrawable(String strDrawable, boolean bUpdateNow) {
		bWillUpdateBackground = true;
		mStrDrawable = strDrawable;
		if (bUpdateNow) {
			if (strDrawable == null)
				setBackground(null);
			else
				updateBackground();
		}
	}

	public void updateBackground() {
		if (!bAttached) {
			bWillUpdateBackground = true;
			return;
		}
		bWillUpdateBackground = false;
		if (ui != null && mStrDrawable != null)
			setBackground(getDrawableFromPath(mStrDrawable, mDrawables, mDrawables));
	}

	@Override
	protected void onAttachedToWindow() {
		bAttached = true;
		if (bWillUpdateBackground) {
			bWillUpdateBackground = false;
			updateBackground();
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		bAttached = false;
		super.onDetachedFromWindow();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mNotify != null)
			mNotify.onSizeChanged(w, h, oldw, oldh);
	}

	/**
	 * The notify sees every touch first; the page's views then handle it as usual.
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (mNotify != null)
			mNotify.dispatchTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}
}
