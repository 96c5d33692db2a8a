/*
 * Same flow as the record module, but with two update codes. Remote update calls are posted
 * through Main.postRunnable_Ui as Runnable_Update objects, whose run passes only codes 0 and 1 on
 * to updateNotify. updateNotify caches the first int of ints in DATA and notifies mUiNotifyEvent
 * only when that value changes, so floats and strs play no part in the decision. When
 * IpcUtil.intsOk rejects ints, the update is always forwarded. onConnected binds PROXY to remote
 * module 0, then registers the singleton through mRegisterCallBack or, if none is set, for code 1
 * only.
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

public class StockServer extends IModuleCallback.Stub implements IConnStateListener
{
	private static StockServer INSTANCE;
	static
	{
		INSTANCE = new StockServer();
	}
	
	public static IRegisterModuleCallBack mRegisterCallBack;
	
	// call ui when HandleRemoteData
	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
	
	// proxy
	public static ModuleProxy PROXY = new ModuleProxy();
	
	
	
	
	/**
	 * Indexes 0 and 1 match the codes accepted in Runnable_Update.run.
	 */
	public static int[] DATA = new int[2];
	
	public static void updateNotify(int updateCode, int[] ints, float[] floats, String[] strs)
	{
		
		if ( IpcUtil.intsOk(ints, 1) )
		{
			// Example: DATA[1] is 3 and ints starts with 3 while floats carries new values, so
			// nothing is sent; RecordServer would still forward this.
			if ( DATA[updateCode] != ints[0] )
			{
				DATA[updateCode] = ints[0];
				
				mUiNotifyEvent.updateNotify(updateCode, ints, floats, strs);
			}
		}
		else
		{
			mUiNotifyEvent.updateNotify(updateCode, ints, floats, strs);
		}
		
	}
	
	public static StockServer getInstance()
	{
		return INSTANCE;
	}
	
	private StockServer()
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
			// Registration is skipped when the remote module cannot be fetched.
			e.printStackTrace();
			return;
		}
		
		
		final StockServer instance = StockServer.getInstance();
		
		if (mRegisterCallBack == null) {
			// Runs once, registering only code 1 with argument 1.
			for (int i = 1; i < 2; i++) {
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
			if ( updateCode >= 0 && updateCode < 2 )
			{
				updateNotify(updateCode, ints, floats, strs);
			}
			
		}
		
	}
	
}
