package com.pelvoto.core.util;

/**
 * Told by Conn once the head unit's main service is connected and every observer has its remote
 * module.
 */
public interface IConnectedMain {
	public void onConnected_Main();
}
