/*
 * Runs each camera page through the MyAct that owns it; Act_RightCamera is the only one added.
 * goPage finds that act, lets it remap the page id, loads the page through act.ui, adds it to
 * mPageMain, and then pauses and detaches the old page. getCurrentPage picks the act that gets the
 * lifecycle, key and touch callbacks, so those go nowhere while no act claims that page.
 */
package com.valdetra.av.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.pelvoto.core.frame.app.MyAct;
import com.pelvoto.core.frame.app.MyActivity;
import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.ctrl.JPage;
import com.valdetra.rightcamera.Act_RightCamera;

import java.util.ArrayList;

/**
 * Hosts the right camera (Act_RightCamera, pages 140001 and 140002): shows the page that
 * MyApplication.sPage_WillBe names and forwards the lifecycle, keys and touches to the MyAct that
 * owns the current page.
 */
public class ActAv extends MyActivity {
	/**
	 * getFixAct searches this list in insertion order and the first act whose includePage matches
	 * wins.
	 */
	ArrayList<MyAct> mListMyActs = new ArrayList<MyAct>();
	public Act_RightCamera mAct_RightCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAct_RightCamera = new Act_RightCamera();
		mAct_RightCamera.onCreate(this);
		mListMyActs.add(mAct_RightCamera);
		goPage(MyApplication.sPage_WillBe);
	}

	/**
	 * Returns null when no act claims the page; goPage then does nothing.
	 */
	public MyAct getFixAct(int page) {
		for (MyAct act : mListMyActs) {
			if (act.includePage(page)) {
				return act;
			}
		}
		return null;
	}

	/**
	 * The page this activity shows, else the one it was asked for; the four-camera overlay moves
	 * sPage_Current to its own pages, so that is not asked here.
	 */
	int getCurrentPage() {
		return mPageCurrent == null ? MyApplication.sPage_WillBe : mPageCurrent.getId();
	}

	MyAct getCurrentAct() {
		return getFixAct(getCurrentPage());
	}

	@Override
	public void goPage(int idPageTo) {
		MyAct act = getFixAct(idPageTo);
		if (act == null) {
			return;
		}
		// Everything after this uses the remapped id, including the check against the page already
		// shown.
		idPageTo = act.getRightPage(idPageTo);
		act.doActionBeforeGoPage(idPageTo);

		int idNowHas = -1;
		JPage pageOld = mPageCurrent;
		if (pageOld != null) {
			idNowHas = pageOld.getId();
			// On the same page, a page that needs reloading is dropped and loaded again below;
			// otherwise it is only resumed, and sPage_Current and doActionWhenGoPage are left
			// alone.
			if (idNowHas == idPageTo) {
				if (pageOld.isNeedReload()) {
					pageOld.removeFromUiPages();
				} else {
					pageOld.resume();
					return;
				}
			}
		}
		JPage page = act.ui.loadPage(true, idPageTo);
		MyApplication.sPage_Current = idPageTo;
		act.setTransParentWindow(idPageTo);
		// addView throws for a view that already has a parent, so a page already in mPageMain is
		// not added again.
		if (page != null && mPageMain.indexOfChild(page) < 0) {
			mPageMain.addView(page);
		}
		mPageCurrent = page;
		if (pageOld != null) {
			pageOld.pause();
			// In the reload case removeFromUiPages already ran above, so it is not called twice.
			if (idNowHas != idPageTo) {
				pageOld.removeFromUiPages();
			}
			ViewParent parent = pageOld.getParent();
			if (parent instanceof ViewGroup) {
				((ViewGroup) parent).removeView(pageOld);
			}
		}
		if (page != null) {
			page.resume();
		}
		// The act gets the previous page id, or -1 when no page was shown before.
		act.doActionWhenGoPage(idNowHas);
	}

	@Override
	public void doActionResume() {
		MyAct act = getCurrentAct();
		if (act != null) {
			act.onResume();
			act.setTransParentWindow(getCurrentPage());
		}
	}

	@Override
	public void doActionPause() {
		MyAct act = getCurrentAct();
		if (act != null) {
			act.onPause();
		}
	}

	@Override
	protected void onStop() {
		mAct_RightCamera.onStop();
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		for (MyAct act : mListMyActs) {
			act.onDestroy();
		}
		super.onDestroy();
	}

	@Override
	public void handleIntent(Intent intent) {
		// onCreate shows the first page itself, once the acts exist.
		if (mAct_RightCamera != null) {
			goPage(MyApplication.sPage_WillBe);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		MyAct act = getCurrentAct();
		if (act != null) {
			act.onNewIntent(intent, this);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		MyAct act = getCurrentAct();
		if (act != null && act.onKeyDown(keyCode, event)) {
			return true;
		}
		// The default key handling runs only when there is no act or the act returns false.
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		MyAct act = getCurrentAct();
		if (act != null && act.onKeyUp(keyCode, event)) {
			return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MyAct act = getCurrentAct();
		if (act != null) {
			act.onTouchEvent(event);
		}
		// The activity's own handling runs whatever the act does with the touch.
		return super.onTouchEvent(event);
	}
}
