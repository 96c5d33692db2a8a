/*
 * Holds four int type codes, 1000 to 1003, each named after a view class.
 */
package com.valdetra.rightcamera.data;

public class FinalFourCameraType {
	public static final int MySurfaceView = 1000;
	public static final int WheelView = 1001;
	public static final int JCameraTextureView = 1002;
	public static final int My3DClickArea = 1003;
}
