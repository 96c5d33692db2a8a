/*
 * Receives updates from a remote module as a singleton IPC callback. It passes int updates on to
 * UI listeners only when the value differs from the one last stored in DATA. Incoming updates are
 * posted through Main as Runnable_Update tasks, which keep only codes 0 and 1 and hand them to
 * updateNotify. onConnected binds PROXY and registers the singleton, either for code 1 only by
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

public class ClockServer extends IModuleCallback.Stub implements IConnStateListener{

	/**
	 * Holds the last int seen for each code. All entries start at 0, so a first update of 0 for a
	 * code counts as unchanged and is not passed on.
	 */
	public static int[] DATA = new int[2];
	
	
	private static ClockServer INSTANCE = new ClockServer();
	public static IRegisterModuleCallBack mRegisterCallBack;
	
	private ClockServer(){
	}
	
	public static ClockServer getInstance(){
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
			if(updateCode >= 0 && updateCode< 2){
				ClockServer.updateNotify(this.updateCode, this.ints, this.flts, this.strs);
			}
		}
		
	}

	// Notifies only when the int value changed; non-int updates are always passed on.
	public static void updateNotify(int updateCode, int[] ints, float[] flts,
			String[] strs) {
		// DATA is indexed directly here, so callers must keep updateCode at 0 or 1, and run
		// guarantees this. Example: values 5, 5, 7 for code 1 notify for 5, skip the repeat, then
		// notify for 7.
		if(IpcUtil.intsOk(ints, 1)){
			if(DATA[updateCode] != ints[0]){
				DATA[updateCode] = ints[0];
				mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);					
			}
		}
		else{
			mUiNotifyEvent.updateNotify(updateCode, ints, flts, strs);	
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
			// remote module id of the clock service
			PROXY.setRemoteModule(toolkit.getRemoteModule(0));
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		ClockServer handler = ClockServer.getInstance();
		
		if(mRegisterCallBack == null)
		{
			// This loop runs once, so it registers only code 1. Code 0 is never registered by
			// default, though run accepts it.
			for (int updateCode = 1; updateCode < 2; updateCode ++){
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
