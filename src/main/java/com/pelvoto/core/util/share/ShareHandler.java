package com.pelvoto.core.util.share;

import android.os.SystemProperties;
import android.text.TextUtils;

/**
 * The head unit's hardware as its system properties describe it: the video decoder chip in
 * front of the cameras and the platform.
 */
public class ShareHandler {

	public static boolean isTp2825() {
		return isVideoIc("TP2825");
	}

	public static boolean isTp2850() {
		return isVideoIc("TP2850");
	}

	public static boolean isTpPR2000() {
		return isVideoIc("PR2000");
	}

	public static boolean is6322() {
		String strPlatform = SystemProperties.get("sys.fyt.platform", "");
		if (TextUtils.isEmpty(strPlatform))
			strPlatform = SystemProperties.get("ro.fyt.platform", "");
		return strPlatform.equals("6322");
	}

	/** True when the front or the back video input goes through the chip ic. */
	static boolean isVideoIc(String ic) {
		return SystemProperties.get("sys.fyt.front_video_ic", "").equalsIgnoreCase(ic)
				|| SystemProperties.get("sys.fyt.back_video_ic", "").equalsIgnoreCase(ic);
	}
}
