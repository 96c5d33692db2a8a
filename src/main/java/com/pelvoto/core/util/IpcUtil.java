package com.pelvoto.core.util;

public class IpcUtil {
	/** True when ints holds at least count values. */
	public static boolean intsOk(int[] ints, int count) {
		return ints != null && ints.length >= count;
	}

	/** True when strs holds at least count strings and none of the first count is null. */
	public static boolean strsOk(String[] strs, int count) {
		if (strs == null || strs.length < count) {
			return false;
		}
		for (int i = 0; i < count; i++) {
			if (strs[i] == null) {
				return false;
			}
		}
		return true;
	}
}
