// Stand-in for the head unit's native tools library (com.valdetra.jni.ToolsJni), which only exists
// on the device. It keeps the video position last set.
package com.valdetra.jni;

public class ToolsJni {
	/** The last position set: left, top, right, bottom. */
	public static int[] mVideoPos_Px5;

	public static void setVideoPos_Px5(int[] pos) {
		mVideoPos_Px5 = pos == null ? null : pos.clone();
	}
}
