package com.pelvoto.core.log;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvoto.core.util.LogScreen;

import java.io.File;

/**
 * Shows the lines LogUtils logs in a LogScreen window. Like the record switch, it is switched on
 * when the file srcString exists; until then show() does nothing.
 */
public class LogPreview {
	static LogPreview instance = null;
	LogScreen mLogScreen;
	Handler mHandler = new Handler(Looper.getMainLooper());

	private LogPreview(Context context) {
		mLogScreen = new LogScreen(context.getApplicationContext());
	}

	public static LogPreview getInstance(Context context, String srcString) {
		if (instance == null && srcString != null && new File(srcString).exists()) {
			instance = new LogPreview(context);
		}
		return instance;
	}

	/** May be called from any thread; the line is shown on the UI thread. */
	public static void show(final String msg) {
		final LogPreview preview = instance;
		if (preview != null) {
			preview.mHandler.post(new Runnable() {
				public void run() {
					preview.mLogScreen.addLine(msg);
				}
			});
		}
	}
}
