/*
 * Takes remote module 1 on connect; with no IRegisterModuleCallBack set it registers itself for
 * code 0 with an ms argument of 1, otherwise the callback alone decides the codes. Updates from
 * binder threads are wrapped in Runnable_Update and posted to the UI handler for mUiNotifyEvent.
 */
package com.pelvoto.core.ipc.module.main;

import android.os.RemoteException;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

/**
 * Singleton callback of the system module: every update is queued to the UI thread and passed on
 * as it came. By default only code 0 (the package in front, in strs[0]) is registered.
 */
public class Sys extends IModuleCallback.Stub implements IConnStateListener {

	private static Sys INSTANCE = new Sys();
	/**
	 * A callback set here replaces the default code-0 registration, so it must register code 0
	 * itself to keep that update.
	 */
	public static IRegisterModuleCallBack mRegisterCallBack;

	public static Sys getInstance() {
		return INSTANCE;
	}

	private Sys() {
	}

	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();

	public static ModuleProxy PROXY = new ModuleProxy();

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
			mUiNotifyEvent.updateNotify(this.updateCode, this.ints, this.flts, this.strs);
		}
	}

	@Override
	public void update(int updateCode, int[] ints, float[] flts, String[] strs)
			throws RemoteException {
		// Posted without removing earlier ones, so no update is dropped.
		Main.postRunnable_Ui(false, new Runnable_Update(
										updateCode, ints, flts, strs));
	}

	@Override
	public void onConnected(IRemoteToolkit toolkit) {
		try {
			// remote module id of the system module
			PROXY.setRemoteModule(toolkit.getRemoteModule(1));
		} catch (RemoteException e) {
			e.printStackTrace();
			// PROXY keeps its previous module and nothing is registered.
			return;
		}
		Sys handler = Sys.getInstance();
		// Registration runs on every connect, including a reconnect after onDisconnected.
		if (mRegisterCallBack == null)
			PROXY.register(handler, 0, 1);
		else
			mRegisterCallBack.register(handler);
	}

	@Override
	public void onDisconnected() {
		// Commands and registrations through PROXY do nothing until connected again.
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(
			IRegisterModuleCallBack registerCallBack) {
		mRegisterCallBack = registerCallBack;
	}
}
