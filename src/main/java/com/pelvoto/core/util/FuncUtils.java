package com.pelvoto.core.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class FuncUtils {
	/** The whole display's size; getDisplayMetrics refreshes it. */
	public static DisplayMetrics mDisplayMetrics = new DisplayMetrics();

	public static void getDisplayMetrics(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		if (wm != null)
			wm.getDefaultDisplay().getRealMetrics(mDisplayMetrics);
		else
			mDisplayMetrics.setTo(context.getResources().getDisplayMetrics());
	}

	/**
	 * Decimal, or hexadecimal after "0x"; blanks around are ignored. Anything else gives 0.
	 */
	public static int myParseInt(String str) {
		if (str == null)
			return 0;
		str = str.trim();
		try {
			if (str.startsWith("0x") || str.startsWith("0X"))
				return (int) Long.parseLong(str.substring(2), 16);
			return Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Reads the stream to its end as UTF-8; the caller closes it. A read error gives "".
	 */
	public static String readStrFromStream(InputStream inputStream) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			int n;
			while ((n = inputStream.read(buffer)) > 0)
				out.write(buffer, 0, n);
			return out.toString("UTF-8");
		} catch (IOException e) {
			return "";
		}
	}

	public static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
