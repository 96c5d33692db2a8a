/*
 * Drives the right-camera video screen inside a host MyActivity. onCreate builds a MyUi with two
 * pages and registers this object in App_RightCamera.mInterfaceAv, so signal, brake, reverse,
 * OSD-time and camera events can be forwarded to the Page_Av notify object whenever that page
 * exists. onResume runs doActionResume and onPause, onStop and onDestroy run doActionPause. The
 * two share the bActionResume flag and myActivity.bTop, and they post and cancel runnables on the
 * UI thread through Main.
 */
package com.valdetra.rightcamera;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.pelvoto.core.frame.app.InterfaceUi;
import com.pelvoto.core.frame.app.MyAct;
import com.pelvoto.core.frame.app.MyActivity;
import com.pelvoto.core.frame.app.MyApp;
import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.app.MyUi;
import com.pelvoto.core.frame.app.MyUiItem;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.app.ipc.RightCamera_IpcObj;
import com.valdetra.rightcamera.data.FinalAvCtrl;
import com.valdetra.rightcamera.page.Page_Av;
import com.valdetra.rightcamera.page.Page_Set_Img;

public class Act_RightCamera extends MyAct implements Interface_RightCamera,
		InterfaceUi {

	/**
	 * Posted 100 ms after a resume and removed on pause, so that a pending start of the display
	 * cannot fire after stopDisplay.
	 */
	public Runnable mRunnable_Display = new Runnable() {

		@Override
		public void run() {
			App_RightCamera.getInstance().mConnectUtil.display();
		}
	};

	/**
	 * setTransparent posts this with a 600 ms delay. detectSignal and setBk cancel it, so a
	 * pending hide cannot undo a later showBk.
	 */
	public Runnable mRunnable_hideBk = new Runnable() {

		@Override
		public void run() {
			Page_Av page = getPageAv();
			if (page != null) {
				page.hideBk();
			}
		}
	};

	/**
	 * At most one retry loop is kept here. Both resume and pause stop and unqueue the old one
	 * before dropping the reference.
	 */
	RunnableRequestVideoChannel mRunnableRequestVideoChannel = null;
	/**
	 * True from doActionResume until doActionPause. It makes a repeated resume do nothing and lets
	 * onStop and onDestroy pause only once.
	 */
	boolean bActionResume = false;

	@Override
	public void onCreate(MyActivity act) {
		// Initialises the app singleton on demand in case this screen is created before it.
		if (App_RightCamera.getInstance().myApplication == null) {
			App_RightCamera.getInstance().onCreate(MyApplication.myApp);
		}
		this.myActivity = act;
		this.ui = new MyUi(act, this, null, FinalAvCtrl.class);

		// Removed again in onDestroy; while registered, App_RightCamera can call the event methods
		// below.
		App_RightCamera.mInterfaceAv.add(this);
	}

	public void detectSignal() {
		Main.removeRunnable_Ui(mRunnable_hideBk);
		Page_Av page = getPageAv();
		if (page != null) {
			page.detectSignal();
		}
	}

	public void removePage() {
		myActivity.mPageCurrent = null;
		ui.removePage(FinalAvCtrl.Page_Av);
	}

	/**
	 * Returns null when the page has no notify object yet, so every caller checks for null.
	 */
	public Page_Av getPageAv() {
		return (Page_Av) myActivity.getPageNotify(ui, FinalAvCtrl.Page_Av);
	}

	public void setTransparent() {
		// With a camera present, or on platform value 3, the hide is deferred 600 ms; otherwise
		// the background is hidden at once.
		boolean bDelay = Main.hasCamera();
		if (!bDelay) {
			switch (Main.mConf_PlatForm) {
			case 3:
				bDelay = true;
				break;
			default:
				Page_Av page = getPageAv();
				if (page != null) {
					page.hideBk();
				}
				break;
			}
		}
		if (bDelay) {
			Main.postRunnable_Ui(true, mRunnable_hideBk, 600);
		}
	}

	public void setBk() {
		Main.removeRunnable_Ui(mRunnable_hideBk);

		boolean bNotSetBk = Main.hasCamera();
		if (!bNotSetBk) {
			switch (Main.mConf_PlatForm) {
			default:
				break;
			}
		}
		Page_Av page = getPageAv();
		if (page != null) {
			page.showBk();
		}
	}

	@Override
	public void onDestroy() {
		// Pauses first if the screen is still resumed, so video and the display are released
		// before unregistering.
		if (bActionResume) {
			doActionPause();
		}
		App_RightCamera.mInterfaceAv.remove(this);
	}

	public void onStop() {
		if (bActionResume) {
			doActionPause();
		}
	}

	public void doActionPause() {
		Log.i("zl", "=====doActionPause==time==" + System.currentTimeMillis());
		myActivity.bTop = false;
		bActionResume = false;
		if (mRunnableRequestVideoChannel != null) {
			mRunnableRequestVideoChannel.stopRun();
			Main.removeRunnable_Ui(mRunnableRequestVideoChannel);
			mRunnableRequestVideoChannel = null;
		}
		myActivity.overridePendingTransition(0, 0);
		if (Main.hasCamera()) {
			shutDown();
		}
		// Closes the video and stops the display, then saves the image settings before the page
		// pauses.
		RightCamera_IpcObj.closeVideo();
		Main.removeRunnable_Ui(mRunnable_Display);
		App_RightCamera.getInstance().mConnectUtil.stopDisplay();
		App_RightCamera.getInstance().saveImageSet();
		Page_Av page = getPageAv();
		if (page != null) {
			page.pause();
		}
		// Sends an explicit SHOW action to a separate service package; doActionResume sends the
		// matching HIDE.
		Intent startIntent = new Intent();
		startIntent.setAction("android.fyt.action.SHOW");
		startIntent.setPackage("com.fyt.screenbutton");
		MyApplication.myApp.startServiceSafely(startIntent);
		// On platform value 7 the Av page is removed here, and doActionResume opens it again with
		// goPage.
		if (Main.mConf_PlatForm == 7) {
			removePage();
		}
	}

	public void doActionResume() {
		Log.i("zl",
				"=====doActionResume==time==" + System.currentTimeMillis()
						+ "");
		// Without this guard, a second resume would send the command again, show the video again
		// and start a second retry loop.
		if (!bActionResume) {
			Main.PROXY.cmd(0x16, App_RightCamera.mVideoId, 0);
			myActivity.bTop = true;
			bActionResume = true;
			if (Main.mConf_PlatForm == 7) {
				myActivity.goPage(FinalAvCtrl.Page_Av);
			}
			myActivity.overridePendingTransition(0, 0);
			RightCamera_IpcObj.showVideo();
			if (mRunnableRequestVideoChannel != null) {
				mRunnableRequestVideoChannel.stopRun();
				Main.removeRunnable_Ui(mRunnableRequestVideoChannel);
				mRunnableRequestVideoChannel = null;
			}
			// A retry is needed only while there has been no response to the video request and a
			// camera exists. The first attempt runs after 200 ms.
			if (!App_RightCamera.bHaveResponseRequest && Main.hasCamera()) {
				mRunnableRequestVideoChannel = new RunnableRequestVideoChannel();
				Main.postRunnable_Ui(false, mRunnableRequestVideoChannel, 200);
			}
			initCamera();
			setBk();
			Page_Av page = getPageAv();
			if (page != null) {
				page.resume();
			}
			Main.postRunnable_Ui(true, mRunnable_Display, 100);
			Intent startIntent = new Intent();
			startIntent.setAction("android.fyt.action.HIDE");
			startIntent.setPackage("com.fyt.screenbutton");
			MyApplication.myApp.startServiceSafely(startIntent);
		}
	}

	@Override
	public void onResume() {
		doActionResume();
	}

	@Override
	public void onPause() {
		// When a head XML is set, the pause only keeps bTop true and leaves the video running;
		// onStop still pauses if the screen is resumed.
		if (!TextUtils.isEmpty(MyUi.mStrHeadXml)) {
			myActivity.bTop = true;
		} else {
			doActionPause();
		}
	}

	@Override
	public boolean isTransparentPage(int idPageTo) {
		return idPageTo == FinalAvCtrl.Page_Av;
	}

	public void checkHideOsd(int iAction) {
		final Page_Av page = getPageAv();
		if (page != null) {
			page.checkHideOsd(iAction);
		}
	}


	@Override
	public void InitMapPage(MyUi ui) {
		ui.mMapPage.put(FinalAvCtrl.Page_Av, "av");
		ui.mMapPage.put(FinalAvCtrl.Page_Set_Img, "av_set_img");
	}

	@Override
	public void InitPage(JPage page) {
		int idPage = page.getId();
		switch (idPage) {
		case FinalAvCtrl.Page_Av:
			page.setNotify(new Page_Av(page, this));
			break;
		case FinalAvCtrl.Page_Set_Img:
			page.setNotify(new Page_Set_Img(page, this));
			break;
		}
	}

	@Override
	public View createUiItemOtherWay(JPage page, MyUiItem uiItem) {
		return null;
	}

	@Override
	public void setProperty(View view) {
	}

	@Override
	public void updateSystemTime() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.updateSystemTime();
		}
	}

	@Override
	public void updateOsdTimeEnable() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.updateOsdTimeEnable();
		}
	}

	@Override
	public void onConnected_Main() {
		// Shows the video again after the main connection comes up, but only while this screen is
		// on top.
		if (myActivity.bTop) {
			RightCamera_IpcObj.showVideo();
		}
	}

	@Override
	public void onSignal() {
		// Only the signal-found event is gated on isTop; the other events below are forwarded
		// regardless.
		if (isTop()) {
			Page_Av page = getPageAv();
			if (page != null) {
				page.onSignal();
			}
		}
	}

	@Override
	public void onNoSignal() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.onNoSignal();
		}
	}

	@Override
	public void onSignalNtscOrPal() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.onSignalNtscOrPal();
		}
	}

	@Override
	public void handleBrakeState() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.handleBrakeState();
		}
	}

	@Override
	public void onBackCarStart() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.onBackCarStart();
		}
	}

	@Override
	public void onBackCarEnd() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.onBackCarEnd();
		}
	}

	/**
	 * Sends the task to the background instead of finishing it, and saves the image settings.
	 */
	public void Exit() {
		myActivity.moveTaskToBack(true);
		App_RightCamera.getInstance().saveImageSet();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Exit();
			break;
		}
		// Returns false for every key, the back key included.
		return false;
	}

	@Override
	public void initCamera() {
		if (isTop()) {
			Page_Av page = getPageAv();
			if (page != null) {
				page.initCamera();
			}
		}
	}

	public void initCamera(int delay) {
		if (isTop()) {
			Page_Av page = getPageAv();
			if (page != null) {
				page.initCamera(delay);
			}
		}
	}

	@Override
	public void shutDown() {
		Page_Av page = getPageAv();
		if (page != null) {
			page.shutDown();
		}
	}

	@Override
	public boolean isTop() {
		// Both conditions are needed: this activity is marked top, and the globally current page
		// belongs to this app.
		return myActivity.bTop
				&& App_RightCamera.includePage(MyApplication.sPage_Current);
	}

	@Override
	public MyApp getMyApp() {
		return App_RightCamera.getInstance();
	}

	@Override
	public boolean includePage(int idPage) {
		return App_RightCamera.includePage(idPage);
	}

	/**
	 * Every 1000 ms, closes and reopens the video until App_RightCamera.bHaveResponseRequest is
	 * set or stopRun clears bRun. The flag also stops a run that was already rescheduled.
	 */
	public class RunnableRequestVideoChannel implements Runnable {

		boolean bRun = true;

		public void stopRun() {
			bRun = false;
		}

		@Override
		public void run() {
			if (bRun && !App_RightCamera.bHaveResponseRequest) {
				RightCamera_IpcObj.closeVideo();
				RightCamera_IpcObj.showVideo();
				Main.postRunnable_Ui(true, this, 1000);
			}
		}

	}

}
