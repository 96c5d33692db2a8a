package com.pelvoto.core.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.LinkedList;

/**
 * A window over everything that shows the latest log lines. Call from the UI thread.
 */
public class LogScreen {
	/** Window type of the log window; the app sets the type its own windows use. */
	public static int mTypeLayoutParams = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
	static final int MAX_LINES = 20;

	TextView mTextView;
	LinkedList<String> mLines = new LinkedList<String>();

	public LogScreen(Context context) {
		mTextView = new TextView(context);
		mTextView.setTextColor(Color.YELLOW);
		mTextView.setBackgroundColor(0x80000000);
		mTextView.setTextSize(12);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
				mTypeLayoutParams,
				WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
				PixelFormat.TRANSLUCENT);
		lp.gravity = Gravity.TOP | Gravity.LEFT;
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		wm.addView(mTextView, lp);
	}

	/** Adds a line at the bottom; the oldest goes once MAX_LINES are shown. */
	public void addLine(String line) {
		mLines.add(line);
		if (mLines.size() > MAX_LINES)
			mLines.removeFirst();
		StringBuilder sb = new StringBuilder();
		for (String s : mLines) {
			if (sb.length() > 0)
				sb.append('\n');
			sb.append(s);
		}
		mTextView.setText(sb);
	}
}
