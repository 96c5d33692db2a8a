/*
 * Sets up the application process: it reads platform options from a raw XML resource, starts the
 * camera component, then connects to the Main, Canbus and Sys service modules. Each module's UI
 * notification hook is pointed at a dispatcher that forwards every update to the listeners in
 * MyApplication's matching list, which is where FourCamera_Ipc adds its handlers. onCreate fixes
 * the order: configuration first, then the base class, then the camera component, then IPC.
 */
package com.valdetra.app;

import android.text.TextUtils;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.ipc.Conn;
import com.pelvoto.core.ipc.module.main.Canbus;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.ipc.module.main.Sys;
import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.IUiNotify;
import com.pelvoto.core.util.Markup;
import com.valdetra.rightcamera.App_FourCamera;

public class App extends MyApplication {
	/**
	 * Casts the static myApp from the base class, so it only returns this instance after the
	 * application has been created.
	 */
	public static App getApp() {
		return (App) myApp;
	}

	/**
	 * Stays null until initIpc builds it during onCreate.
	 */
	public Conn mConn = null;

	@Override
	public void onCreate() {
		// Runs before super.onCreate so the platform value and the old-service flag are already
		// set when the base class's onCreate runs.
		ReadConf();
		
		super.onCreate();
		
		// The camera component is created before initIpc registers the module callbacks and opens
		// the connection.
		App_FourCamera.getInstance().onCreate(this);

		mRunnable_InitIpc.run();
	}

	/**
	 * onCreate calls run() directly, so IPC setup happens synchronously on the creating thread.
	 */
	public Runnable mRunnable_InitIpc = new Runnable() {
		public void run() {
			initIpc();
		}
	};

	public void initIpc() {
		// 注册回调
		Main.mUiNotifyEvent.uiNotify = notify_Main;
		Canbus.mUiNotifyEvent.uiNotify = notify_Canbus;
		Sys.mUiNotifyEvent.uiNotify = notify_Sys;

		// The application object is passed as both constructor arguments. Canbus and Main are
		// observed with RegCode's registration callbacks, while Sys is added with a null one.
		mConn = new Conn(getApp(), getApp());
		mConn.addObserver(Canbus.getInstance(), RegCode.mRegister_Canbus);
		mConn.addObserver(Main.getInstance(), RegCode.mRegister_Main);
		mConn.addObserver(Sys.getInstance(), null);
	}

	/**
	 * Forwards each update unchanged to every listener in mListUiNotify_Main, in list order; the
	 * Canbus and Sys dispatchers below do the same for their own lists.
	 */
	private IUiNotify notify_Main = 
	new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray){
			for (IUiNotify item : mListUiNotify_Main) {
				item.onNotify(updateCode, intArray, floatArray, strArray);
			}
		}
	};

	private IUiNotify notify_Canbus = 
	new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray){
			for (IUiNotify item : mListUiNotify_Canbus) {
				item.onNotify(updateCode, intArray, floatArray, strArray);
			}
		}
	};

	private IUiNotify notify_Sys = 
	new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray){
			for (IUiNotify item : mListUiNotify_Sys) {
				item.onNotify(updateCode, intArray, floatArray, strArray);
			}
		}
	};

	public void ReadConf() {
		// Any exception, including a missing resource or malformed XML, ends reading silently and
		// keeps whatever settings were applied before the failure.
		try {
			int id = getResources().getIdentifier("conf_platform", "raw", getPackageName());
			if (id >= 0) {
				String str = FuncUtils.readStrFromStream(getResources().openRawResource(id));
				if (!TextUtils.isEmpty(str)) {
					Markup markup = new Markup();
					markup.ReadXML(str);

					// Walks every item. "platform" passes its value to Main.initPlatForm, and
					// "old_service" sets mIsOldService only when its value is exactly "1". Items
					// with other or missing names are skipped, and a repeated "platform" item
					// calls initPlatForm again with the later value.
					if (markup.IntoItem()) {
						do {
							String name = markup.GetAttr("name");
							if (name != null) {
								if(name.equals("platform")) {
									String value = markup.GetAttr("value");
									if(value != null) {
										Main.initPlatForm(value);
									}
								}
								else if(name.equals("old_service")) {
									String value = markup.GetAttr("value");
									if(value != null && value.equals("1")) {
										MyApplication.mIsOldService = true;
									}
								}
							}
						} while (markup.NextItem());

						markup.ExitItem();
					}
				}
			}
		} catch (Exception e) {}
	}

	/**
	 * After the base handling runs, a video id is requested only while the 3D round view is
	 * flagged as shown.
	 */
	@Override
	public void onConnected_Main() {
		super.onConnected_Main();
		if(App_FourCamera.getInstance().bShow3DRoundView) {
			App_FourCamera.requestVideoId();
		}
	}
}
