package com.pelvoto.core.frame.page;

import com.pelvoto.core.frame.app.MyActivity;
import com.pelvoto.core.frame.ctrl.JPage;

/**
 * The notify of an activity's content page: when the window's frame changes size, the activity
 * picks full or half-screen layouts (MyActivity.handleSizeChanged).
 */
public class Page_ContentView extends MyPage {
	MyActivity mActivity;

	public Page_ContentView(JPage page, MyActivity activity) {
		super(page, null);
		mActivity = activity;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		if (w > 0 && h > 0)
			mActivity.handleSizeChanged();
	}
}
