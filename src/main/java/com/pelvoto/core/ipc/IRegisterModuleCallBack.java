package com.pelvoto.core.ipc;

import com.valdetra.ipc.IModuleCallback;

/** Registers a module's callback for the update codes an app wants. */
public interface IRegisterModuleCallBack {
	public void register(IModuleCallback callback);
}
