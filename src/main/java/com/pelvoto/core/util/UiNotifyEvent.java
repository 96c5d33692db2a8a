package com.pelvoto.core.util;

import android.os.Handler;
import android.os.Looper;

/**
 * A module's link to the UI: updateNotify hands an update to the one IUiNotify set in uiNotify.
 * HANDLER_UI runs on the main looper; the modules queue their updates on it.
 */
public class UiNotifyEvent {
	public static final Handler HANDLER_UI = new Handler(Looper.getMainLooper());

	public IUiNotify uiNotify;

	public void updateNotify(int updateCode, int[] ints, float[] flts, String[] strs) {
		IUiNotify notify = uiNotify;
		if (notify != null) {
			notify.onNotify(updateCode, ints, flts, strs);
		}
	}
}
