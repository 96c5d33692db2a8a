/*
 * Takes remote module 2 from the toolkit on connect and registers only through mRegisterCallBack,
 * so without one set it receives no updates. Binder calls to update are copied into
 * Runnable_Update objects and posted to the UI handler, where mUiNotifyEvent hands them on.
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
 * Singleton callback of the vehicle-bus module: every update is queued to the UI thread and
 * passed on as it came. It has no default codes: the set IRegisterModuleCallBack names them.
 */
public class Canbus extends IModuleCallback.Stub implements IConnStateListener {

	private static Canbus INSTANCE = new Canbus();
	/**
	 * Static and shared by the one instance; whatever is set here is used at the next connect.
	 */
	public static IRegisterModuleCallBack mRegisterCallBack;

	public static Canbus getInstance() {
		return INSTANCE;
	}

	private Canbus() {
	}

	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();

	public static ModuleProxy PROXY = new ModuleProxy();

	/**
	 * Carries the update's arrays by reference onto the UI thread.
	 */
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
		// false keeps every queued update; each post is a new object anyway.
		Main.postRunnable_Ui(false, new Runnable_Update(
										updateCode, ints, flts, strs));
	}

	@Override
	public void onConnected(IRemoteToolkit toolkit) {
		try {
			// remote module id of the vehicle-bus module
			PROXY.setRemoteModule(toolkit.getRemoteModule(2));
		} catch (RemoteException e) {
			e.printStackTrace();
			// PROXY keeps the module it held before and nothing is registered.
			return;
		}
		if (mRegisterCallBack != null)
			mRegisterCallBack.register(Canbus.getInstance());
	}

	@Override
	public void onDisconnected() {
		// From here calls through PROXY do nothing until the next connect.
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(
			IRegisterModuleCallBack registerCallBack) {
		mRegisterCallBack = registerCallBack;
	}
}
