/*
 * Receives updates from a remote module as a singleton IPC callback. It keeps the latest int for
 * each code in the static DATA table and forwards each update to UI listeners. Every update is
 * posted through Main as a Runnable_Update, and its run method does the storing and notifying.
 * onConnected binds PROXY and then registers the singleton, either by default or through the
 * callback set by setRegisterModuleCallBack. onDisconnected clears the binding.
 */
package com.pelvoto.core.ipc.module.main;

import android.os.RemoteException;

import com.pelvoto.core.ipc.IConnStateListener;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.ModuleProxy;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteToolkit;

public class Canbox extends IModuleCallback.Stub implements IConnStateListener{

	/**
	 * Holds the latest first int for each update code, indexed by the code, so only codes 0 to 119
	 * can be stored.
	 */
	public static int[] DATA = new int[120];
	
	private static Canbox INSTANCE = new Canbox();
	public static IRegisterModuleCallBack mRegisterCallBack;
	
	public static Canbox getInstance(){
		return INSTANCE;
	}
	
	private Canbox(){
	}
	
	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	
	public static ModuleProxy PROXY = new ModuleProxy();

	private class Runnable_Update implements Runnable{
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
			// Codes outside 0..119 are dropped entirely, with no store and no notification,
			// because they would overrun DATA.
			if(updateCode >= 0 && updateCode< 120){
				if(IpcUtil.intsOk(ints, 1))
					DATA[this.updateCode] = ints[0];
				// Unlike the store above, the notification is sent even when ints fail the check.
				mUiNotifyEvent.updateNotify(this.updateCode, this.ints, this.flts, this.strs);
			}
		}
		
	}

	@Override
	public void update(int updateCode, int[] ints, float[] flts, String[] strs)
			throws RemoteException {
		Main.postRunnable_Ui(false, new Runnable_Update(
										updateCode, ints, flts, strs));
	}

	@Override
	public void onConnected(IRemoteToolkit toolkit) {
		try {
			// remote module id of the canbox service
			PROXY.setRemoteModule(toolkit.getRemoteModule(14));
		} catch (Exception e) {
			e.printStackTrace();
			// Returning here skips registration when no remote module could be bound.
			return;
		}
		Canbox handler = Canbox.getInstance();
		if(mRegisterCallBack == null)
		{
			// Default registration covers the 20 codes from 100 to 119.
			for (int updateCode = 100; updateCode < 120; updateCode ++){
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
