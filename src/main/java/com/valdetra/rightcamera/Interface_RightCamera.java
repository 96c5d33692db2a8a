/*
 * Callbacks that App_RightCamera fans out to every registered listener for signal, connection and
 * reversing events, plus camera, time and brake hooks.
 */
package com.valdetra.rightcamera;

public interface Interface_RightCamera {
	public void onSignal();
	public void onNoSignal();
	public void onSignalNtscOrPal();
	public void onConnected_Main();
	public void onBackCarStart();
	public void onBackCarEnd();
	public void initCamera();
	public void shutDown();
	
	public void updateSystemTime();
	
	public void updateOsdTimeEnable();

	public boolean isTop();

	public void handleBrakeState();
}
