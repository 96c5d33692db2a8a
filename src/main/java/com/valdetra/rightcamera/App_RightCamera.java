/*
 * Application-level singleton for the right-camera app. The constructor opens preferences and may
 * replace the camera-id provider from system properties. onCreate then reads the raw XML config
 * into image presets and MID, resolves screen-controller methods by reflection, registers
 * receivers and starts IPC. Shared static state (MID, the reversing state, the listener list) is
 * read by pages. Signal and reversing events are fanned out to every Interface_RightCamera in
 * mInterfaceAv, the signal ones posted to the UI thread first. The _8700 setters work only after
 * InitScreenController has obtained the brightness object.
 */
package com.valdetra.rightcamera;

import android.content.IntentFilter;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.pelvoto.core.frame.app.MyApp;
import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.app.MyUi;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.IConnectedMain;
import com.pelvoto.core.util.InterfaceGetCameraId;
import com.pelvoto.core.util.Markup;
import com.pelvoto.core.util.MySharePreference2;
import com.pelvoto.core.util.share.ShareHandler;
import com.valdetra.app.ipc.RightCamera_IpcObj;
import com.valdetra.rightcamera.broadcast.Receiver;
import com.valdetra.rightcamera.broadcast.Receiver_TimeUpdate;
import com.valdetra.rightcamera.page.Page_Set_Img;
import com.valdetra.rightcamera.page.Page_Set_RectF;
import com.valdetra.rightcamera.util.ConnectUtil;
import com.valdetra.rightcamera.util.SignalListener;

import java.lang.reflect.Method;
import java.util.ArrayList;

public class App_RightCamera extends MyApp implements IConnectedMain {
	public static App_RightCamera instance;

	public static final int MID_Bright = 0;
	public static final int MID_Contrast = 1;
	public static final int MID_Color = 2;

	/**
	 * Per-index multipliers for getVal_6025, used when the 2850 check is false; they have three
	 * entries, so index must stay below 3.
	 */
	public static final int[] KRatio_6025 = { 4, 7, 4 };
	public static final int[] KRatio_6025_2850 = { 6, 3, 4 };
	public static final int RANGE = 20;

	/**
	 * Filled by ReadMID from a comma-separated value, and null until a matching item is read; the
	 * getVal helpers return 0 while it is null.
	 */
	public static int[] MID;

	public static boolean bHaveResponseRequest = false;
	public static int mVideoId = 6;
	public static final int CARBACK_STATE_IDLE = 0;
	public static final int CARBACK_STATE_WORKING = 1;
	public static final int CARBACK_STATE_WAITRESPONSE = 2;
	public static int mCarBackState = CARBACK_STATE_IDLE;

	/**
	 * Static, so every listener added here receives each fan-out below, in insertion order.
	 */
	public static ArrayList<Interface_RightCamera> mInterfaceAv = new ArrayList<Interface_RightCamera>();
	public RightCamera_IpcObj mIpcObj = new RightCamera_IpcObj();
	public ConnectUtil mConnectUtil = new ConnectUtil();

	private Receiver mReceiver = new Receiver();
	private Receiver_TimeUpdate mReceiver_TimeUpdate = new Receiver_TimeUpdate();

	/**
	 * Created lazily on first call. The constructor does not assign instance, so an object built
	 * directly is not the one returned here.
	 */
	public static App_RightCamera getInstance() {
		if (instance == null) {
			instance = new App_RightCamera();
		}
		return instance;
	}

	/**
	 * If both property checks match, the 815 branch runs second, so its provider (id 1) replaces
	 * the 6316N one (id 0), while strCvbs keeps the 6316N value.
	 */
	public App_RightCamera() {
		uiApp = new MyUi(MyApplication.myApp, null, null, null);
		mySharePreference2 = new MySharePreference2();
		mySharePreference2.init(MyApplication.myApp, "RightCamera_Data");

		final String strPlatform = SystemProperties.get("ro.fyt.realplatform",
				"");
		if (strPlatform.equals("6316N")) {
			MyCameraUtil.strCvbs = "sys.fyt.cvbs_2.";
			MyCameraUtil.mInterfaceGetCameraId = new InterfaceGetCameraId() {
				public int getCameraId() {
					return 0;
				}
			};
		}

		final String strPlatform_815 = SystemProperties.get("ro.fyt.platform",
				"");
		if (strPlatform_815.equals("815")) {
			MyCameraUtil.mInterfaceGetCameraId = new InterfaceGetCameraId() {
				public int getCameraId() {
					return 1;
				}
			};
		}
	}

	/**
	 * True only when the current video channel equals mVideoId, which is 6 unless reassigned.
	 */
	public boolean isFixVideoId() {
		return Main.mVideoChannelCurrent == mVideoId;
	}

	public static Method screenController_getVideoBrightness;
	public static Method screenController_setVideoBrightness;
	public static Method screenManager_getController;
	public static Object mScreenManager;
	public static Object mScreenController;
	public static Object mScreenBrightness;

	/**
	 * ReadConf relies on uiApp from the constructor. getMethod must run before
	 * InitScreenController, which skips any step whose reflected method is still null. Registering
	 * in mListConnectedMain last means onConnected_Main reaches listeners only after setup.
	 */
	public void onCreate(MyApplication myApplication) {
		this.myApplication = myApplication;

		ReadConf();
		getMethod();
		InitBroadCast();
		InitScreenController();

		mIpcObj.initIpc();
		Page_Set_Img.initPara();
		MyApplication.mListConnectedMain.add(this);
	}

	/**
	 * Both receivers use Integer.MAX_VALUE priority, so for ordered broadcasts they run ahead of
	 * lower-priority receivers.
	 */
	public void InitBroadCast() {
		IntentFilter iFilter = new IntentFilter();
		iFilter.addAction("com.fyt.systemui.remove");
		iFilter.setPriority(Integer.MAX_VALUE);
		MyApplication.myApp.registerReceiver(mReceiver, iFilter);

		IntentFilter iFilterTime = new IntentFilter();
		iFilterTime.addAction("android.intent.action.TIME_SET");
		iFilterTime.addAction("android.intent.action.TIME_TICK");
		iFilterTime.addAction("android.intent.action.TIMEZONE_CHANGED");
		iFilterTime.setPriority(Integer.MAX_VALUE);

		MyApplication.myApp.registerReceiver(mReceiver_TimeUpdate, iFilterTime);
	}

	// Looks up the hidden screen controller methods by reflection
	public void getMethod() {
		// Only the first getController found is kept. For the controller, a later overload with
		// the same name overwrites an earlier one. Any exception, such as a missing class, is
		// swallowed and leaves the fields null, which turns InitScreenController and the _8700
		// setters into no-ops.
		try {
			Class<?> c_ScreenManager = Class.forName("android.hardware.screen.ScreenManager");
			if (c_ScreenManager != null) {
				final Method[] arrMthsScreenManager = c_ScreenManager.getDeclaredMethods();
				for (Method m : arrMthsScreenManager) {
					if (m.getName().equals("getController")) {
						screenManager_getController = m;
						break;
					}
				}
			}

			Class<?> c_ScreenController = Class.forName("android.hardware.screen.ScreenManager$ScreenController");
			if (c_ScreenController != null) {
				final Method[] arrMthsScreenController = c_ScreenController.getDeclaredMethods();
				for (Method m : arrMthsScreenController) {
					String strNameMethod = m.getName();
					if (strNameMethod.equals("getVideoBrightness")) {
						screenController_getVideoBrightness = m;
					} else if (strNameMethod.equals("setVideoBrightness")) {
						screenController_setVideoBrightness = m;
					}
				}
			}
		} catch (Exception e) {
		}
	}

	public void InitScreenController() {
		if (screenManager_getController != null) {
			// The "screen" service is passed as the target of getController, with argument 1.
			mScreenManager = MyApplication.myApp.getSystemService("screen");
			try {
				mScreenController = screenManager_getController.invoke(mScreenManager, 1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// mScreenBrightness is cached once here. Both setters change this same object in place,
		// then send it whole.
		if (mScreenController != null && screenController_getVideoBrightness != null) {
			try {
				mScreenBrightness = screenController_getVideoBrightness.invoke(mScreenController);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Maps the user value to luma as val*2+100, plus 4 for customer 4. For example, val 10 gives
	 * 120, or 124 for customer 4.
	 */
	public void setBright_8700(int val) {
		if(mScreenBrightness!=null)
		{
			int iFixVal = val * 2 + 100;
			switch (MyApplication.mIdCustomer) {
	  		case 4:
	  			iFixVal+=4;
	  			break;
	  		}
			try {
				// Because the object is shared, the last contrast written is resent together with
				// the new luma.
				mScreenBrightness.getClass().getDeclaredField("luma").setInt(mScreenBrightness, iFixVal);
				if(mScreenController!=null && screenController_setVideoBrightness!=null)
				screenController_setVideoBrightness.invoke(mScreenController, mScreenBrightness);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The value is written to contrast unchanged, except that customer 4 adds 2 (10 becomes 12).
	 */
	public void setContrast_8700(int val) {
		if(mScreenBrightness!=null)
		{
			try {
				int iFixVal = val;
				switch (MyApplication.mIdCustomer) {
		  		case 4:
		  			iFixVal+=2;
		  			break;
		  		}
				mScreenBrightness.getClass().getDeclaredField("contrast").setInt(mScreenBrightness, iFixVal);
				if(mScreenController!=null && screenController_setVideoBrightness!=null)
					screenController_setVideoBrightness.invoke(mScreenController, mScreenBrightness);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Goes through getInstance, so it writes to the singleton's preferences even when called on
	 * another object.
	 */
	public void saveImageSet() {
		App_RightCamera.getInstance().mySharePreference2.saveIntValue("bright_user",
				Page_Set_Img.mBright_User);
		App_RightCamera.getInstance().mySharePreference2.saveIntValue("contrast_user",
				Page_Set_Img.mContrast_User);
		App_RightCamera.getInstance().mySharePreference2.saveIntValue("color_user",
				Page_Set_Img.mColor_User);
		App_RightCamera.getInstance().mySharePreference2.saveIntValue("image_mode",
				Page_Set_Img.mSetImgMode);
	}

	/**
	 * Scans every item and rebuilds MID from each one named "MID", so the last such item wins. For
	 * example, the value "50,60,70" gives three entries. If the resource is empty or has no such
	 * item, MID keeps its previous contents.
	 */
	public void ReadMID(String mid) {
		try {
			String strXml = uiApp.getRaw(
					mid);
			if (!TextUtils.isEmpty(strXml)) {
				Markup xml = new Markup();
				xml.ReadXML(strXml);
				if (xml.IntoItem()) {
					do {
						String strName = xml.GetAttr("name");
						if (strName != null && strName.equals("MID")) {
							String str = xml.GetAttr("value");
							if (str != null) {
								String[] strArray = str.split(",");
								int iLenArray = strArray.length;
								MID = new int[iLenArray];
								for (int i = 0; i < iLenArray; i++) {
									MID[i] = FuncUtils.myParseInt(strArray[i]);
								}
							}
						}
					} while (xml.NextItem());
					xml.ExitItem();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Each preset value is read in the order bright, color, contrast, which differs from the MID_*
	 * index order of bright, contrast, color. A list with fewer than three parts is ignored.
	 * EnableFocusChange can only be set true here.
	 */
	public void ReadConf() {
		try {
			String strXml = uiApp.getRaw(
					"conf_platform");
			if (!TextUtils.isEmpty(strXml)) {
				Markup xml = new Markup();
				xml.ReadXML(strXml);
				if (xml.IntoItem()) {
					do {
						String strName = xml.GetAttr("name");
						if (strName != null) {
							if (strName.equals("EnableFocusChange")) {
								String str = xml.GetAttr("value");
								if (str != null && str.equals("1")) {
									bEnableFocusChange = true;
								}
							} else if (strName.equals("ImgSet_Standard")) {
								String str = xml.GetAttr("value");
								if (str != null) {
									String[] strArray = str.split(",");
									int iLenArray = strArray.length;
									if (iLenArray >= 3) {
										Page_Set_Img.Bright_Standard = FuncUtils
												.myParseInt(strArray[0]);
										Page_Set_Img.Color_Standard = FuncUtils
												.myParseInt(strArray[1]);
										Page_Set_Img.Contrast_Standard = FuncUtils
												.myParseInt(strArray[2]);
									}
								}
							} else if (strName.equals("ImgSet_Soft")) {
								String str = xml.GetAttr("value");
								if (str != null) {
									String[] strArray = str.split(",");
									int iLenArray = strArray.length;
									if (iLenArray >= 3) {
										Page_Set_Img.Bright_Soft = FuncUtils
												.myParseInt(strArray[0]);
										Page_Set_Img.Color_Soft = FuncUtils
												.myParseInt(strArray[1]);
										Page_Set_Img.Contrast_Soft = FuncUtils
												.myParseInt(strArray[2]);
									}
								}
							} else if (strName.equals("ImgSet_Fancy")) {
								String str = xml.GetAttr("value");
								if (str != null) {
									String[] strArray = str.split(",");
									int iLenArray = strArray.length;
									if (iLenArray >= 3) {
										Page_Set_Img.Bright_Fancy = FuncUtils
												.myParseInt(strArray[0]);
										Page_Set_Img.Color_Fancy = FuncUtils
												.myParseInt(strArray[1]);
										Page_Set_Img.Contrast_Fancy = FuncUtils
												.myParseInt(strArray[2]);
									}
								}
							}
						}
					} while (xml.NextItem());
					xml.ExitItem();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This runs after the try block, so the rect offsets and MID are set even when config
		// parsing throws.
		switch (Main.mConf_PlatForm) {
		case 7:
			Page_Set_RectF.iLeftN = 3;
			Page_Set_RectF.iTopN = 4;
			Page_Set_RectF.iRightN = 4;
			Page_Set_RectF.iBottomN = 2;
			Page_Set_RectF.iLeftP = 0;
			Page_Set_RectF.iTopP = 2;
			Page_Set_RectF.iRightP = 8;
			Page_Set_RectF.iBottomP = 6;
			break;
		}

		// Priority order: the 2825 chip, then the 2850 chip, then platform 6 (with a PR2000
		// variant), and otherwise the customer id, where unknown ids fall back to "mid_syu".
		if(ShareHandler.isTp2825()){
			ReadMID("mid_2825");
		}else
		if(ShareHandler.isTp2850()){
			ReadMID("mid_2850");
		}else
		if(Main.mConf_PlatForm == 6){
			if(ShareHandler.isTpPR2000()){
				ReadMID("mid_6025_pr2000");
			}
			else{
				ReadMID("mid_6025");
			}
		}
		else
		switch (MyApplication.mIdCustomer) {
		case 2:
			ReadMID("mid_syu");
			break;
		case 4:
			ReadMID("mid_yg");
			break;
		case 6:
			ReadMID("mid_zyc");
			break;
		case 10:
			ReadMID("mid_cxj");
			break;
		case 15:
			ReadMID("mid_kq");
			break;
		case 12:
			ReadMID("mid_yl");
			break;
		case 7:
			ReadMID("mid_rl");
			break;
		case 18:
			ReadMID("mid_zat");
			break;
		case 27:
			ReadMID("mid_xjl");
			break;
		default:
			ReadMID("mid_syu");
			break;
		}
	}

	/**
	 * With MID[0]=100 and val 5, the result is 100-(10-5)*4=80, or 100-5*6=70 when the 2850 check
	 * is true. At val 10 the result is MID itself. Returns 0 when MID is null or the index is past
	 * its end.
	 */
	public static int getVal_6025(int val, int index) {
		if (MID != null && index < MID.length) {
			if(ShareHandler.isTp2850()){
				return MID[index] - (10 - val) * KRatio_6025_2850[index];
			}

			return MID[index] - (10 - val) * KRatio_6025[index];

		}
		return 0;
	}

	/**
	 * Uses a fixed step of 4 per unit. For example, MID 100 and val 7 give 88.
	 */
	public static int getVal_3188(int val, int index) {
		if (MID != null && index < MID.length)
			return MID[index] - (10 - val) * 4;
		return 0;
	}

	/**
	 * Inverse of getVal_3188 for a raw byte. Both branches amount to val & 0xff, giving 0..255.
	 * Integer division truncates toward zero. For example, MID 100 and byte 88 give 10-12/4=7, and
	 * byte 0xC8 becomes 200, giving 10-(-100)/4=35.
	 */
	public static int getValInt_3188(byte val, int index) {
		int iDest;
		if ((val & 0x80) == 0) {
			iDest = val;// 正数 不需要转换
		} else {
			iDest = val & 0xff;// 负数 需要转换
		}

		if (MID != null && index < MID.length)
			return 10 - (MID[index] - iDest) / 4;
		return 0;
	}

	@Override
	public void onConnected_Main() {
		// Called for this object once it is in MyApplication.mListConnectedMain, and forwards the
		// call to every listener.
		for (Interface_RightCamera inter : mInterfaceAv) {
			inter.onConnected_Main();
		}
	}

	/**
	 * The runnables are created once and reused for each post, so repeated events post the same
	 * instance.
	 */
	Runnable mRunnable_OnSignal = new Runnable() {
		public void run() {
			for (Interface_RightCamera inter : mInterfaceAv) {
				inter.onSignal();
			}
		}
	};

	Runnable mRunnable_OnNoSignal = new Runnable() {
		public void run() {
			for (Interface_RightCamera inter : mInterfaceAv) {
				inter.onNoSignal();
			}
		}
	};

	Runnable mRunnable_OnSignalNtscOrPal = new Runnable() {
		public void run() {
			for (Interface_RightCamera inter : mInterfaceAv) {
				inter.onSignalNtscOrPal();
			}
		}
	};

	public SignalListener mSignalListener = new SignalListener() {
		@Override
		public void onSignal() {
			Main.postRunnable_Ui(true, mRunnable_OnSignal);

		}

		@Override
		public void onNoSignal() {
			// Unlike the other two events, no-signal is posted with an extra argument of 10.
			Main.postRunnable_Ui(true, mRunnable_OnNoSignal, 10);
		}

		@Override
		public void onStopPreview() {
		}

		@Override
		public void onResumeDisplay() {

		}

		@Override
		public void onSignalNtscOrPal() {
			Main.postRunnable_Ui(true, mRunnable_OnSignalNtscOrPal);
		}

	};

	public void onBackCarStart() {
		// The state is set before notifying, so listeners already see WORKING; onBackCarEnd
		// likewise resets to IDLE first.
		mCarBackState = CARBACK_STATE_WORKING;
		for (Interface_RightCamera inter : mInterfaceAv) {
			inter.onBackCarStart();
		}
	}

	public void onBackCarEnd() {
		mCarBackState = CARBACK_STATE_IDLE;
		for (Interface_RightCamera inter : mInterfaceAv) {
			inter.onBackCarEnd();
		}
	}

	/**
	 * True for page ids 140001 through 150000 inclusive.
	 */
	public static boolean includePage(int idPage) {
		if (idPage >= 140001) {
			if (idPage < 150001) {
				return true;
			}
		}
		return false;
	}

	public boolean isAppTop() {
		// Requires both that the app is on top and that the current page id is in this app's
		// range.
		if (MyApplication.myApp.isAppTop()) {
			if (App_RightCamera.includePage(MyApplication.sPage_Current)) {
				return true;
			}
		}
		return false;
	}
}
