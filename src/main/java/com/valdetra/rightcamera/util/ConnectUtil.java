/*
 * Polls the vehicle status on a background thread to decide whether a camera signal is present.
 * display() replaces any running poller with a new DisplayHandleThread. Each loop calls
 * readSignal(), which stores its result in mSignal and updates the shared
 * App_RightCamera.mCarBackState. stopDisplay() only clears a flag, so an old thread ends after its
 * current pass.
 */
package com.valdetra.rightcamera.util;

import android.util.Log;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.FuncUtils;
import com.valdetra.jni.ControlNative;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.page.Page_Set_Img;

public class ConnectUtil {

	public static final int STATE_UNINIT = -1;
	public static final int STATE_STARTED = 0;
	public static final int STATE_STOP = 1;
	public static final int STATE_CLOSE = 2;
	public static final int STATE_PAUSE = 3;

	public boolean mSignal = true;

	protected static final int CARBACK_STATE_IDLE = 0x00;
	protected static final int CARBACK_STATE_WORKING = 0x01;
	protected static final int CARBACK_STATE_WAITRESPONSE = 0x02;

	protected DisplayHandleThread mDisplayHandleThread = null;

	/**
	 * Only platform configuration 2 starts polling; any other value returns true without starting
	 * a thread.
	 */
	public boolean display() {
		switch (Main.mConf_PlatForm) {
		case 2:
			stopDisplay();
			mDisplayHandleThread = new DisplayHandleThread();
			mDisplayHandleThread.start();
			break;
		}
		return true;
	}

	public void stopDisplay() {
		if (mDisplayHandleThread != null) {
			mDisplayHandleThread.mEnableDisplayHandleThread = false;
		}
		mDisplayHandleThread = null;
	}

	/**
	 * Reads the vehicle status, updates the car-back state and image settings.
	 * 
	 * @return whether a signal is present
	 */
	protected boolean readSignal() {
		// A signal needs byte 0 equal to 1 and byte 2 nonzero; a null or short buffer leaves ret
		// false.
		boolean ret = false;

		ControlNative controlNative = ControlNative.getInstance();
		if (controlNative != null) {
			byte[] sts = controlNative.fyt_vehicle_read();
			if (sts != null && sts.length >= 6) {
				if (sts[0] == 1 && sts[2] != 0) {
					ret = true;
				} else {
					ret = false;
				}
				if(ret){
					// On platform id 4, bytes 3 to 5 are compared with the page's image values
					// when a signal is seen outside the working state; any difference triggers
					// setImage().
					if (App_RightCamera.mCarBackState != CARBACK_STATE_WORKING) {
						if (MyApplication.mIdPlatForm == 4) {
							int[] v = { App_RightCamera.getValInt_3188(sts[3], App_RightCamera.MID_Bright), App_RightCamera.getValInt_3188(sts[4], App_RightCamera.MID_Contrast), App_RightCamera.getValInt_3188(sts[5], App_RightCamera.MID_Color) };
							if (Page_Set_Img.mBright != v[0] || Page_Set_Img.mContrast != v[1] || Page_Set_Img.mColor != v[2]) {
								App_RightCamera.getInstance().mIpcObj.setImage();
							}
						}
					}
				}
				// Byte 1 alone sets the state, whatever the signal result.
				App_RightCamera.mCarBackState = sts[1] != 0 ? CARBACK_STATE_WORKING : CARBACK_STATE_IDLE;
			}
		}
		mSignal = ret;
		return mSignal;
	}

	class DisplayHandleThread extends Thread {
		public int bNoSignal = -1;
		protected long mStartTime = 0;
		public volatile boolean mEnableDisplayHandleThread = true;

		@Override
		public void run() {
			if (mStartTime <= 0) {
				mStartTime = System.currentTimeMillis();
			}
			// Every 300 ms, bNoSignal becomes 0 after 2000 ms with a signal, or 1 after 3000 ms
			// without one outside the working state; each case restarts the timer.
			while (mEnableDisplayHandleThread) {
				if (readSignal()) {
					if (Math.abs(System.currentTimeMillis() - mStartTime) >= 2000) {
						if (this.bNoSignal != 0) {
							this.bNoSignal = 0;
						}
						mStartTime = System.currentTimeMillis();
					}
				} else {
					if (App_RightCamera.mCarBackState != CARBACK_STATE_WORKING) {
						if (Math.abs(System.currentTimeMillis() - mStartTime) >= 3000) {
							if (this.bNoSignal != 1) {
								this.bNoSignal = 1;
								Log.i("zl", "====mEnableDisplayHandleThread====");
							}
							mStartTime = System.currentTimeMillis();
						}
					}
				}
				FuncUtils.sleep(300);
			}
		}
	}

}
