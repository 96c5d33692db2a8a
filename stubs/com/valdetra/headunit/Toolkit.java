/*
 * Stand-in for the head unit's main service (the "toolkit" binder Conn binds): not the head unit's
 * code. It serves one RemoteModule per id, made on first request. The host side (the start
 * example, a test) hands it to the bind and pushes updates through module(id).
 */
package com.valdetra.headunit;

import com.valdetra.ipc.IRemoteModule;
import com.valdetra.ipc.IRemoteToolkit;

import java.util.HashMap;

public class Toolkit extends IRemoteToolkit.Stub {
	private final HashMap<Integer, RemoteModule> mModules = new HashMap<Integer, RemoteModule>();

	public synchronized RemoteModule module(int id) {
		RemoteModule module = mModules.get(id);
		if (module == null) {
			module = new RemoteModule(id);
			mModules.put(id, module);
		}
		return module;
	}

	@Override
	public IRemoteModule getRemoteModule(int id) {
		return module(id);
	}
}
