/*
 * Shows one camera preview inside system overlay windows instead of an activity, and keeps its
 * state in static and instance fields of a single shared object. onCreate must run first: it
 * stores myApplication and mWindowManager, which most methods use, and adds the mPageMain window
 * through Init_3DRoundView. goPage switches pages inside that window, and entering the main page
 * sets the persisted check property that initCameraSurfaceTexture needs before it opens the
 * camera2 preview. The show and hide runnables resize the window between visible and 1x1, register
 * or unregister the home-key receiver, and send broadcasts or service intents. Image adjustments
 * are sent as proxy commands and saved to a properties file.
 */
package com.valdetra.rightcamera;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.camera2.CameraManager;
import android.os.ServiceManager;
import android.os.SystemClock;
import android.os.SystemProperties;
import android.os.storage.IMountService;
import android.text.InputType;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.pelvoto.core.frame.app.InterfaceUi;
import com.pelvoto.core.frame.app.MyApp;
import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.app.MyUi;
import com.pelvoto.core.frame.app.MyUiItem;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.frame.camera2.MyCamera2;
import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.page.IPageNotify;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.log.LogUtils;
import com.pelvoto.core.util.InterfaceGetCameraId;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.LogScreen;
import com.pelvoto.core.util.Markup;
import com.valdetra.app.ipc.FourCamera_Ipc;
import com.valdetra.jni.SyuJniNative;
import com.valdetra.rightcamera.broadcast.Receiver_AUX;
import com.valdetra.rightcamera.broadcast.Receiver_FourCamera2;
import com.valdetra.rightcamera.ctrl.JMyFrameLayout;
import com.valdetra.rightcamera.data.FinalFourCameraCtrl;
import com.valdetra.rightcamera.data.FinalFourCameraType;
import com.valdetra.rightcamera.page.Page_Image;
import com.valdetra.rightcamera.page.Page_Main;

import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Properties;

/**
 * Implements the InterfaceUi callbacks that MyUi calls to build pages and create custom items;
 * onClick shows the window. Static methods reach the instance fields through getInstance.
 */
public class App_FourCamera extends MyApp implements InterfaceUi, View.OnClickListener {
	public static App_FourCamera instance;
	/**
	 * Creates the instance on first call without synchronisation. The constructor builds a MyUi
	 * that calls back into this object.
	 */
	public static App_FourCamera getInstance(){
		if(instance == null){
			instance = new App_FourCamera();
		}
		return instance;
	}

	public App_FourCamera() {
		// Writes the static platform string, so each construction replaces it.
		mStrPlatForm = getPlat();
		uiApp = new MyUi(MyApplication.myApp, this, FinalFourCameraType.class, FinalFourCameraCtrl.class);
	}

	/**
	 * Resolved against Folder, which gives /sdcard/DCIM/.fourcamera_image as the save target of
	 * saveImageSet.
	 */
	public static final String IMGPARAM_FILE = "DCIM/.fourcamera_image";
	public Properties mProperties_ImageSet = new Properties();
	public static final int IMAGE_CNT = 2;
	/**
	 * Twelve image values in four groups of three, each expected in 0..RANGE with 10 as the
	 * middle. setImage(i) reads entries 3i..3i+2, so i runs from 0 to 3.
	 */
	public int[] mValImage = new int[12];
	public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();
	public static String mStrPlatForm;
	/**
	 * Window type given to every overlay window built here; it is set once when the class loads.
	 */
	public static int mTypeLayoutParams = getFixType();
	static IMountService mMountService;
	// 获取平台
	public String getPlat() {
		// Prefers the runtime platform property and falls back to the read-only one, so the result
		// is empty only when neither is set.
		String propStr = SystemProperties.get(
				"sys.fyt.platform", "");
		if (!TextUtils.isEmpty(propStr)) {
			return propStr;
		}
		return SystemProperties.get(
				"ro.fyt.platform", "");
	}

	public FourCamera_Ipc mIpcObj = new FourCamera_Ipc();

	private Receiver_FourCamera2 mReceiver_FourCamera2 = new Receiver_FourCamera2();
	private Receiver_AUX mReceiver_AUX = new Receiver_AUX();

	/**
	 * Used only by mHomeListenerReceiver, which show_3DRoundView registers and the hide runnables
	 * unregister.
	 */
	private IntentFilter mHomeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

	/**
	 * Built once by Init_3DRoundView, then changed in place by each getFixLayoutParams call.
	 */
	WindowManager.LayoutParams mLayoutParams_3DRoundView;
	WindowManager.LayoutParams mLayoutParams_MyFrameLayout;
	public static boolean bCmdType_new = false;

	public WindowManager mWindowManager;
	JMyFrameLayout mMyFrameLayout;
	public ViewGroup mPageMain;

	public JPage mPageCurrent;

	WindowManager.LayoutParams mLayoutParams_ImageSet;
	View mViewRecIco;
	View mViewSetImg;

	public Method fytGetState;
	public Method fytSetState;

	/**
	 * Upper bound that initImageSet uses to accept default image values.
	 */
	static final int RANGE = 20;
	public static String Folder = "/sdcard/";
	public static boolean bShowImageSet = false;

	public static int iFpsReal = 0;
	public static int iFpsDraw = 0;
	/**
	 * Fixed when the class loads, so later property changes are not seen. The camera id callback
	 * set in onCreate returns this value.
	 */
	public static int mCameraId = getmCameraId();
	/**
	 * Video channel passed in proxy commands 22 and 36, and compared by isFixVideoId.
	 */
	public static int mVideoId = 6;
	public static int iEnableFloatBtn = 1;

	public static long mTicksCapture = 0;
	public static long dt = 0;
	public static long ticks = 0;
	public static long mCntCaputre = 0;

	public static int mVisibility3DClickArea = View.GONE;
	/**
	 * Step per UI unit for each of the three image channels; together with MID it maps a UI value
	 * to the value getBspVal sends.
	 */
	static int[] UNIT = new int[] {
			6,
			3,
			4
		};
	/**
	 * Value each channel takes when the UI value is the middle value 10.
	 */
	static int[] MID = new int[] {
			0,
			80,
			80
	};
	/**
	 * Step table used by getBspVal_823 in place of UNIT.
	 */
	static int[] UNIT_823 = new int[] {
			6,
			6,
			4
	};
	static int[] MID_823 = new int[] {
			0,
			64,
			80
	};

	public static int getFixType() {
		return 2024;
	}

	/**
	 * The real-platform check comes first and wins. After it, the front video IC property is
	 * checked, then the back one. If nothing matches the result is 8, so only two specific IC
	 * values give 1 or 9.
	 */
	public static int getmCameraId() {
		if(SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
			return 8;
		}
		if(SystemProperties.get("sys.fyt.front_video_ic", "").equals("TP2850")) {
			return 1;
		} else if(SystemProperties.get("sys.fyt.back_video_ic", "").equals("TP9963")){
			return 8;
		} else if(SystemProperties.get("sys.fyt.back_video_ic", "").equals("RN6854")){
			return 9;
		} else {
			return 8;
		}
	}

	public static boolean bPos_Launcher = false;
	public static boolean home_Launcher = false;

	/**
	 * Window rectangle used when bPos_Launcher is set. The default -1 equals
	 * WindowManager.LayoutParams.MATCH_PARENT, so an unset width or height fills the screen.
	 */
	public static int iPos_X = -1;
	public static int iPos_Y = -1;
	public static int iPos_W = -1;
	public static int iPos_H = -1;
	public static int iPos_Z = 0;
	public static int iPos_A = 0;
	public static int iPos_B = 0;

	/**
	 * Set by mRunnable_UpdateFps when frames stop arriving.
	 */
	public static boolean bNeedShutDownCameraOnce = false;
	public static String mStrFps = "";
	/**
	 * Both hold SystemClock.uptimeMillis stamps, and 0 means not recorded. mRunnable_UpdateFps
	 * measures the time since them.
	 */
	public static long mTicksImageAvailable = 0;
	public static long mTicksInitCamera = 0;

	public static String mRecordPath = "";

	public static boolean isCameraOpen() {
		return MyCamera2.getInstance().isCameraOpen();
	}

	public static void shutDown() {
		// Uses the same three-flag test as initCameraSurfaceTexture. The camera is closed only
		// when it is open and that test no longer holds.
		boolean bNeedCameraOpen = FourCamera_Ipc.ipc_FixVideoId
				&& (FourCamera_Ipc.ipc_NTSC_PAL >= 0)
				&& FourCamera_Ipc.ipc_SIGNAL_ON;
		Log.i("zl", "=shutDown===bNeedCameraOpen==" + bNeedCameraOpen + "===isCameraOpen====" + App_FourCamera.isCameraOpen());
		if (isCameraOpen() && !bNeedCameraOpen) {
			MyCamera2.getInstance().shutDown();
		}
	}
	public static void setResolution()
	{
		// This block runs only on the specific real platform, and only when neither video IC
		// property has the excluded value. ipc_NTSC_PAL 0 writes 1920 by 480, 1 writes 1920 by
		// 576, and any other mode takes its size from getSystemPropSize.
		if (SystemProperties.get("ro.fyt.realplatform", "").equals("823") && !SystemProperties.get("ro.fyt.main_video_ic", "").equals("TP9963") && !SystemProperties.get("ro.fyt.sub_video_ic", "").equals("TP9963")) {
			if(FourCamera_Ipc.ipc_NTSC_PAL == 0) {
                SystemProperties.set("sys.fyt.sub.vc_a.w","1920");
                SystemProperties.set("sys.fyt.sub.vc_a.h","480");
			} else if(FourCamera_Ipc.ipc_NTSC_PAL == 1) {
                SystemProperties.set("sys.fyt.sub.vc_a.w","1920");
                SystemProperties.set("sys.fyt.sub.vc_a.h","576");
			} else {
				int[] mSize = FourCamera_Ipc.getSystemPropSize(FourCamera_Ipc.ipc_NTSC_PAL);
				Log.i("zl", "======getSystemPropSize====" + mSize[0] + "====" + mSize[1]);
                SystemProperties.set("sys.fyt.sub.vc_a.w","" + mSize[0]);
                SystemProperties.set("sys.fyt.sub.vc_a.h","" + mSize[1]);
			}
		}
		// Runs separately from the block above, so on a device where both match, these writes
		// replace the earlier ones. The di property is true only for modes 0 and 1.
		if(SystemProperties.get("sys.fyt.front_video_ic", "").equals("TP2850")) {
			int[] mSize = FourCamera_Ipc.getSystemPropSize(FourCamera_Ipc.ipc_NTSC_PAL);
			Log.i("zl", "==6319=TP2850===getSystemPropSize====" + mSize[0] + "====" + mSize[1]);
            SystemProperties.set("sys.fyt.sub.vc_a.w","" + mSize[0]);
            SystemProperties.set("sys.fyt.sub.vc_a.h","" + mSize[1]);
			if (FourCamera_Ipc.ipc_NTSC_PAL == 0 || FourCamera_Ipc.ipc_NTSC_PAL == 1){
                SystemProperties.set("sys.fyt.sub.vc_a.di","true");
			}else{
                SystemProperties.set("sys.fyt.sub.vc_a.di","false");
			}
		}
	}

	public static void initCameraSurfaceTexture(SurfaceTexture surfaceTexture) {
		// A preview starts only when the camera is closed, the fixed video id flag is set, the
		// mode is 0 or higher and a signal is present.
		boolean bNeedCameraOpen = FourCamera_Ipc.ipc_FixVideoId
				&& (FourCamera_Ipc.ipc_NTSC_PAL >= 0)
				&& FourCamera_Ipc.ipc_SIGNAL_ON;
		Log.i("zl", "=-===initCameraSurfaceTexture===ipc_FixVideoId==" + FourCamera_Ipc.ipc_FixVideoId + "===ipc_NTSC_PAL===" + FourCamera_Ipc.ipc_NTSC_PAL + "====ipc_SIGNAL_ON=====" + FourCamera_Ipc.ipc_SIGNAL_ON);
		if (!isCameraOpen() && bNeedCameraOpen) {
			// The check property is 1 only after doActionWhenGoPage reaches the main page, and
			// hide_Manual sets it back to 0. Until then no camera is opened.
			if(SystemProperties.getInt("persist.fyt.right.check",0) == 0) return;
			CameraManager mCameraManager = (CameraManager)getInstance().myApplication.getSystemService(Context.CAMERA_SERVICE);
			// The resolution properties are written before the preview size is fetched on the next
			// line.
			setResolution();
			int[] mSize = FourCamera_Ipc.getSystemPropSize();
			Log.i("zl", "=============initCamera===setPreview====surfaceTexture==" + surfaceTexture);
			if(surfaceTexture != null) {
				Log.i("zlright", "=============initCamera===ipc_NTSC_PAL==" + FourCamera_Ipc.ipc_NTSC_PAL + "======size[0]===" + mSize[0] + "==size[1]====" + Page_Main.mSurfaceView);
				if(Page_Main.mSurfaceView != null) {
					if(SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
						updatemSurfaceView();
					}
				}
				App_FourCamera.getInstance().isupdateSurfaceView();
				MyCameraUtil.bAddImageReader = false;
				// Sets the camera helper's image-reader flag and custom size before setPreview is
				// called.
				MyCameraUtil.mSizeDiy = new int[]{mSize[0], mSize[1]};

                // Makes the texture's buffer match the size the camera is asked for.
                surfaceTexture.setDefaultBufferSize(mSize[0], mSize[1]);
				Log.i("zlright", "=============initCamera=Page_Main.mSurfaceView==" + Page_Main.mSurfaceView.getX());
				// Starts the camera2 preview on the texture with the fixed arguments 6 and 0, then
				// sends the saved image settings.
				MyCamera2.getInstance().setPreview(mCameraManager, surfaceTexture, 6, 0);
				getInstance().initsetImage();

				// apply the image settings again once the preview has started
				Main.postRunnable_Ui(false, new Runnable() {
					@Override
					public void run() {
                        App_FourCamera.getInstance().initsetImage();
					}
				}, 450l);
				
			}
		}
	}
	/**
	 * Moves and scales the surface view to fit the source size. 720 by 240 gets a 12 pixel offset
	 * with a scale of 1.10 by 1.01, 720 by 480 gets an x of -35 with a scale of 1.05, and mode 2
	 * gets an x of 10. Other sizes or modes leave the view unchanged.
	 */
	public static void updatemSurfaceView() {
		if (FourCamera_Ipc.ipc_NTSC_PAL == 0 || FourCamera_Ipc.ipc_NTSC_PAL == 1){
			int[] mSize = FourCamera_Ipc.getSystemPropSize();
			if(mSize[0] == 720 && mSize[1] == 240) {
                Page_Main.mSurfaceView.setX(12);
                Page_Main.mSurfaceView.setY(12);
                Page_Main.mSurfaceView.setScaleX(1.10f);
                Page_Main.mSurfaceView.setScaleY(1.01f);
            }
			if(mSize[0] == 720 && mSize[1] == 480) {
				Log.i("zlright", "=============initCamera=720*480==");
                Page_Main.mSurfaceView.setX(-35);
                Page_Main.mSurfaceView.setScaleX(1.05f);
            }
		}else if (FourCamera_Ipc.ipc_NTSC_PAL == 2){
            Page_Main.mSurfaceView.setX(10);
            Page_Main.mSurfaceView.setScaleX(1.05f);
        }
	}

	/**
	 * Uses the same scales as updatemSurfaceView but always puts the view back at 0,0.
	 */
	public static void updatemSurfaceViewSmall() {
		if (FourCamera_Ipc.ipc_NTSC_PAL == 0 || FourCamera_Ipc.ipc_NTSC_PAL == 1){
			int[] mSize = FourCamera_Ipc.getSystemPropSize();
			if(mSize[0] == 720 && mSize[1] == 240) {
                Page_Main.mSurfaceView.setX(0);
                Page_Main.mSurfaceView.setY(0);
                Page_Main.mSurfaceView.setScaleX(1.10f);
                Page_Main.mSurfaceView.setScaleY(1.01f);
            }
			if(mSize[0] == 720 && mSize[1] == 480) {
				Log.i("zlright", "=============initCamera=720*480==");
                Page_Main.mSurfaceView.setX(0);
                Page_Main.mSurfaceView.setY(0);
                Page_Main.mSurfaceView.setScaleX(1.05f);
            }
		}else if (FourCamera_Ipc.ipc_NTSC_PAL == 2){
            Page_Main.mSurfaceView.setX(0);
            Page_Main.mSurfaceView.setY(0);
            Page_Main.mSurfaceView.setScaleX(1.05f);
        }
	}
	
	/**
	 * Only logs the channel state and does not change anything.
	 */
	public static void requestVideoId() {
		Log.i("zl", "========requestVideoId=======" + isFixVideoId() + "====ipc_FixVideoId====" + FourCamera_Ipc.ipc_FixVideoId);
	}

	/**
	 * True when the current video channel is mVideoId, which is 6.
	 */
	public static boolean isFixVideoId() {
		return Main.mVideoChannelCurrent == mVideoId;
	}

	/**
	 * The platform or back-IC branch reads Page_Image's mBright, mColor and mContrast and maps
	 * them with getBspVal_823. The other branch uses the third group of mValImage, entries 6 to 8.
	 * Both branches send command 36 for mVideoId and then save all twelve values.
	 */
	public void initsetImage() {
		if (SystemProperties.get("ro.fyt.realplatform", "").equals("823") || SystemProperties.get("sys.fyt.back_video_ic", "").equals("TP9963")) {
			Page_Image.updatemValImage();
			int[] val_823 = new int[]{Page_Image.mBright, Page_Image.mColor, Page_Image.mContrast};
			int[] val_BspCtr = getBspVal_823(val_823);
			Main.PROXY.cmd(36, new int[]{App_FourCamera.mVideoId,App_FourCamera.mVideoId,val_BspCtr[0],val_BspCtr[1],val_BspCtr[2]}, null, null);
		} else {
			Page_Image.updatemValImage();
			// Index 6 is the start of the third group of three.
			int index = 6;

			final int val[] = new int[3];
			val[0] = mValImage[index];
			val[1] = mValImage[index + 1];
			val[2] = mValImage[index + 2];
			final int[] val_BspCtr = getBspVal(val);

			Log.i("zl", "======setImage====getVal_7870_mBright====" + getVal_7870_mBright(Page_Image.mBright) + "====val[0]=mValImage[index]====" + mValImage[index] + "====val[1]=====" + val_BspCtr[1] + "=====val[2]====" + val_BspCtr[2]);
			// The first value sent is getVal_7870_mBright of the raw UI value, not entry 0 of
			// getBspVal's result; the other two come from getBspVal.
			Main.PROXY.cmd(36, new int[]{App_FourCamera.mVideoId,App_FourCamera.mVideoId,getVal_7870_mBright(mValImage[index]),val_BspCtr[1],val_BspCtr[2]}, null, null);
		}
		saveImageSet();
	}

	/**
	 * Turns a group number into its first array index, for example group 2 gives entries 6, 7 and
	 * 8. It sends them the same way as the non-platform branch of initsetImage.
	 */
	public void setImage(int index) {
		index = index * 3;
		final int val[] = new int[3];
		val[0] = mValImage[index];
		val[1] = mValImage[index + 1];
		val[2] = mValImage[index + 2];
		final int[] val_BspCtr = getBspVal(val);

		Log.i("zl", "======setImage====getVal_7870_mBright====" + getVal_7870_mBright(Page_Image.mBright) + "====val[0]=mValImage[index]====" + mValImage[index] + "====val[1]=====" + val_BspCtr[1] + "=====val[2]====" + val_BspCtr[2]);
		Main.PROXY.cmd(36, new int[]{App_FourCamera.mVideoId,App_FourCamera.mVideoId,getVal_7870_mBright(mValImage[index]),val_BspCtr[1],val_BspCtr[2]}, null, null);
			
		saveImageSet();
	}
	// converts the UI values (centred on 10) into the values sent to the BSP
	int[] getBspVal(int val[]) {
		int[] val_BspVal = new int[3];
		// Null input or input with fewer than three values gives all zeros, which keeps callers
		// from going out of bounds.
		if(val == null || val.length < 3) return val_BspVal;
		
		// Worked values: a UI value of 12 gives 0 - (10 - 12) * 6 = 12, the second value at 8
		// gives 80 - 2 * 3 = 74, and a value of 10 returns the middle value unchanged.
		val_BspVal[0] = MID[0] - (10 - val[0]) * UNIT[0];
		val_BspVal[1] = MID[1] - (10 - val[1]) * UNIT[1];
		val_BspVal[2] = MID[2] - (10 - val[2]) * UNIT[2];
		return val_BspVal;
	}
	/**
	 * Same mapping with the 823 tables. For example a second value of 8 gives 64 - (10 - 8) * 6 =
	 * 52, and a first value of 10 gives 0.
	 */
	int[] getBspVal_823(int val[]) {
		int[] val_BspVal = new int[3];
		if(val == null || val.length < 3) return val_BspVal;
		
		val_BspVal[0] = MID_823[0] - (10 - val[0]) * UNIT_823[0];
		val_BspVal[1] = MID_823[1] - (10 - val[1]) * UNIT_823[1];
		val_BspVal[2] = MID[2] - (10 - val[2]) * UNIT_823[2];
		return val_BspVal;
	}
	/**
	 * Sends every channel of the chosen group through getBspVal_823, with no separate brightness
	 * conversion, then saves.
	 */
	public void setImage2386(int index) {
		index = index * 3;
		int[] val_823 = new int[]{mValImage[index], mValImage[index + 1], mValImage[index + 2]};
		int[] val_BspCtr = getBspVal_823(val_823);
		Main.PROXY.cmd(36, new int[]{App_FourCamera.mVideoId,App_FourCamera.mVideoId,val_BspCtr[0],val_BspCtr[1],val_BspCtr[2]}, null, null);
		saveImageSet();
	}
	/**
	 * Clearing first means only the twelve current keys, imageval_0 to imageval_11, are stored.
	 */
	public void saveImageSet() {
		mProperties_ImageSet.clear();
		for (int i = 0; i < 12; i++) {
			mProperties_ImageSet.setProperty("imageval_" + i, "" + mValImage[i]);
		}
		// Opened with append set to false, so each save replaces the file. Any exception while
		// writing is caught and ignored.
		try (FileOutputStream out = new FileOutputStream(Folder + IMGPARAM_FILE, false)) {
			mProperties_ImageSet.store(out, "");
		} catch (Exception e) {}
	}

	/**
	 * Defaults come from a comma-separated property. They are used only when IpcUtil.strsOk
	 * accepts the split array for twelve entries; otherwise all twelve stay at 10.
	 */
	public void initImageSet() {
		String strDef = SystemProperties.get("ro.fyt.imgdef.fourcamera", "");
		String[] strVals = null;
		if (!TextUtils.isEmpty(strDef)) {
			strVals = strDef.split(",");
		}
		int[] valDef = {10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10, 10};
		if (IpcUtil.strsOk(strVals, 12)) {
			try {
				for (int i = 0; i < 12; i++) {
					valDef[i] = Integer.parseInt(strVals[i]);
				}
			} catch (Exception e) {
				// One value that does not parse resets all twelve defaults to 10, not just the bad
				// one.
				for (int i = 0; i < 12; i++) {
					valDef[i] = 10;
				}
			}
			// defaults outside 0..RANGE fall back to the middle value
			for (int i = 0; i < 12; i++) {
				if (valDef[i] > RANGE || valDef[i] < 0) {
					valDef[i] = 10;
				}
			}
		}
		// A value stored in mProperties_ImageSet takes priority over the default, for example a
		// stored imageval_3 of 14 wins over a default of 10.
		for (int i = 0; i < 12; i++) {
			mValImage[i] = Integer.parseInt(
					mProperties_ImageSet.getProperty("imageval_" + i, "" + valDef[i]));
		}
	}

	/**
	 * Wraps checkTop so it can be posted as a Runnable.
	 */
	public Runnable mRunnable_CheckTop = new Runnable() {
		@Override
		public void run() {
			checkTop();
		}
	};

	/**
	 * Each step away from 10 is worth 4. For example 13 gives 12, 7 gives -12, and 10 gives 0.
	 */
	public static int getVal_7870_mBright(int changeValue) {
		int val_7870 = 0;
		if(changeValue > 10) {
			val_7870 += (changeValue - 10) * 4;
		} else if(changeValue < 10) {
			val_7870 -= (10 - changeValue) * 4;
		}
		return val_7870;
	}

	/**
	 * Registers two receivers, each with the highest priority, so they receive these two actions
	 * before lower-priority receivers.
	 */
	public void InitBroadCast() {
		IntentFilter filter_fourcamera = new IntentFilter();
		
		filter_fourcamera.addAction("FOURCAMERA_REAR_BROADCAST_AUX");
		filter_fourcamera.setPriority(Integer.MAX_VALUE);
		myApplication.registerReceiver(mReceiver_AUX, filter_fourcamera);
		
		filter_fourcamera = new IntentFilter();
		filter_fourcamera.addAction("FOURCAMERA_REAR_BROADCAST_RECV_TEST");
		filter_fourcamera.setPriority(Integer.MAX_VALUE);
		myApplication.registerReceiver(mReceiver_FourCamera2, filter_fourcamera);
	}
	public void setBgColor() {
	}
	/**
	 * Acts only in launcher mode. It first cancels a pending delayed hide, then either shows the
	 * window or reapplies its size when it is already shown.
	 */
	public void checkTop() {
		Log.i("zl","===checkTop==="+bPos_Launcher + "====bShow3DRoundView===" + bShow3DRoundView);
		if(bPos_Launcher) {
			Main.removeRunnable_Ui(mRunnable_Hide);
			if (!bShow3DRoundView) {
				show_3DRoundView.run();
			} else {
				mRunnable_UpdateFixSize.run();
			}
		}
	}
	
	
	/**
	 * The order matters: myApplication and mWindowManager must be set before Init_3DRoundView
	 * runs, because it reads both to build and add the main window.
	 */
	public void onCreate(MyApplication mMyApplication) {
		Log.i("zl", "===conCreateDRoundView===");
		this.myApplication = mMyApplication;
		if (mWindowManager == null) {
			mWindowManager = (WindowManager)myApplication.getSystemService(Context.WINDOW_SERVICE);
		}

		LogScreen.mTypeLayoutParams = mTypeLayoutParams;
		LogUtils.setEnable(true);
		LogUtils.enableTag("camera");
		LogUtils.enableTag("camera2");
		// Limits the camera2 image queue to four images.
		MyCamera2.mMaxImages = 4;

		getMethod();
		try {
		    // The mount service lookup goes through a class check, and if it fails the stack trace
		    // is printed and mMountService stays null.
		    Class.forName("android.os.storage.IMountService");
		    mMountService = IMountService.Stub.asInterface(ServiceManager.getService("mount"));
		} catch (Exception e) {
		    e.printStackTrace();
		}
		InitBroadCast();
		// Runs synchronously here, so the mPageMain window exists before IPC starts.
		Init_3DRoundView.run();
		mIpcObj.initIpc();
		iEnableFloatBtn = SystemProperties.getInt("persist.syu.fourcamera2.floatbtn",1);
		// The camera helper gets its camera id from this callback, which always returns the static
		// mCameraId.
		MyCameraUtil.mInterfaceGetCameraId = new InterfaceGetCameraId() {

			@Override
			public int getCameraId() {
				return App_FourCamera.mCameraId;
			}
		};
	
	}
	/**
	 * Fills the shared params from the current flags. Hidden gives a 1x1 window at 0,0, so the
	 * window stays attached but covers almost nothing. Shown in launcher mode uses the iPos
	 * rectangle. Otherwise the window fills the screen.
	 */
	public WindowManager.LayoutParams getFixLayoutParams() {
		if (bShow3DRoundView) {
			// This branch keeps whatever windowAnimations value was set before.
			if(bPos_Launcher) {
				mLayoutParams_3DRoundView.x = iPos_X;
				mLayoutParams_3DRoundView.y = iPos_Y;
				mLayoutParams_3DRoundView.width = iPos_W;
				mLayoutParams_3DRoundView.height = iPos_H;
				Log.i("zl", "==getFixLayoutParams===bShow3DRoundView===" + bShow3DRoundView + "===bPos_Launcher===" +bPos_Launcher + "==iPos_X=" + iPos_X + "==iPos_Y=" + iPos_Y + "==iPos_W=" + iPos_W + "==iPos_H=" + iPos_H + "===windowAnimations====" + mLayoutParams_3DRoundView.windowAnimations);
			} else {
				mLayoutParams_3DRoundView.x = 0;
				mLayoutParams_3DRoundView.y = 0;
				mLayoutParams_3DRoundView.width = WindowManager.LayoutParams.MATCH_PARENT;
				mLayoutParams_3DRoundView.height = WindowManager.LayoutParams.MATCH_PARENT;
				mLayoutParams_3DRoundView.windowAnimations = getDefDrawId("WindowAnim");
			}
		} else {
			mLayoutParams_3DRoundView.x = 0;
			mLayoutParams_3DRoundView.y = 0;
			mLayoutParams_3DRoundView.width = 1;
			mLayoutParams_3DRoundView.height = 1;
			mLayoutParams_3DRoundView.windowAnimations = getDefDrawId("WindowAnim");
		}
		return mLayoutParams_3DRoundView;
	}
	public static int getBrowHeight() {
		return getStatusBarHeight();
	}

	/**
	 * Reads the system status_bar_height dimension, and returns 0 when the resource id is not
	 * found.
	 */
	private static int getStatusBarHeight() {
		int statusBarHeight = 0;
		int resourceId = getInstance().myApplication
				.getResources().getIdentifier(
						"status_bar_height", "dimen",
						"android");
		if (resourceId > 0) {
			statusBarHeight = getInstance().myApplication.getResources()
					.getDimensionPixelSize(resourceId);
		}
		return statusBarHeight;
	}
	/**
	 * The params are built only once, but each run creates new mMyFrameLayout and mPageMain views
	 * and adds a new window.
	 */
	public Runnable Init_3DRoundView = new Runnable() {
		@Override
		public void run() {
			if (mLayoutParams_3DRoundView == null) {
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
				layoutParams.type = mTypeLayoutParams;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				layoutParams.windowAnimations = getDefDrawId("WindowAnim");
				mLayoutParams_3DRoundView = layoutParams;
				Log.i("zl", "==mLayoutParams_3DRoundView======width=" + layoutParams.width + "==height=" + layoutParams.height + "====lp.windowAnimations==" + layoutParams.windowAnimations);
			}
			if (mLayoutParams_MyFrameLayout == null) {
				WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
				// The frame layout window starts at 1x1 in the bottom-left corner, and
				// show_3DRoundView adds it with these params.
				layoutParams.width = 1;
				layoutParams.height = 1;
				layoutParams.format = PixelFormat.RGBA_8888;
				layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
				layoutParams.type = mTypeLayoutParams;
				layoutParams.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
						| WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
						| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
						| WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
				layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
				layoutParams.windowAnimations = getDefDrawId("WindowAnim");
				mLayoutParams_MyFrameLayout = layoutParams;
				Log.i("zl", "==WindowManager.LayoutParams=====width=" + layoutParams.width + "==height=" + layoutParams.height + "====lp.windowAnimations==" + layoutParams.windowAnimations);
			}
			if (mWindowManager == null) {
				mWindowManager = (WindowManager)myApplication.getSystemService(Context.WINDOW_SERVICE);
			}
			mMyFrameLayout = new JMyFrameLayout(myApplication);
			mPageMain = new FrameLayout(myApplication);
			mPageMain.setBackgroundColor(Color.BLACK);

			// getFixLayoutParams reads bShow3DRoundView, which starts false, so the first window
			// is 1x1 until it is shown.
			mWindowManager.addView(mPageMain, getFixLayoutParams());
			goPage(FinalFourCameraCtrl.Page_Empty);
		}
	};
	/**
	 * This looks up a style in the com.valdetra.aux resources. getIdentifier returns 0 when the name is
	 * missing, which means no window animation.
	 */
	public int getDefDrawId(String strId) {
		return getInstance().myApplication.getResources()
				.getIdentifier(strId, "style", "com.valdetra.aux");
	}

	/**
	 * Reads the saved checkbox id, with SetImg_CheckBox_Big as the default, and passes it to the
	 * main page only when that page exists and its notify object is a Page_Main.
	 */
	public void isupdateSurfaceView() {
		int id = SystemProperties.getInt("persist.sf.checkbox.image", FinalFourCameraCtrl.SetImg_CheckBox_Big);
		Log.i("zl", "====isupdateSurfaceView==id======" + id);
		JPage page = uiApp.getPage(FinalFourCameraCtrl.Page_Main);
		if (page != null) {
			IPageNotify nowHasPage = page.getNotify();
			if (nowHasPage instanceof Page_Main) {
				Page_Main page_Main = (Page_Main)nowHasPage;
				page_Main.updateAmplifySurfaceView(id);
			}
		}
	}

	/**
	 * bShowImageSet guards against adding the image window twice and against removing it when it
	 * is not present.
	 */
	public void showFloatImgSet(boolean bShow) {
		Log.i("zl", "===showFloatImgSet==bShow==" + bShow + "==bShowImageSet==" + bShowImageSet);
		if (bShow) {
			if (!bShowImageSet) {
				bShowImageSet = true;
				mViewSetImg = uiApp.loadPage(true, FinalFourCameraCtrl.Page_Image);
				if (mViewSetImg instanceof JPage) {
					JPage page =(JPage) mViewSetImg;
					page.resume();
				}
				// The params are created once, sized from the page's MyUiItem tag, centred and
				// drawn at 0.8 alpha.
				if (mLayoutParams_ImageSet == null) {
					mLayoutParams_ImageSet = new WindowManager.LayoutParams();
					mLayoutParams_ImageSet.type = mTypeLayoutParams;
					mLayoutParams_ImageSet.alpha = 0.8f;
					mLayoutParams_ImageSet.flags = WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
							| WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
							| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
		                    | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		      		mLayoutParams_ImageSet.format = PixelFormat.RGBA_8888;
		            MyUiItem mMyUiItem = (MyUiItem) mViewSetImg.getTag();
					Log.i("zl", "==Width==" + mMyUiItem.getWidth() + "==Height==" + mMyUiItem.getHeight());
		            mLayoutParams_ImageSet.width = mMyUiItem.getWidth();
		            mLayoutParams_ImageSet.height = mMyUiItem.getHeight();
		            mLayoutParams_ImageSet.gravity = Gravity.CENTER;
				}
				mWindowManager.addView(mViewSetImg,
						mLayoutParams_ImageSet);
			}
		}else{
			Log.i("zl", "==showFloatImgSet==bShowImageSet====" + bShowImageSet);
			if (bShowImageSet) {
				bShowImageSet = false;
				// Gets the page view again through loadPage to remove it, then drops the
				// reference.
				mViewSetImg = uiApp.loadPage(true, FinalFourCameraCtrl.Page_Image);
				Log.i("zl", "==showFloatImgSet==mViewSetImg====" + mViewSetImg);
				if (mViewSetImg != null && mWindowManager != null) {
					mWindowManager.removeView(mViewSetImg);
					mViewSetImg = null;
				}
			}
		}
	}

	/**
	 * Shared flag read by getFixLayoutParams. Show and hide must change it before they call that
	 * method.
	 */
	public boolean bShow3DRoundView = false;
	/**
	 * Sends the same action as hide_3DRoundView, but with KEY_TYPE false instead of true.
	 */
	public static Runnable mRunnable_Display_false = new Runnable() {
		@Override
		public void run() {
			Intent mIntent = new Intent();
		    mIntent.setAction("SINGLE_CAMEAR_UPLEFT");
		    mIntent.putExtra("KEY_TYPE", false);
		    App_FourCamera.getInstance().myApplication.sendBroadcast(mIntent);
		}
	};
	/**
	 * Sets iPos_Z and iPos_B to 3 or 2 when the rectangle property matches one of two exact
	 * strings, and to 1 otherwise, including when the property is unset.
	 */
	public Runnable show_3DRoundHomeView = new Runnable() {
		@Override
		public void run() {
			try{	
				String strPipRect = SystemProperties.get("sys.lsec.pip_rect",null);
				if(strPipRect != null && strPipRect.equals("242 68 1266 668"))
				{
					iPos_Z = 3;
					iPos_B = 3;
				}else if (strPipRect != null && strPipRect.equals("520 60 1240 450")){
					iPos_Z = 2;
					iPos_B = 2;
				}else{
					iPos_Z = 1;
					iPos_B = 1;
				}
				Log.i("zl", "==show_3DRoundHomeView==home_Launcher=");
				// home_Launcher stays true only when the main page or its Page_Main notify is
				// missing; otherwise launcher mode and the shown flag are both set and it goes
				// back to false.
				home_Launcher = true;
		    	JPage page = App_FourCamera.this.uiApp.getPage(FinalFourCameraCtrl.Page_Main);
		    	Log.i("zl", "==show_3DRoundHomeView==page==0==");
		    	if(page != null) {
		    		IPageNotify nowHasPage = page.getNotify();
		    		if (nowHasPage instanceof Page_Main){ 
		    			Log.i("zl", "==show_3DRoundHomeView==page==1==");
		    			bPos_Launcher = true;
		        		bShow3DRoundView = true;
		    			home_Launcher = false;
		    		}
		        } 
			}catch(Exception e){
				e.printStackTrace();
			}
			
		}
	};
	/**
	 * The broadcast is sent whenever mPageMain exists. The window is shrunk only when it was
	 * shown. Every exception is caught and ignored.
	 */
	public Runnable hide_3DRoundView = new Runnable() {
		@Override
		public void run() {
	    	try{
	    		if(mPageMain != null){
	    			Intent mIntent = new Intent();
	    		    mIntent.setAction("SINGLE_CAMEAR_UPLEFT");
	    		    mIntent.putExtra("KEY_TYPE", true);
	    		    App_FourCamera.getInstance().myApplication.sendBroadcast(mIntent);
	    	 		if (bShow3DRoundView) {
		                // The flag must be cleared before getFixLayoutParams, so that it returns
		                // the 1x1 hidden size.
		                bShow3DRoundView = false;
		                mVisibility3DClickArea = View.GONE;
		    			mWindowManager.updateViewLayout(mPageMain, getFixLayoutParams());
		        		// Paired with the registration in show_3DRoundView. It runs only when the
		        		// flag was set, so an unregistered receiver is not unregistered.
		        		myApplication.unregisterReceiver(mHomeListenerReceiver);
		        		if (mMyFrameLayout != null) {
		        			mWindowManager.removeView(mMyFrameLayout);
		        		}
		            }
	    		}
	    	}catch(Exception e){
	    	}
		}
	};
	/**
	 * Same as hide_3DRoundView but sends no broadcast and catches no exceptions.
	 */
	public Runnable hide_3DRoundView_hide = new Runnable() {
		@Override
		public void run() {
	    	
	    	if(mPageMain != null){
	    		if (bShow3DRoundView) {
	                bShow3DRoundView = false;
	                mVisibility3DClickArea = View.GONE;
	    			mWindowManager.updateViewLayout(mPageMain, getFixLayoutParams());
	        		myApplication.unregisterReceiver(mHomeListenerReceiver);
	        		if (mMyFrameLayout != null) {
	        			mWindowManager.removeView(mMyFrameLayout);
	        		}
	            }
	    	}
		}
	};
	/**
	 * The flag is set before getFixLayoutParams, so the window gets the full-screen or launcher
	 * size. The guard on the flag keeps the receiver from being registered twice.
	 */
	public Runnable show_3DRoundView = new Runnable() {
		@Override
		public void run() {
			Main.removeRunnable_Ui(mRunnable_Hide);
			if (mPageMain != null && !bShow3DRoundView) {
				bShow3DRoundView = true;
				requestVideoId();
				isupdateSurfaceView();
				mWindowManager.updateViewLayout(mPageMain, getFixLayoutParams());
				goPage(FinalFourCameraCtrl.Page_Empty);
				myApplication.registerReceiver(mHomeListenerReceiver, mHomeFilter);
				if (mMyFrameLayout != null) {
					// Adds the second window with the small params built in Init_3DRoundView.
					mWindowManager.addView(mMyFrameLayout, mLayoutParams_MyFrameLayout);
				}
			}
		}
	};
	/**
	 * Closes the camera view when the system dialogs are closed for the home key or for recent
	 * apps. Other reasons, or no reason at all, are ignored.
	 */
	private BroadcastReceiver mHomeListenerReceiver = new BroadcastReceiver() {
		final String SYSTEM_DIALOG_REASON_KEY = "reason";
		final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
		final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
			Log.i("zl", "===onReceive===action====" + action.toString() + "===reason====" + reason);
			if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				if (reason != null) {
					if (reason.equals(SYSTEM_DIALOG_REASON_HOME_KEY)) {
						hide_Manual();
					} else if (reason.equals(SYSTEM_DIALOG_REASON_RECENT_APPS)) {
						hide_Manual();
					}
				}
			}
		}
	};
	/**
	 * Reapplies the current size, and goes back to Page_Empty only when another page is current.
	 */
	public Runnable mRunnable_UpdateFixSize = new Runnable() {

		@Override
		public void run() {
			mWindowManager.updateViewLayout(mPageMain, getFixLayoutParams());
			if (MyApplication.sPage_Current != FinalFourCameraCtrl.Page_Empty) {
				goPage(FinalFourCameraCtrl.Page_Empty);
			}
		}
	};
	/**
	 * A single fixed object, so Main.removeRunnable_Ui can cancel a delayed hide that was posted
	 * earlier.
	 */
	public Runnable mRunnable_Hide = new Runnable() {

		@Override
		public void run() {
			hide_3DRoundView.run();
		}
	};

	/**
	 * Reschedules itself every 1000 ms as long as Main.DATA[50] is not zero. Each pass also hides
	 * the main page's background.
	 */
	public Runnable mRunnable_UpdateFps = new Runnable() {
		@Override
		public void run() {
			if (Main.DATA[50] != 0) {
				long ticks = SystemClock.uptimeMillis();
				long dtImage = 0;
				long dtInit = 0;
				// The time since the last frame is used once a frame has arrived; before that, the
				// time since init is used.
				if(mTicksImageAvailable > 0){
					dtImage = ticks - mTicksImageAvailable;
				}else if(mTicksInitCamera > 0){
					dtInit = ticks - mTicksInitCamera;
				}
				// no frame for 2.5s, or no first frame 5s after init
				if(dtImage >= 2500l || dtInit >= 5000l){
					bNeedShutDownCameraOnce = true;
				}
		    	JPage page = App_FourCamera.this.uiApp.getPage(FinalFourCameraCtrl.Page_Main);
		    	if(page != null) {
		    		IPageNotify nowHasPage = page.getNotify();
		    		if (nowHasPage instanceof Page_Main){ 
		    			final Page_Main page_Main = (Page_Main)nowHasPage;
		    			page_Main.hideBk();
		    		}
		    	}
				
				Main.postRunnable_Ui(true, this, 1000);
			}
		}
	};

	/**
	 * Shows the window first; show_3DRoundHomeView then switches to launcher mode, which later
	 * size updates use.
	 */
	@Override
	public void onClick(View v) {
		show_3DRoundView.run();
		show_3DRoundHomeView.run();
	}

	@Override
	public void InitPage(JPage page) {
		// Page_Main gets its notify object and a top of 0. Page_Image is also attached to
		// mPageMain straight away.
		switch(page.getId()) {
		case FinalFourCameraCtrl.Page_Main:
			page.setNotify(new Page_Main(page));
			page.setTop(0);
			break;
		case FinalFourCameraCtrl.Page_Image:
			page.setNotify(new Page_Image(page));
			addPage2Parent(mPageMain,FinalFourCameraCtrl.Page_Image);
			break;
		}
	}

	@Override
	public void InitMapPage(MyUi mui) {
		// Maps page ids to the names MyUi loads them by.
		mui.mMapPage.put(FinalFourCameraCtrl.Page_Main, "main_truck");
		mui.mMapPage.put(FinalFourCameraCtrl.Page_Image, "set_image");
	}

	@Override
	public View createUiItemOtherWay(JPage jpage, MyUiItem item) {
		// Only JCameraTextureView items are created here; every other type returns null.
		int type = item.getType();
		switch(type) {
		case FinalFourCameraType.JCameraTextureView:
			return new JCameraTextureView(myApplication);
		}
		return null;
	}
    
	@Override
    public void setProperty(View view) {
        // Input type TYPE_NULL and a null key listener stop keyboard input into any EditText on
        // the pages.
        if (view instanceof EditText) {
            EditText editText = (EditText) view;
            editText.setInputType(InputType.TYPE_NULL);
            editText.setKeyListener(null);
        }
    }

	/**
	 * Loads and adds the page only when no view with that id is already under root, which keeps it
	 * from being added twice.
	 */
	public void addPage2Parent(ViewGroup root, int pageId) {
		if(root == null) return;
        
        View pageView = root.findViewById(pageId);
        if(pageView == null) {
            pageView = uiApp.loadPage(true, pageId);
            if(pageView != null) {
                root.addView(pageView);
            }
        }
    }
    
    /**
     * Pauses the page and takes it out of MyUi's page list before removing it from the view tree.
     */
    public void removePageFromParent(ViewGroup root, int pageId) {
        if(root == null) return;
        
        JPage jpage = (JPage) root.findViewById(pageId);
        if(jpage != null) {
        	jpage.pause();
            jpage.removeFromUiPages();
            root.removeView(jpage);
        }
    }

    /**
     * Pages go into Page_SetMenu's content container when that menu is loaded; otherwise they go
     * into mPageMain.
     */
    public ViewGroup getFixContent() {
        JPage pageRoot = uiApp.getPage(FinalFourCameraCtrl.Page_SetMenu);
        if(pageRoot != null) {
            View pageContent = pageRoot.findViewById(FinalFourCameraCtrl.SetMenu_Content);
            if(pageContent instanceof ViewGroup) {
                return (ViewGroup) pageContent;
            }
        }
        
        return mPageMain;
    }

    /**
     * Page_Empty removes the set menu, Page_Image toggles the image page, and any other page
     * ensures the set menu exists, so getFixContent then returns its container.
     */
    public void doActionBeforeGoPage(int page) {
        switch(page) {
        case FinalFourCameraCtrl.Page_Empty:
            removePageFromParent(mPageMain, FinalFourCameraCtrl.Page_SetMenu);
            break;
        case FinalFourCameraCtrl.Page_Image:
    		Log.i("zl", "======doActionBeforeGoPage====="+ page + "===bShowImageSet===" + bShowImageSet);
    		// toggle the image settings page
    		if(mPageMain != null) {
    			JPage mJPage = (JPage) mPageMain.findViewById(FinalFourCameraCtrl.Page_Image);
        		if(mJPage != null) {
        			removePageFromParent(mPageMain, FinalFourCameraCtrl.Page_Image);
        		} else {
        			addPage2Parent(mPageMain, FinalFourCameraCtrl.Page_Image);
        		}
        	}
            break;
            
        default:
            addPage2Parent(mPageMain, FinalFourCameraCtrl.Page_SetMenu);
            break;
        }
    }

    /**
     * When the main page is not ready, the navigation ends in hide_Manual instead of starting the
     * camera.
     */
    public void doActionWhenGoPage(final int idPageTo) {
    	JPage pageMain = uiApp.getPage(FinalFourCameraCtrl.Page_Main);
		if (pageMain == null) return;
    	IPageNotify nowHasPage = pageMain.getNotify();
    	if (nowHasPage instanceof Page_Main){ 
    		Log.i("zl", "=====doActionWhenGoPage=22222==");
			// Setting the check property to 1 is what lets initCameraSurfaceTexture open the
			// camera.
			SystemProperties.set("persist.fyt.right.check","1");
			SyuJniNative.getInstance().syu_jni_command(0xFD, null, null);
    		final Page_Main page_Main = (Page_Main)nowHasPage;
			
    		// The 200 ms delay runs after this navigation finishes.
    		Main.postRunnable_Ui(false, new Runnable() {
    			
    			@Override
    			public void run() {
    				// Command 22 is sent only when the camera is not already open; command 60 with
    				// 1 is always sent.
    				if (!MyCamera2.getInstance().isCameraOpen()) {
    					Main.PROXY.cmd(22, mVideoId, mVideoId);
    				}
    				Main.PROXY.cmd(60, 1);	
    				Log.i("zlright","=====C_RIGHT_CAMERA_STATE===1=");	
    				page_Main.setVisibilityView(idPageTo);
    				int iScreen = SystemProperties.getInt("persist.sf.full.screen", 0);
    				page_Main.hideTxtTip();
    				Log.i("zl","==iPos_X===" + iPos_X + "====iPos_Y===" + iPos_Y + "=====iPos_W===" + iPos_W + "====iPos_A==" + iPos_A + "===iPos_Z===" + iPos_Z + "===screen===" + iScreen + "==idPageTo==" + idPageTo);		           
    			}
    		}, 200l);
			
    		// Asks a service in another package to hide; startServiceSafely failures are ignored.
    		try{  
				Intent mAuxIntent = new Intent();
				mAuxIntent.setAction("android.fyt.action.360HIDE");
				mAuxIntent.setPackage("com.fyt.screenbutton");
				MyApplication.myApp.startServiceSafely(mAuxIntent);
			}catch(Exception e){
			}
    	} else {
    		Log.i("zl","==========hide_Manual=====2222======");
    		getInstance().hide_Manual();
    	}
    }

    /**
     * Every exception inside is caught and ignored, so a failed navigation leaves the earlier page
     * state in place.
     */
    public void goPage(int idPageTo) {
    	try{
    		// The main page is loaded into mPageMain only once and gets a transparent gradient
    		// with a corner radius of 40.
    		if(mPageMain.findViewById(FinalFourCameraCtrl.Page_Main) == null){
        		JPage pageRoot = uiApp.loadPage(true, FinalFourCameraCtrl.Page_Main);
        		if(pageRoot != null){
        			mPageMain.addView(pageRoot);
            	pageRoot.resume();
            	int[] colors = {Color.TRANSPARENT, Color.TRANSPARENT};
        		GradientDrawable bg = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors);
        		bg.setCornerRadius(40);
        		pageRoot.setBackground(bg);
        		mPageMain.setBackground(bg);
        		}
        	}
            doActionBeforeGoPage(idPageTo);

            int idNowHas = -1;
            JPage pageOld = mPageCurrent;
            if(pageOld != null) { // 当前已有页面
                idNowHas = pageOld.getId();
                if(idNowHas == idPageTo) { // 当前页面id与需添加的页面一致
                    // Returning here skips doActionWhenGoPage, so going again to the current page
                    // only resumes it.
                    if(pageOld.isNeedReload()) {
                        pageOld.removeFromUiPages();
                    } else {
                        pageOld.resume();
                        return;
                    }
                }
            }
            // sPage_Current is updated even when loadPage returns null.
            JPage page = uiApp.loadPage(true, idPageTo);
            MyApplication.sPage_Current = idPageTo;

            ViewGroup parent = getFixContent();
            // The page is added only when it is not already a child of the container.
            if((page != null) && (parent.indexOfChild(page) < 0)) {
                parent.addView(page);
            }
            mPageCurrent = page;
            // old page
            if(pageOld != null) {
                pageOld.pause();
                
                // A page with the same id was already removed above when it needed a reload, so it
                // is removed only once.
                if(idNowHas != idPageTo) {
                    pageOld.removeFromUiPages();
                }
                
                // 替换了parent/ViewGroup, 要移除
                ViewParent parent2 = pageOld.getParent();
                // The old page is detached from whichever parent holds it, because the container
                // may have changed between pages.
                if(parent2 instanceof ViewGroup) {
                    ((ViewGroup) parent2).removeView(pageOld);
                }
            }
            
            // new page
            if(page != null) {
                page.resume();
            }
            // Runs the main page checks after every real page change.
            doActionWhenGoPage(idPageTo);
    	} catch(Exception e) {
    		
    	}
    }

	/**
	 * Adding 0.5 before truncating rounds to the nearest pixel, for example 3 dp at density 1.5
	 * gives 5 px.
	 */
	public int dp2px(float dp) {
	    return (int)(dp * myApplication.getResources()
	    		.getDisplayMetrics().density + 0.5f);
	}
	/**
	 * getRealSize reports the full display size, without subtracting system decorations.
	 */
	public int getScreenWidth() {
		Point point = new Point();
		mWindowManager.getDefaultDisplay().getRealSize(point);
		return point.x;
	}
	public int getScreenHeight() {
		Point point = new Point();
		mWindowManager.getDefaultDisplay().getRealSize(point);
		return point.y;
	}
	
	/**
	 * Does nothing for an empty name or an empty raw value. Parse errors are caught and their
	 * stack trace printed.
	 */
	public void ReadMethod(String strRaw) {
		if (!TextUtils.isEmpty(strRaw)) {
			try {
				String val_path = uiApp.getRaw(strRaw);
				if (!TextUtils.isEmpty(val_path)) {
					Markup markup = new Markup();
					markup.ReadXML(val_path);
					if (markup.IntoItem()) {
						do {
							markup.FindToken(markup.mItemCur.mStrBuff,
									markup.mItemCur.mPosEnd
									- markup.mItemCur.mPosStart, 0,
									null);

						} while (markup.NextItem());
						markup.ExitItem();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Either reflective method stays null if ActivityManager declares no method with that exact
	 * name.
	 */
	public void getMethod() {
		ReadMethod("conf_method");
		Method[] methods = ActivityManager.class.getDeclaredMethods();
		for (Method method : methods) {
			if (method.getName().equals("fytgetState")) {
				fytGetState = method;
			} else if (method.getName().equals("fytsetState")) {
				fytSetState = method;
			}
		}
	}


	/**
	 * Same steps as hide_Manual, except it sends no command 22 after closing the camera.
	 */
	public void hide_Manual_aux() {
			Log.i("zlright","=2=hide_Manual===C_RIGHT_CAMERA_STATE===0=");
			Main.PROXY.cmd(60, 0);
			SystemProperties.set("persist.fyt.right.check","0");
			SyuJniNative.getInstance().syu_jni_command(0xFD, null, null);
			if (isCameraOpen()) {
				MyCamera2.getInstance().shutDown();
			}
			hide_ManImage();
			iPos_B = 0;
			hide_3DRoundView.run();
			try{  
				Intent mAuxIntent = new Intent();
				mAuxIntent.setAction("android.fyt.action.360SHOW");
				mAuxIntent.setPackage("com.fyt.screenbutton");
				MyApplication.myApp.startServiceSafely(mAuxIntent);
			}catch(Exception e){
			}
	}
	
	/**
	 * Clears the check property first, so initCameraSurfaceTexture will not reopen the camera
	 * until the main page is entered again.
	 */
	public void hide_Manual() {
		Log.i("zlright","==hide_Manual===C_RIGHT_CAMERA_STATE===0=");	
		Main.PROXY.cmd(60, 0);
		SystemProperties.set("persist.fyt.right.check","0");
		SyuJniNative.getInstance().syu_jni_command(0xFD, null, null);
		if (isCameraOpen()) {
			MyCamera2.getInstance().shutDown();			
			// Sent only after the camera was open, with 0 as the second argument instead of
			// mVideoId.
			Main.PROXY.cmd(22, App_FourCamera.mVideoId, 0);
		}
		
		hide_ManImage();
		iPos_B = 0;
		hide_3DRoundView.run();
		
		try{  
			Intent mAuxIntent = new Intent();
	        mAuxIntent.setAction("android.fyt.action.360SHOW");
	        mAuxIntent.setPackage("com.fyt.screenbutton");
			MyApplication.myApp.startServiceSafely(mAuxIntent);
		}catch(Exception e){
		}		
	}
	/**
	 * Removes the image page only when it is attached to mPageMain; otherwise it does nothing.
	 */
	public void hide_ManImage() {
		Log.i("zl", "==========hide_Manual=======mPageMain====" + mPageMain);
		if(mPageMain != null) {
			JPage pageima = (JPage) mPageMain.findViewById(FinalFourCameraCtrl.Page_Image);
			Log.i("zl", "==========hide_Manual=======pageima====" + pageima);
			if (pageima != null) {
				removePageFromParent(mPageMain, FinalFourCameraCtrl.Page_Image);
			}
		}
	}

}
