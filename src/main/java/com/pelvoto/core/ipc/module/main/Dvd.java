package com.pelvoto.core.ipc.module.main;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * The video (DVD) module the head unit is built with. Like getFixWidth, the board model comes from
 * sys.fyt.platform, or ro.fyt.platform when that is empty.
 */
public class Dvd {
	public static boolean isModule8288() {
		String model = SystemProperties.get("sys.fyt.platform", "");
		if (TextUtils.isEmpty(model)) {
			model = SystemProperties.get("ro.fyt.platform", "");
		}
		return "8288".equals(model);
	}
}
