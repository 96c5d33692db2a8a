/*
 * Receives updates from a remote module as a singleton IPC callback and forwards them to UI
 * listeners, filtering only code 14 by value change. Updates are posted through Main as
 * Runnable_Update tasks. Their run method drops codes outside 0..999 and routes code 14 through
 * updateNotify, which compares against the static DATA table. Every other code goes straight to
 * mUiNotifyEvent. onConnected binds PROXY and registers the singleton, either for all codes by
 * default or through a callback set with setRegisterModuleCallBack.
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

public class Ipod extends IModuleCallback.Stub implements IConnStateListener{

	/**
	 * Has a slot for every code, but within this class only index 14 is ever written, by
	 * updateNotify.
	 */
	public static int[] DATA = new int[1000];
	
	private static Ipod INSTANCE = new Ipod();
	public static IRegisterModuleCallBack mRegisterCallBack;
	
	private Ipod(){
	}
	
	public static Ipod getInstance(){
		return INSTANCE;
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
			if(updateCode >= 0 && updateCode< 1000){
				// Example: code 14 arriving twice with ints {3} notifies once, while code 7 with
				// the same ints notifies both times.
				switch(updateCode){
				case 14:
					Ipod.updateNotify(this.updateCode, this.ints, this.flts, this.strs);
					break;
				default:
					mUiNotifyEvent.updateNotify(this.updateCode, this.ints, this.flts, this.strs);
					break;
				}
			}
		}
		
	}

	// Notifies only when the int value changed; updates without ints are dropped.
	public static void updateNotify(int updateCode, int[] ints, float[] flts,
			String[] strs) {
		if(IpcUtil.intsOk(ints, 1)){
			if(DATA[updateCode] != ints[0]){
				DATA[updateCode] = ints[0];
				mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);					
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
			// remote module id of the ipod service
			PROXY.setRemoteModule(toolkit.getRemoteModule(5));
		} catch (Exception e) {
			// The exception is only printed, and the registration below still runs.
			e.printStackTrace();
		}
		Ipod handler = Ipod.getInstance();
		if(mRegisterCallBack == null)
		{
			// Default registration covers all 1000 codes, 0 to 999, with one register call for
			// each.
			for (int updateCode = 0; updateCode < 1000; updateCode ++){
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
