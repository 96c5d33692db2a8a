/*
 * Runs a camera page: it shows a live video preview, a settings group and a clock overlay, and a
 * tip text with a background view whose content depends on signal and brake state. Touches on the
 * page or camera view toggle the settings group and the clock group with animations, and a hide
 * task is posted 10 s after each release. Signal callbacks start the preview through a
 * Runnable_initCamera that retries until a surface exists, or stop it through shutDown. mSignal
 * and mRunnable_initCamera are shared by these paths. init must run before setTimeFormat, resume
 * or the touch handlers, because they use the views that init looks up.
 */
package com.valdetra.rightcamera.page;

import android.app.Dialog;
import android.database.ContentObserver;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.app.MyUi;
import com.pelvoto.core.frame.app.MyUiItem;
import com.pelvoto.core.frame.camera.MyCamera;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.frame.ctrl.JCameraTexture;
import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.ctrl.JText;
import com.pelvoto.core.frame.page.MyPage;
import com.pelvoto.core.ipc.module.main.Dvd;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.UiNotifyEvent;
import com.pelvoto.core.util.share.ShareHandler;
import com.valdetra.app.ipc.RightCamera_IpcObj;
import com.valdetra.app.ipc.RightCamera_Ipc_New;
import com.valdetra.jni.ToolsJni;
import com.valdetra.rightcamera.Act_RightCamera;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.data.FinalAvCtrl;

import java.util.Calendar;

public class Page_Av extends MyPage {
	Act_RightCamera actAv;
	private static final String M12 = "h:mm";
	private static final String M24 = "k:mm";
	/**
	 * Cleared in init when the page is not full width; while false, showSystemUI and hideSystemUi
	 * do nothing.
	 */
	public boolean mShowHideSystemUi = true;
	public Animation mAnimInOsdTime, mAnimOutOsdTime, mAnimInSet, mAnimOutSet;
	public View mCameraTexture;
	private View mViewBk, mGroupSet, mGroupOsdTime;
	public JText mTxtOsdTimeCur, mTxtOsdTimeAmpm, mTxtTip;
	/**
	 * Set true by onSignal and initCamera, and false by onNoSignal; the retry runnable and the tip
	 * runnables read it to decide whether to act.
	 */
	public boolean mSignal = false;
	/**
	 * Stays null until setTimeFormat runs; mRunnable_updateSysTime formats the clock with it.
	 */
	private String mTimeFormat;

	public Page_Av(JPage view, Act_RightCamera actRightCamera) {
		super(view, App_RightCamera.getInstance().uiApp);
		actAv = actRightCamera;
	}

	/**
	 * Reads the system 24-hour setting, picks the pattern, and hides the AM/PM text in 24-hour
	 * mode or shows it otherwise; it dereferences mTxtOsdTimeAmpm without a null check, so it must
	 * run after init.
	 */
	public void setTimeFormat() {
		if (DateFormat.is24HourFormat(MyApplication.myApp)) {
			mTimeFormat = M24;
			if (mTxtOsdTimeAmpm.getVisibility() == View.VISIBLE)
				mTxtOsdTimeAmpm.setVisibility(View.GONE);
		} else {
			mTimeFormat = M12;
			if (mTxtOsdTimeAmpm.getVisibility() != View.VISIBLE)
				mTxtOsdTimeAmpm.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Registered by init on the whole Settings.System tree with UiNotifyEvent.HANDLER_UI, so any
	 * system setting change, not only the time format, reapplies setTimeFormat on that handler.
	 */
	class FormatChangeObserver extends ContentObserver {

		public FormatChangeObserver(Handler handler) {
			super(handler);
		}

		@Override
		public void onChange(boolean selfChange) {
			setTimeFormat();
		}
	}

	@Override
	public void init() {
		mCameraTexture = getPage().getChildViewByid(FinalAvCtrl.Av_CameraTexture);
		if (mCameraTexture != null) {
			// Only platform value 8 gets the vertical stretch; other values leave the scale
			// unchanged.
			switch (Main.mConf_PlatForm) {
			case 8:
				mCameraTexture.setScaleY(1.034482f);
				break;
			}

			mCameraTexture.setAlpha(1);
			mCameraTexture.setOnTouchListener(new MyTouchListener(
					mCameraTexture));
			// Kept hidden until initCamera makes it visible, which happens only when a signal is
			// present.
			mCameraTexture.setVisibility(View.GONE);
		}
		// The page gets its own listener as well, so taps outside the camera view also toggle the
		// groups.
		getPage().setOnTouchListener(new MyTouchListener(getPage()));

		mViewBk = getPage().getChildViewByid(FinalAvCtrl.Av_Bk);
		mTxtOsdTimeCur = (JText) getPage().getChildViewByid(FinalAvCtrl.Av_Txt_OsdTime);
		mTxtOsdTimeAmpm = (JText) getPage().getChildViewByid(
				FinalAvCtrl.Av_Txt_OsdAmPm);
		mTxtTip = (JText) getPage().getChildViewByid(FinalAvCtrl.Av_Txt_Tip);
		mGroupSet = getPage().getChildViewByid(FinalAvCtrl.Av_Group_Set);
		mGroupOsdTime = getPage().getChildViewByid(FinalAvCtrl.Av_Group_OsdTime);
		// The page tag is cast to MyUiItem, so the page must carry such a tag or init throws.
		MyUiItem item = (MyUiItem) getPage().getTag();
		FrameLayout.LayoutParams playout = item.getLayoutParams();
		// For example, a width of MATCH_PARENT keeps system UI control on, while a fixed width
		// such as 800 turns it off for this page.
		if (playout != null && playout.width != FrameLayout.LayoutParams.MATCH_PARENT)
			mShowHideSystemUi = false;
		MyApplication.mContentResolver.registerContentObserver(
				Settings.System.CONTENT_URI, true, new FormatChangeObserver(
						UiNotifyEvent.HANDLER_UI));
		setTimeFormat();

		initAnim();
	}

	private void initAnim() {
		mAnimInOsdTime = getPage().ui.loadAnimation("head_in");
		mAnimOutOsdTime = getPage().ui.loadAnimation("head_out");
		mAnimInSet = getPage().ui.loadAnimation("layoutset_in");
		mAnimOutSet = getPage().ui.loadAnimation("layoutset_out");

		mAnimInOsdTime.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// hideOSDAnim already made the group visible so that the animation runs; it
				// stays visible.
				mGroupOsdTime.setVisibility(View.VISIBLE);
			}
		});
		// Hides the clock group once its slide-out ends, so it does not stay drawn after
		// showOSDAnim.
		mAnimOutOsdTime.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGroupOsdTime.setVisibility(View.GONE);
			}
		});
		// Only the slide-out of the settings group needs a listener, because showOSDAnim makes the
		// group visible before starting the slide-in.
		mAnimOutSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				mGroupSet.setVisibility(View.GONE);
			}
		});
	}

	/**
	 * Consumes every event by returning true. On ACTION_UP it toggles the settings group, and
	 * every action is passed to checkHideOsd. For example, DOWN cancels the pending hide, and UP
	 * toggles the groups and reposts the hide for 10 s later.
	 */
	public class MyTouchListener implements View.OnTouchListener {
		private View view;

		public MyTouchListener(View view) {
			this.view = view;
		}

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// With a null view nothing is toggled, but the event is still consumed.
			if (view != null) {
				int iAction = event.getAction();
				if (iAction == MotionEvent.ACTION_UP) {
					if (mGroupSet != null) {
						if (mGroupSet.getVisibility() == View.VISIBLE) {
							hideOSDAnim();
						} else {
							showOSDAnim();
						}
					}
				}
				checkHideOsd(iAction);
			}
			return true;
		}
	}

	@Override
	public void ResponseClick(View v) {
		// Av_Set_Img opens a pop-up dialog and Av_Set_Eq starts another activity by name; any
		// other id is ignored.
		int id = v.getId();
		switch (id) {
		case FinalAvCtrl.Av_Set_Img: {
			Dialog dlg = getPage().ui.getPopDlg(FinalAvCtrl.Page_Set_Img,
					"style_dialogimage", true);
			if (dlg != null) {
				dlg.show();
			}
		}
			break;
		case FinalAvCtrl.Av_Set_Eq: {
			MyApplication.myApp.startAct("com.valdetra.eq");
		}
			break;
		}
	}

	public void showSystemUI() {
		if (mShowHideSystemUi)
			actAv.myActivity.showSystemUi();
	}

	public void hideSystemUi() {
		if (mShowHideSystemUi)
			actAv.myActivity.hideSystemUi();
	}

	/**
	 * Dismisses each dialog in ui.mDlgs that is showing, hides system UI, and slides the settings
	 * group out (its listener makes it gone). If the clock is enabled, it slides the clock group
	 * in, so the two groups swap places.
	 */
	public void hideOSDAnim() {
		int iCntDlg = getPage().ui.mDlgs.size();
		if (iCntDlg > 0) {
			for (int i = 0; i < iCntDlg; i++) {
				Dialog dlg = getPage().ui.mDlgs.valueAt(i);
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
			}
		}
		hideSystemUi();
		if (mGroupSet != null)
			mGroupSet.startAnimation(mAnimOutSet);
		// A value of 0 means the clock is off, and the clock group is then left untouched.
		int value = App_RightCamera.getInstance().mIpcObj.getOsdTimeOn();

		if (value != 0 && mGroupOsdTime != null) {
			// A gone group would not run its in-animation, so it is made visible first.
			mGroupOsdTime.setVisibility(View.VISIBLE);
			mGroupOsdTime.startAnimation(mAnimInOsdTime);
		}
	}

	/**
	 * Reverses hideOSDAnim: the settings group is made visible before sliding in, and the clock
	 * group slides out and is made gone by its listener.
	 */
	public void showOSDAnim() {
		showSystemUI();
		if (mGroupSet != null) {
			mGroupSet.setVisibility(View.VISIBLE);
			mGroupSet.startAnimation(mAnimInSet);
		}
		int value = App_RightCamera.getInstance().mIpcObj.getOsdTimeOn();
		if (value != 0 && mGroupOsdTime != null)
			mGroupOsdTime.startAnimation(mAnimOutOsdTime);
	}

	@Override
	public void resume() {
		// Does nothing unless the activity reports bTop. It clears the tip, matches the system UI
		// to the settings group's visibility, and then queues the brake, clock and time updates on
		// the UI thread.
		if (actAv.myActivity.bTop) {
			if (mTxtTip != null) {
				mTxtTip.setText("");
				mTxtTip.setVisibility(View.GONE);
			}

			if (mGroupSet != null) {
				if (mGroupSet.getVisibility() != View.VISIBLE) {
					hideSystemUi();
				} else {
					showSystemUI();
				}
			}

			// Without a camera the image is set at once; with one, Runnable_initCamera posts
			// mRunnable_setImage 700 ms after the preview starts.
			if (!Main.hasCamera())
				App_RightCamera.getInstance().mIpcObj.setImage();
			App_RightCamera.getInstance().mIpcObj.updateNotify_Av();
			handleBrakeState();
			updateOsdTimeEnable();
			updateSystemTime();
			// Restarts the 10 s auto-hide when the settings group is still visible on return.
			checkHideTask();
		}
	}

	@Override
	public void pause() {
		// The camera is shut down on pause only while MyUi.mStrHeadXml is empty.
		if (TextUtils.isEmpty(MyUi.mStrHeadXml)) {
			shutDown();
		}
	}

	public boolean isOsdShow() {
		return mGroupSet != null && mGroupSet.getVisibility() == View.VISIBLE;
	}

	public void checkHideTask() {
		if (isOsdShow())
			Main.postRunnable_Ui(true, mRunnable_HideOsd, 10 * 1000);
	}

	/**
	 * UP and CANCEL schedule the hide for 10000 ms later; any other action, such as DOWN or MOVE,
	 * removes it, so the overlay stays while a finger is down.
	 */
	public void checkHideOsd(int iAction) {
		switch (iAction) {
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			Main.postRunnable_Ui(true, mRunnable_HideOsd, 10 * 1000);
			break;
		default:
			Main.removeRunnable_Ui(mRunnable_HideOsd);
			break;
		}
	}

	public void updateOsdTimeEnable() {
		Main.postRunnable_Ui(true, mRunnable_updateOsdTimeEnable);
	}

	public void updateSystemTime() {
		Main.postRunnable_Ui(true, mRunnable_updateSysTime);
	}

	public Runnable mRunnable_HideOsd = new Runnable() {

		@Override
		public void run() {
			if (isOsdShow())
				hideOSDAnim();
		}
	};

	public Runnable mRunnable_updateOsdTimeEnable = new Runnable() {

		@Override
		public void run() {
			// When the clock is enabled, the clock group is visible only while the settings group
			// is hidden, so the two never show together.
			if (mGroupOsdTime != null) {
				int value = App_RightCamera.getInstance().mIpcObj
						.getOsdTimeOn();
				if (value == 0) {
					mGroupOsdTime.setVisibility(View.GONE);
				} else {
					if (!isOsdShow()) {
						mGroupOsdTime.setVisibility(View.VISIBLE);
					} else {
						mGroupOsdTime.setVisibility(View.GONE);
					}
				}
			}
		}
	};

	public Runnable mRunnable_updateSysTime = new Runnable() {

		@Override
		public void run() {
			{
				if (mTxtOsdTimeCur != null) {
					CharSequence curTime = DateFormat.format(mTimeFormat, Calendar.getInstance());
					// A string that starts with "0" gets one more zero, for example "0:05" becomes
					// "00:05".
					if (curTime.subSequence(0, 1).equals("0")) {
						curTime = "0" + curTime;
					}
					mTxtOsdTimeCur.setText(curTime);
				}
				if (mTxtOsdTimeAmpm != null) {
					String strAMPM;
					// The AM/PM text always comes from a fresh Calendar in English and is set even
					// in 24-hour mode, where the view is hidden.
					if (Calendar.getInstance().get(Calendar.AM_PM) == Calendar.AM)
						strAMPM = "AM";
					else
						strAMPM = "PM";
					mTxtOsdTimeAmpm.setText(strAMPM);
				}
			}
		}
	};

	/**
	 * All three RightCamera_Ipc_New flags must hold. A nonzero brake state makes the activity
	 * transparent, and the camera starts only when the video id is fixed.
	 */
	public void onSignal() {
		if (RightCamera_Ipc_New.lNtsc && RightCamera_Ipc_New.FixVideoId
				&& RightCamera_Ipc_New.ntsc >= 0) {
			mSignal = true;
			int brakeState = App_RightCamera.getInstance().mIpcObj.getBrakeState();
			if (!(brakeState == 0)) {
				actAv.setTransparent();
			}
			if (App_RightCamera.getInstance().isFixVideoId()) {
				initCamera();
			}
		}
	}

	/**
	 * Acts only when Main.hasCamera() is true. It records whether the camera was open, cancels any
	 * pending start, shuts the camera down and clears mSignal. A nonzero brake state leads to
	 * detectSignal, otherwise to setBk. If the camera had been open, it then blocks the calling
	 * thread for 100 ms.
	 */
	public void onNoSignal() {
		if (Main.hasCamera()) {
			boolean bSleep = MyCamera.getInstance().isCameraOpen();
			Log.i("zl", "==Right=onNoSignal==isCameraOpen==" + bSleep);
			if (mRunnable_initCamera != null) {
				Main.removeRunnable_Ui(mRunnable_initCamera);
				mRunnable_initCamera.stopRun();
				mRunnable_initCamera = null;
			}
			Log.i("zl", "==onNoSignal==shutDown==");
			shutDown();
			mSignal = false;
			int brakeState = App_RightCamera.getInstance().mIpcObj.getBrakeState();
			if (!(brakeState == 0)) {
				actAv.detectSignal();
			} else {
				actAv.setBk();
			}
			if (bSleep) {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Shows the background and the detect text, then checks 2000 ms later through
	 * mRunnable_detectSignal; showBk runs only if no signal arrived in the meantime.
	 */
	public void detectSignal() {

		if (mViewBk != null)
			mViewBk.setVisibility(View.VISIBLE);
		if (mTxtTip != null) {
			mTxtTip.setText(getString("str_signal_detect"));
		}
		Main.postRunnable_Ui(true, mRunnable_detectSignal, 2000);
	}

	public Runnable mRunnable_detectSignal = new Runnable() {

		@Override
		public void run() {
			if (!mSignal)
				showBk();
		}
	};

	/**
	 * Restarts the preview only when the camera is open and the video id is fixed: shutDown first,
	 * then the activity starts it again after 200 ms. Exceptions are printed and swallowed.
	 */
	public void onSignalNtscOrPal() {
		if (MyCamera.getInstance().isCameraOpen()
				&& App_RightCamera.getInstance().isFixVideoId()) {

			try {
				shutDown();
				actAv.initCamera(200);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void handleBrakeState() {
		Main.postRunnable_Ui(true, mRunnable_handleBrakeState);
	}

	/**
	 * With a nonzero brake state and a signal, the tip is hidden and the activity made
	 * transparent. Without a signal, a tip still showing the hand-brake text is switched to the
	 * no-signal text if lNtsc is false, Main.DATA[69] is not 0x01 and the customer id is not 132.
	 * A brake state of 0 shows the hand-brake text over the background.
	 */
	public Runnable mRunnable_handleBrakeState = new Runnable() {

		@Override
		public void run() {
			int brakeState = App_RightCamera.getInstance().mIpcObj.getBrakeState();
			if (!(brakeState == 0)) {
				if (mTxtTip != null) {
					if(mSignal){
						mTxtTip.setVisibility(View.GONE);
					}else if (mTxtTip.getText().equals(
							getString("str_hand_brake"))) {
						if (!RightCamera_Ipc_New.lNtsc
								&& Main.DATA[69] != 0x01&&
								MyApplication.mIdCustomer!=132) {
							mTxtTip.setText(getString("str_no_signal"));
						}

					}
				}
				if(mSignal)
					actAv.setTransparent();
			} else {
				if (mTxtTip != null)
					mTxtTip.setText(getString("str_hand_brake"));
				actAv.setBk();
			}
		}
	};

	public void onBackCarStart() {
	}

	public void onBackCarEnd() {
	}

	/**
	 * Hides the tip and background only for a nonzero brake state; at 0 both stay, so the
	 * hand-brake notice remains.
	 */
	public void hideBk() {
		int brakeState = App_RightCamera.getInstance().mIpcObj.getBrakeState();
		if (!(brakeState == 0)) {
			if (mTxtTip != null)
				mTxtTip.setVisibility(View.GONE);
			if (mViewBk != null)
				mViewBk.setVisibility(View.GONE);
		}
	}

	/**
	 * Always shows the background. With a nonzero brake state and the same lNtsc and DATA[69]
	 * test, it sets the no-signal text (skipped for customer 132) and hides the tip 3000 ms later.
	 * A brake state of 0 shows the hand-brake text.
	 */
	public void showBk() {
		if (mViewBk != null)
			mViewBk.setVisibility(View.VISIBLE);
		if (mTxtTip != null) {
			int brakeState = App_RightCamera.getInstance().mIpcObj.getBrakeState();
			if (!(brakeState == 0)) {
				if (!RightCamera_Ipc_New.lNtsc  && Main.DATA[69] != 0x01) {
					if(MyApplication.mIdCustomer!=132)
					mTxtTip.setText(getString("str_no_signal"));
					Main.postRunnable_Ui(true, mRunnable_hiddenNoSignal, 3000);
				}
			} else {
				mTxtTip.setText(getString("str_hand_brake"));
			}

		}
	}

	/**
	 * Sets the no-signal text only while mSignal is false, under the same three conditions as
	 * mRunnable_handleBrakeState.
	 */
	public Runnable mRunnable_showNoSignal = new Runnable() {

		@Override
		public void run() {
			if (!mSignal)
				if (mTxtTip != null)
					if (!RightCamera_Ipc_New.lNtsc && Main.DATA[69] != 0x01&& MyApplication.mIdCustomer!=132)
						mTxtTip.setText(getString("str_no_signal"));
		}
	};
	/**
	 * Skips the hiding if a signal came back during the delay.
	 */
	public Runnable mRunnable_hiddenNoSignal = new Runnable() {

		@Override
		public void run() {
			if (!mSignal)
				if (mTxtTip != null)
					mTxtTip.setVisibility(View.GONE);
		}
	};

	/**
	 * Builds two crop rectangles scaled from a 1024x600 reference, with fixed pixel insets in
	 * portrait. Main.DATA[70] picks one, and setRectToRect with FILL maps it onto the whole view,
	 * cropping the edges. For example, a 1024x600 landscape view gives (14,18,1000,596), which is
	 * stretched to (0,0,1024,600).
	 */
	private void initRectF6025(JCameraTextureView cameraTextureView) {
		if (cameraTextureView != null) {
			int wView = cameraTextureView.getWidth();
			int hView = cameraTextureView.getHeight();
			float l, t, r, b;
			// 横屏
			l = 14f * wView / 1024;
			t = 18f * hView / 600;
			r = wView - 24f * wView / 1024;
			b = hView - 4f * hView / 600;
			if (FuncUtils.mDisplayMetrics.widthPixels < FuncUtils.mDisplayMetrics.heightPixels) {
				// 竖屏
				l = 14f;
				t = 8f;
				r = wView - 16;
				b = hView - 10;
			}
			RectF mRectFDestNew = new RectF(l, t, r, b);
			// 横屏
			l = 0;
			t = 18f * hView / 600;
			r = wView - 44f * wView / 1024;
			b = hView;
			if (FuncUtils.mDisplayMetrics.widthPixels < FuncUtils.mDisplayMetrics.heightPixels) {
				// 竖屏
				l = 2f;
				t = 10f;
				r = wView - 34;
				b = hView - 2;
			}
			RectF mRectFDestP = new RectF(l, t, r, b);
			RectF mRectFSrc = new RectF(0, 0, wView, hView);
			Matrix mMatrix = new Matrix();
			if (Main.DATA[70] == 0) {
				mMatrix.setRectToRect(mRectFDestNew, mRectFSrc, Matrix.ScaleToFit.FILL);
			} else {
				mMatrix.setRectToRect(mRectFDestP, mRectFSrc, Matrix.ScaleToFit.FILL);
			}
			cameraTextureView.setTransform(mMatrix);
		}
	}

	/**
	 * Sends a fixed video position to ToolsJni chosen by Main.DATA[70], then crops the view the
	 * same way as initRectF6025, using the insets held in Page_Set_RectF.
	 */
	private void initRectF_PX5(JCameraTextureView cameraTextureView) {
		if (Main.DATA[70] == 0) {
			ToolsJni.setVideoPos_Px5(new int[] { 12, 18, 696, 464 });
		} else {
			ToolsJni.setVideoPos_Px5(new int[] { 8, 16, 696, 560 });
		}
		if (cameraTextureView != null) {
			int wView = cameraTextureView.getWidth();
			int hView = cameraTextureView.getHeight();
			float l, t, r, b;
			l = Page_Set_RectF.iLeftN * wView / 1024;
			t = Page_Set_RectF.iTopN * hView / 600;
			r = wView - Page_Set_RectF.iRightN * wView / 1024;
			b = hView - Page_Set_RectF.iBottomN * hView / 600;

			RectF mRectFDestNew = new RectF(l, t, r, b);
			l = Page_Set_RectF.iLeftP * wView / 1024;
			t = Page_Set_RectF.iTopP * hView / 600;
			r = wView - Page_Set_RectF.iRightP * wView / 1024;
			b = hView - Page_Set_RectF.iBottomP * hView / 600;
			RectF mRectFDestP = new RectF(l, t, r, b);
			RectF mRectFSrc = new RectF(0, 0, wView, hView);
			Matrix mMatrix = new Matrix();
			if (Main.DATA[70] == 0) {
				mMatrix.setRectToRect(mRectFDestNew, mRectFSrc, Matrix.ScaleToFit.FILL);
			} else {
				mMatrix.setRectToRect(mRectFDestP, mRectFSrc, Matrix.ScaleToFit.FILL);
			}
			cameraTextureView.setTransform(mMatrix);
		}
	}

	/**
	 * Holds at most one pending start; each path that starts or stops the camera removes it, stops
	 * it and sets it to null first.
	 */
	Runnable_initCamera mRunnable_initCamera = null;

	/**
	 * Rechecks the signal flags when it runs. While the surface is null it reposts itself every 50
	 * ms; once the surface exists it starts the preview and posts mRunnable_setImage for 700 ms
	 * later. stopRun makes an instance that has already been dequeued do nothing.
	 */
	public class Runnable_initCamera implements Runnable {
		public boolean bRunning = true;

		public void stopRun() {
			bRunning = false;
		}

		@Override
		public void run() {
			// If any condition fails, the runnable ends without retrying.
			if (bRunning && mSignal && RightCamera_Ipc_New.lNtsc
					&& RightCamera_Ipc_New.FixVideoId
					&& RightCamera_Ipc_New.ntsc >= 0) {
				if (mCameraTexture instanceof JCameraTexture) {
					SurfaceHolder surface = ((JCameraTexture) mCameraTexture)
							.getSurfaceHolder();
					// Retry until the surface is ready
					if (surface == null) {
						Main.postRunnable_Ui(true, this, 50);
					} else
					{
						Log.i("zl","==Right====initCamera===setPreview==mCameraTexture=");
						MyCamera.getInstance().setPreview(surface, 6, 0);
						Main.postRunnable_Ui(true, mRunnable_setImage, 700);
					}

				} else if (mCameraTexture instanceof JCameraTextureView) {
					SurfaceTexture surface = ((JCameraTextureView) mCameraTexture)
							.getSurfaceTexture();
					if (surface == null) {
						Main.postRunnable_Ui(true, this, 50);
					} else
					{
						Log.i("zl","==Right====initCamera===setPreview==mCameraTexture=");
						MyCamera.getInstance().setPreview(surface, 6, 0);
						Main.postRunnable_Ui(true, mRunnable_setImage, 700);
					}
				}
			}
		}
	};

	public Runnable mRunnable_setImage = new Runnable() {

		@Override
		public void run() {
			App_RightCamera.getInstance().mIpcObj.setImage();
		}
	};

	/**
	 * Cancels any pending start, then stops the camera and hides the view; the camera is stopped
	 * only if the camera view exists.
	 */
	public void shutDown() {
		if (mRunnable_initCamera != null) {
			Main.removeRunnable_Ui(mRunnable_initCamera);
			mRunnable_initCamera.stopRun();
			mRunnable_initCamera = null;
		}
		if (mCameraTexture != null) {
			Log.i("zl","==Right==shutDown=");
			MyCamera.getInstance().shutDown();
			mCameraTexture.setVisibility(View.GONE);
		}
	}

	public Runnable mRunnable_DelayInitCamera = new Runnable() {

		@Override
		public void run() {
			initCamera();
		}
	};

	public void initCamera(int delayTime) {
			Main.postRunnable_Ui(false, mRunnable_DelayInitCamera, delayTime);
	}

	/**
	 * If the activity is on top and the flags hold, it sets mSignal and returns early when the
	 * camera is already open, so no layout is changed. Otherwise it applies the platform crop,
	 * cancels any previous start, adjusts the preview offset and scale for the screen and camera
	 * sizes, and, with a fixed video id and a signal, shows the view and posts a new start after
	 * getDelayMs.
	 */
	public void initCamera() {
		Log.i("zl","==Right======initCamera==="+actAv.myActivity.bTop+"==lNtsc==="+RightCamera_Ipc_New.lNtsc+"==FixVideoId==="+RightCamera_Ipc_New.FixVideoId+"==ntsc==="+RightCamera_Ipc_New.ntsc);
		if (actAv.myActivity.bTop & RightCamera_Ipc_New.lNtsc
				&& RightCamera_Ipc_New.FixVideoId
				&& RightCamera_Ipc_New.ntsc >= 0) {
			mSignal = true;
			Log.i("zl","==Right======initCamera==isCameraOpen=="+MyCamera.getInstance().isCameraOpen()+"=====mSignal=="+mSignal);
			if (MyCamera.getInstance().isCameraOpen())
				return;
		}
		switch (Main.mConf_PlatForm) {
		case 6:
			if (mCameraTexture instanceof JCameraTextureView)
				initRectF6025((JCameraTextureView) mCameraTexture);
			break;

		case 7:
			if (mCameraTexture instanceof JCameraTextureView)
				initRectF_PX5((JCameraTextureView) mCameraTexture);
			break;
		}
		if (mRunnable_initCamera != null) {
			Main.removeRunnable_Ui(mRunnable_initCamera);
			mRunnable_initCamera.stopRun();
			mRunnable_initCamera = null;
		}
		// Adjust preview position and scale for the screen and camera sizes
		DisplayMetrics dm = getPage().getResources().getDisplayMetrics();
		int[] size = MyCameraUtil.getSystemPropSize();
		// For example, an 800x480 screen with a 960x480 camera gets scaleX 1.0299 at x 2. The
		// other branches reapply only when x differs, so the scale is left alone once the offset
		// is in place.
		if (dm.widthPixels == 800 && dm.heightPixels == 480) {
			if (size[0] == 960 && size[1] == 480) {
				mCameraTexture.setScaleX(1.0299f);
				mCameraTexture.setX(2);
			}
		} else if (dm.widthPixels == 2000 && dm.heightPixels == 1200) {
			if (size[0] == 960 && size[1] == 480) {
				if (mCameraTexture.getX() != -50) {
					mCameraTexture.setScaleX(1.0299f);
					mCameraTexture.setX(-50);
				}
			}
		} else {
			if (size[0] == 1920 && size[1] == 1080) {

				if (mCameraTexture.getX() != -15) {
					mCameraTexture.setX(-15);
					mCameraTexture.setScaleX(1.0292f);
				}
			} else if (size[0] == 960 && size[1] == 480) {
				if (mCameraTexture.getX() != -15) {
					mCameraTexture.setX(-15);
					mCameraTexture.setScaleX(1.0292f);
				}
			} else if (size[0] == 1024 && size[1] == 600) {
				if (mCameraTexture.getX() != -12) {
					mCameraTexture.setX(-12);
					mCameraTexture.setScaleX(1.0299f);
				}
			} else {
				if (mCameraTexture.getX() != -15) {
					mCameraTexture.setX(-15);
					mCameraTexture.setScaleX(1.0292f);
				}
			}
		}
		// mSignal may still be true from an earlier onSignal even when the checks above failed.
		if (App_RightCamera.getInstance().isFixVideoId() && mSignal) {
			if (mCameraTexture!=null) {
				mCameraTexture.setVisibility(View.VISIBLE);
			}
			mRunnable_initCamera = new Runnable_initCamera();
			Main.postRunnable_Ui(false, mRunnable_initCamera, getDelayMs());
		}
	}

	/**
	 * Returns 0 for the Tp2850. Module 8288 gets 1500 ms unless the platform is 7 (then 0), and
	 * other modules get 500 ms on platform 6 and 0 elsewhere.
	 */
	public int getDelayMs() {
		int nDelayMs = 0;
		boolean isTp2850 = ShareHandler.isTp2850();
		if (!isTp2850) {
			if (Dvd.isModule8288()) {
				if (Main.mConf_PlatForm != 7)
					nDelayMs = 1500;
			} else if (Main.mConf_PlatForm == 6)
				nDelayMs = 500;
		}
		return nDelayMs;
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Only a positive size is sent, so a zero-size layout pass does not reset the video
		// position.
		if (w > 0 && h > 0) {
			RightCamera_IpcObj.sendPos(
					0,
					0,
					w,
					h);
		}
		super.onSizeChanged(w, h, oldw, oldh);
	}

}
