package com.pelvoto.core.frame.app;

import android.app.Activity;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Intent;

import com.pelvoto.core.util.FuncUtils;
import com.pelvoto.core.util.IConnectedMain;
import com.pelvoto.core.util.IUiNotify;

import java.util.ArrayList;

/**
 * Base Application: the process-wide state the modules read, and the listener lists the IPC
 * observers feed.
 */
public class MyApplication extends Application implements IConnectedMain {
	public static MyApplication myApp = null;
	public static ArrayList<Activity> mActs = new ArrayList<Activity>();

	public static int sPage_Current = 0;
	public static int sPage_WillBe = 0;

	public static boolean mIsOldService = false;
	public static int mIdPlatForm = 0;
	public static int mIdCustomer = 0;
	public static int mIdChip = 0;
	/** Sub folder of assets/core_ogg that holds the skin zip; empty means core_ogg itself. */
	public static String mStrFolderAsset = "";
	public static ContentResolver mContentResolver = null;

	public static ArrayList<IUiNotify> mListUiNotify_Main = new ArrayList<IUiNotify>();
	public static ArrayList<IUiNotify> mListUiNotify_Canbus = new ArrayList<IUiNotify>();
	public static ArrayList<IUiNotify> mListUiNotify_Sys = new ArrayList<IUiNotify>();
	public static ArrayList<IConnectedMain> mListConnectedMain = new ArrayList<IConnectedMain>();

	@Override
	public void onCreate() {
		myApp = this;
		super.onCreate();
		mContentResolver = getContentResolver();
		FuncUtils.getDisplayMetrics(this);
	}

	/**
	 * Tells every listener that the main service is connected, in the order they were added.
	 */
	@Override
	public void onConnected_Main() {
		for (IConnectedMain item : mListConnectedMain) {
			item.onConnected_Main();
		}
	}

	public void startAct(Class<?> cls) {
		Intent intent = new Intent(this, cls);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts another app at its launcher activity; does nothing when the package is not installed.
	 */
	public void startAct(String strPackage) {
		try {
			Intent intent = getPackageManager().getLaunchIntentForPackage(strPackage);
			if (intent != null) {
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * A service that is missing or may not be started from here is skipped, not thrown.
	 */
	public void startServiceSafely(Intent intent) {
		try {
			startService(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * True while one of this app's screens is on top.
	 */
	public boolean isAppTop() {
		for (Activity act : mActs) {
			if (act instanceof MyActivity && ((MyActivity) act).isTop())
				return true;
		}
		return false;
	}
}
