package com.pelvoto.core.ipc.module.main;

import android.hardware.Camera;
import android.os.RemoteException;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

/**
 * Singleton callback of the main module: updates are queued to the UI thread, the first int of
 * codes 0 to NUM-1 is cached in DATA, and code 68 (video request answered) gives the video
 * channel in use. Also holds the platform the app was configured for and the UI-thread helpers
 * every module posts through.
 */
public class Main extends IModuleCallback.Stub implements IConnStateListener {

	public static final int NUM = 200;

	public static int[] DATA = new int[NUM];

	private static Main INSTANCE = new Main();
	public static IRegisterModuleCallBack mRegisterCallBack;

	public static Main getInstance() {
		return INSTANCE;
	}

	private Main() {
	}

	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();

	public static ModuleProxy PROXY = new ModuleProxy();

	/**
	 * The platform number conf_platform names (2 = 3188, the vehicle bus; 3 = 8700; 5 = Sophia;
	 * 6 = 6025; ...); 0 while none is set.
	 */
	public static int mConf_PlatForm = 0;

	/** The video channel the service last reported in use (code 68's second value); 0 is none. */
	public static int mVideoChannelCurrent = 0;

	public static void initPlatForm(String value) {
		mConf_PlatForm = FuncUtils.myParseInt(value);
	}

	public static boolean hasCamera() {
		return Camera.getNumberOfCameras() > 0;
	}

	/** 1 when the back camera comes through a video decoder, whose format code 70 reports. */
	public static int getBackCameraType() {
		return TextUtils.isEmpty(SystemProperties.get("sys.fyt.back_video_ic", "")) ? 0 : 1;
	}

	/**
	 * The id of the first camera facing back, or CAMERA_FACING_BACK when none does; every
	 * platform numbers its cameras the same way here.
	 */
	public static int getBackCameraId(int idPlatForm) {
		Camera.CameraInfo info = new Camera.CameraInfo();
		for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
			Camera.getCameraInfo(id, info);
			if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				return id;
			}
		}
		return Camera.CameraInfo.CAMERA_FACING_BACK;
	}

	/** Posts r on the UI thread; removeFirst drops a pending post of the same r first. */
	public static void postRunnable_Ui(boolean removeFirst, Runnable r) {
		postRunnable_Ui(removeFirst, r, 0);
	}

	public static void postRunnable_Ui(boolean removeFirst, Runnable r, long delayMs) {
		if (removeFirst) {
			UiNotifyEvent.HANDLER_UI.removeCallbacks(r);
		}
		UiNotifyEvent.HANDLER_UI.postDelayed(r, delayMs);
	}

	public static void removeRunnable_Ui(Runnable r) {
		UiNotifyEvent.HANDLER_UI.removeCallbacks(r);
	}

	private class Runnable_Update implements Runnable {
		public int updateCode;
		public int[] ints;
		public float[] flts;
		public String[] strs;

		public Runnable_Update(int updateCode, int[] ints, float[] flts,
				String[] strs) {
			super();
			this.updateCode = updateCode;
			this.ints = ints;
			this.flts = flts;
			this.strs = strs;
		}

		@Override
		public void run() {
			// Codes outside DATA are dropped.
			if (updateCode >= 0 && updateCode < NUM) {
				if (IpcUtil.intsOk(ints, 1))
					DATA[this.updateCode] = ints[0];
				// 68 carries the request type, then the channel now in use.
				if (updateCode == 68 && IpcUtil.intsOk(ints, 2))
					mVideoChannelCurrent = ints[1];
				mUiNotifyEvent.updateNotify(this.updateCode, this.ints, this.flts, this.strs);
			}
		}
	}

	@Override
	public void update(int updateCode, int[] ints, float[] flts, String[] strs)
			throws RemoteException {
		postRunnable_Ui(false, new Runnable_Update(updateCode, ints, flts, strs));
	}

	@Override
	public void onConnected(IRemoteToolkit toolkit) {
		try {
			// remote module id of the main module
			PROXY.setRemoteModule(toolkit.getRemoteModule(0));
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		Main handler = Main.getInstance();
		if (mRegisterCallBack == null) {
			// By default every code DATA holds is registered.
			for (int updateCode = 0; updateCode < NUM; updateCode++) {
				PROXY.register(handler, updateCode, 1);
			}
		}
		else
			mRegisterCallBack.register(handler);
	}

	@Override
	public void onDisconnected() {
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(
			IRegisterModuleCallBack registerCallBack) {
		mRegisterCallBack = registerCallBack;
	}
}
