// Stand-in for the head unit's native library libsyu_jni (com.valdetra.jni.SyuJniNative), which only
// exists on the device. It keeps the commands sent to it, so the host side can see them.
package com.valdetra.jni;

import java.util.ArrayList;

public class SyuJniNative {
	private static final SyuJniNative INSTANCE = new SyuJniNative();

	/** Every command sent, oldest first. */
	public final ArrayList<Integer> mCommands = new ArrayList<Integer>();

	public static SyuJniNative getInstance() {
		return INSTANCE;
	}

	public synchronized int syu_jni_command(int cmd, Object in, Object out) {
		mCommands.add(cmd);
		return 0;
	}
}
