/*
 * Receives update callbacks from a remote module, keeps the first int of each update code in DATA,
 * and forwards changes to mUiNotifyEvent. A remote update call wraps its arguments in
 * Runnable_Update and posts it through Main.postRunnable_Ui; run drops codes outside 0 to 4 before
 * updateNotify compares and stores. onConnected must first bind PROXY to remote module 0, then
 * registers the singleton either through mRegisterCallBack or directly for codes 1 to 4.
 * onDisconnected clears the binding. All state is static and shared by the single instance.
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

public class RecordServer extends IModuleCallback.Stub implements IConnStateListener
{
	/**
	 * Created once at class load; onConnected registers this object as the callback.
	 */
	private static RecordServer INSTANCE;
	static
	{
		INSTANCE = new RecordServer();
	}
	
	public static IRegisterModuleCallBack mRegisterCallBack;
	
	// call ui when HandleRemoteData
	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	
	// proxy
	public static ModuleProxy PROXY = new ModuleProxy();
	
	
	
	
	/**
	 * Last seen first-int value per update code; its size of 5 matches the 0 to 4 range checked in
	 * Runnable_Update.run.
	 */
	public static int[] DATA = new int[5];
	
	public static void updateNotify(int updateCode, int[] ints, float[] floats, String[] strs)
	{
		// Stays true when IpcUtil.intsOk rejects ints, so those updates are always forwarded.
		boolean needUpdate = true;
		
		if ( IpcUtil.intsOk(ints, 1) )
		{
			// Example: DATA[2] is 7, ints is {7} and floats and strs are null, so nothing is sent;
			// ints {8} stores 8 and notifies.
			if ( DATA[updateCode] != ints[0] )
			{
				DATA[updateCode] = ints[0];
			}
			else if ( floats != null || strs != null )
			{
				// value unchanged, but the extra payload is still passed on
			}
			else
			{
				needUpdate = false;
			}
		}
		
		if ( needUpdate ) {
			mUiNotifyEvent.updateNotify(updateCode, ints, floats, strs);
		}
		
	}
	
	public static RecordServer getInstance()
	{
		return INSTANCE;
	}
	
	private RecordServer()
	{
		super();
	}
	
	@Override
	public void update(int updateCode, int[] ints, float[] floats, String[] strs) throws RemoteException
	{
		// Handling is deferred through Main.postRunnable_Ui rather than done on the incoming
		// Binder thread.
		Main.postRunnable_Ui(false, new Runnable_Update(updateCode, ints, floats, strs));
	}
	
	
	@Override
	public void onConnected(IRemoteToolkit toolkit) {
		
		try {
			PROXY.setRemoteModule(toolkit.getRemoteModule(0));
			
		} catch (RemoteException e) {
			// If the remote module cannot be fetched, nothing is registered.
			e.printStackTrace();
			return;
		}
		
		
		final RecordServer instance = RecordServer.getInstance();
		
		// With no custom callback, codes 1 through 4 are registered with argument 1; code 0 is not
		// registered here.
		if (mRegisterCallBack == null) {
			for (int i = 1; i < 5; i++) {
				PROXY.register(instance, i, 1);
			}
		}
		else {
			mRegisterCallBack.register(instance);
		}
		
	}
	@Override
	public void onDisconnected() {
		PROXY.setRemoteModule(null);
	}

	@Override
	public void setRegisterModuleCallBack(IRegisterModuleCallBack callback) {
		mRegisterCallBack = callback;
	}


	private class Runnable_Update implements Runnable
	{
		
		public int updateCode;
		public int[] ints;
		public float[] floats;
		public String[] strs;
		
		
		
		
		public Runnable_Update(int updateCode, int[] ints, float[] floats, String[] strs)
		{
			super();
			this.updateCode = updateCode;
			this.ints = ints;
			this.floats = floats;
			this.strs = strs;
		}




		@Override
		public void run() {
			
			// Keeps updateNotify from indexing DATA out of bounds.
			if ( updateCode >= 0 && updateCode < 5 )
			{
				updateNotify(updateCode, ints, floats, strs);
			}
			
		}
		
	}
	
}
