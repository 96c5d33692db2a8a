package com.pelvoto.core.ipc;

import android.os.RemoteException;

import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteModule;

/**
 * Holds one remote module of the main service. While it has none (not connected yet, or
 * disconnected) calls do nothing; a RemoteException is only logged.
 */
public class ModuleProxy {
	private volatile IRemoteModule mRemoteModule;

	public void setRemoteModule(IRemoteModule remoteModule) {
		mRemoteModule = remoteModule;
	}

	public void register(IModuleCallback callback, int updateCode, int ms) {
		IRemoteModule remote = mRemoteModule;
		if (remote == null) return;
		try {
			remote.register(callback, updateCode, ms);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}

	public void cmd(int cmdCode, int... ints) {
		cmd(cmdCode, ints, null, null);
	}

	public void cmd(int cmdCode, int[] ints, float[] flts, String[] strs) {
		IRemoteModule remote = mRemoteModule;
		if (remote == null) return;
		try {
			remote.cmd(cmdCode, ints, flts, strs);
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
