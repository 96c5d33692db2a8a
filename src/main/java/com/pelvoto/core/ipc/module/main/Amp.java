/*
 * Keeps one callback object that takes updates from remote module 15 and caches the first int of
 * each what code in DATA. On connect it binds PROXY to that module and registers itself for codes
 * 100 to 119, or hands itself to mRegisterCallBack when one is set. Each incoming update becomes a
 * Runnable_Update posted through Main.postRunnable_Ui, which stores the value and forwards it to
 * mUiNotifyEvent.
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

public class Amp extends IModuleCallback.Stub implements IConnStateListener {

	private static Amp INSTANCE = new Amp();
	public static UiNotifyEvent mUiNotifyEvent = new UiNotifyEvent();
    public static IRegisterModuleCallBack mRegisterCallBack = null;
	
	public static ModuleProxy PROXY = new ModuleProxy();
	
	public static final int NUM = 120;
	
	public static int[] DATA = new int[NUM];
	/**
	 * what indexes DATA unchecked, so it must be 0 to NUM-1. With DATA[104] at 3, an update of {3}
	 * is dropped and {5} stores 5 and notifies; input failing intsOk is dropped.
	 */
	public static void updateNotify(int what, int[]intVals, float[]flts,String[]strs){
		if(IpcUtil.intsOk(intVals, 1)){
			if(DATA[what] == intVals[0])
				return;
			DATA[what] = intVals[0];
			mUiNotifyEvent.updateNotify(what, intVals, flts, strs);
		}
	}
	private Amp(){
	}
	public static Amp getInstance(){
		return INSTANCE;
	}
	@Override
	public void update(int what, int[] intVals, float[] flts, String[] strs)
			throws RemoteException {
		Main.postRunnable_Ui(false, new Runnable_Update(what, intVals, flts, strs));
	}

	@Override
	public void onConnected(IRemoteToolkit tools) {
		try {
			// If fetching the module throws, the method returns before registering anything.
			PROXY.setRemoteModule(tools.getRemoteModule(15));
		} catch (RemoteException e) {
			e.printStackTrace();
			return;
		}
		Amp callback = getInstance();
		if(mRegisterCallBack == null){
			// Registers the last twenty slots of DATA, codes 100 to 119.
			for(int i=100;i<120;i++)
				PROXY.register(callback, i, 1);
		}else{
			mRegisterCallBack.register(callback);
		}
	}

	@Override
	public void onDisconnected() {
        PROXY.setRemoteModule(null);
	}

    @Override
    public void setRegisterModuleCallBack(IRegisterModuleCallBack callBack) {
        mRegisterCallBack = callBack;
    }

    private class Runnable_Update implements Runnable{
		public int   what;
		public int[]   intVals;
		public float[] flts;
		public String[] strs;
	
		public Runnable_Update(int what, int[]intVals, float[]flts,String[]strs){
			this.what   = what;
			this.intVals = intVals;
			this.flts = flts;
			this.strs = strs;
		}
	
		@Override
		public void run() {
			// Stops out-of-range codes before they index DATA.
			if (what<0 || what>=NUM) return;

			// these codes only notify when the stored value changes
			switch (what) {
			case 100:
			case 104:
				updateNotify(what, intVals, flts, strs);
				return;
			}
			// Every other code notifies even when the value is unchanged or intVals fails intsOk.
			if(IpcUtil.intsOk(intVals, 1))
				DATA[what] = intVals[0];
			
            mUiNotifyEvent.updateNotify(what, intVals, flts, strs);			
		}
	}
}
