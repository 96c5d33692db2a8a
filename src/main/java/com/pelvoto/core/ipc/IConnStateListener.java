package com.pelvoto.core.ipc;

import com.valdetra.ipc.IRemoteToolkit;

/** A module observer that Conn tells about the main service's connection. */
public interface IConnStateListener {
	/** The main service is connected: take the remote module from the toolkit and register. */
	public void onConnected(IRemoteToolkit toolkit);

	public void onDisconnected();

	/** A set callback registers the codes instead of the module's default ones. */
	public void setRegisterModuleCallBack(IRegisterModuleCallBack registerCallBack);
}
