package com.valdetra;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.app.MyUi;
import com.pelvoto.core.frame.app.Zip4jUtilFunc;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.app.App;
import com.valdetra.app.ipc.FourCamera_Ipc;
import com.valdetra.app.ipc.RightCamera_Ipc_New;
import com.valdetra.rightcamera.App_FourCamera;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.page.Page_Main;

import java.util.Arrays;

/**
 * The Application of every test (robolectric.properties): Robolectric makes a new App for each
 * test but keeps the classes' statics, so the singletons and listener lists of the earlier test's
 * App are dropped first; then App starts as on a device.
 */
public class TestApp extends App {
	@Override
	public void onCreate() {
		MyApplication.mActs.clear();
		MyApplication.mListUiNotify_Main.clear();
		MyApplication.mListUiNotify_Canbus.clear();
		MyApplication.mListUiNotify_Sys.clear();
		MyApplication.mListConnectedMain.clear();
		MyApplication.sPage_Current = 0;
		MyApplication.sPage_WillBe = 0;
		MyApplication.mIsOldService = false;
		MyApplication.mStrFolderAsset = "";
		MyUi.mStrHeadXml = "";
		Arrays.fill(Main.DATA, 0);
		Main.mVideoChannelCurrent = 0;
		Main.mConf_PlatForm = 0;
		Zip4jUtilFunc.mHashMapZipFile.clear();
		App_RightCamera.instance = null;
		App_RightCamera.mInterfaceAv.clear();
		App_RightCamera.bHaveResponseRequest = false;
		App_RightCamera.mCarBackState = 0;
		RightCamera_Ipc_New.ntsc = -1;
		RightCamera_Ipc_New.lNtsc = false;
		RightCamera_Ipc_New.FixVideoId = false;
		App_FourCamera.instance = null;
		FourCamera_Ipc.ipc_NTSC_PAL = -1;
		FourCamera_Ipc.ipc_SIGNAL_ON = false;
		FourCamera_Ipc.ipc_FixVideoId = false;
		Page_Main.instance = null;
		super.onCreate();
	}
}
