package com.pelvoto.core.util;

/**
 * Replaces MyCameraUtil's property-based choice of the camera id.
 */
public interface InterfaceGetCameraId {
	public int getCameraId();
}
