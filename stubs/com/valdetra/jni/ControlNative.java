// Stand-in for the head unit's vehicle bus library (com.valdetra.jni.ControlNative), which only
// exists on the device. What is written is kept; a read returns the status the host side set.
package com.valdetra.jni;

import java.util.ArrayList;

public class ControlNative {
	private static final ControlNative INSTANCE = new ControlNative();

	/** Every write, oldest first, each cut to the length given. */
	public final ArrayList<byte[]> mWrites = new ArrayList<byte[]>();
	private byte[] mStatus = null;

	public static ControlNative getInstance() {
		return INSTANCE;
	}

	public synchronized int fyt_vehicle_write(byte[] data, int len) {
		int n = Math.min(len, data.length);
		byte[] copy = new byte[n];
		System.arraycopy(data, 0, copy, 0, n);
		mWrites.add(copy);
		return n;
	}

	/** The status last set by the host side, or null when none was set. */
	public synchronized byte[] fyt_vehicle_read() {
		return mStatus == null ? null : mStatus.clone();
	}

	/** Host side: the status the next reads return. */
	public synchronized void setStatus(byte[] status) {
		mStatus = status == null ? null : status.clone();
	}
}
