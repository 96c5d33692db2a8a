package com.pelvoto.core.util;

/** Hears the updates a module passes on, on the UI thread for the modules that post them. */
public interface IUiNotify {
	public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray);
}
