package com.valdetra.ipc;

import com.valdetra.ipc.IModuleCallback;

/** One module of the head unit's main service: takes commands and callbacks for its codes. */
interface IRemoteModule {
	void cmd(int cmdCode, in int[] ints, in float[] flts, in String[] strs);
	void register(IModuleCallback callback, int updateCode, int ms);
}
