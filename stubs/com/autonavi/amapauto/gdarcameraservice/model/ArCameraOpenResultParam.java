/*
 * Stand-in for the map maker's AR-camera SDK (com.autonavi.amapauto.gdarcameraservice), which is
 * not to be had: what the navigation app is told of an opened camera, with the frame size, the
 * bytes of one frame and the camera id. MyCamera2 passes 0 for the first three values.
 */
package com.autonavi.amapauto.gdarcameraservice.model;

public class ArCameraOpenResultParam {
	public final int code;
	public final int format;
	public final int rotation;
	public final int width;
	public final int height;
	public final int pictureBufferSize;
	public final String cameraId;

	public ArCameraOpenResultParam(int code, int format, int rotation, int width, int height,
			int pictureBufferSize, String cameraId) {
		this.code = code;
		this.format = format;
		this.rotation = rotation;
		this.width = width;
		this.height = height;
		this.pictureBufferSize = pictureBufferSize;
		this.cameraId = cameraId;
	}
}
