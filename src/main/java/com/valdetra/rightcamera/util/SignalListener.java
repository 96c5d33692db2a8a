/*
 * Callbacks for signal presence, video format, preview stop and resumed display.
 */
package com.valdetra.rightcamera.util;

public interface SignalListener {
	public void onSignal();
	
	public void onNoSignal();
	
	public void onSignalNtscOrPal();
	
	public void onStopPreview();
	
	public void onResumeDisplay();
}
