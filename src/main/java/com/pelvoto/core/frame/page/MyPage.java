package com.pelvoto.core.frame.page;

import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.core.frame.app.MyUi;
import com.pelvoto.core.frame.ctrl.JPage;

/**
 * Base of the code behind a page; every notification does nothing unless a page overrides it.
 */
public class MyPage implements IPageNotify {
	JPage mPage;
	/** The ui of the app module the page belongs to; its strings are read through it. */
	public MyUi uiApp;

	public MyPage(JPage page, MyUi uiApp) {
		mPage = page;
		this.uiApp = uiApp;
	}

	public JPage getPage() {
		return mPage;
	}

	/**
	 * The named string from the module's ui, or the page's own ui when the module has none.
	 */
	public String getString(String strName) {
		MyUi ui = uiApp != null ? uiApp : mPage.ui;
		if (ui == null)
			return "";
		return ui.getString(strName);
	}

	@Override
	public void init() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void pause() {
	}

	@Override
	public void ResponseClick(View v) {
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {
	}
}
