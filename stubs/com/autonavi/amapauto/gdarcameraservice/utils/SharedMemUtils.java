/*
 * Stand-in for the map maker's AR-camera SDK (com.autonavi.amapauto.gdarcameraservice), which is
 * not to be had: writes the 20-byte header in front of each frame in the shared memory.
 * Layout (ints big-endian): byte 0 the MemoryFileFlag, 1-3 unused, 4-7 the payload's offset after
 * the header, 8-11 the total length (header and payload), 12-15 the payload size, 16-19 unused.
 */
package com.autonavi.amapauto.gdarcameraservice.utils;

import java.util.Arrays;

public class SharedMemUtils {
	static final int HEADER_SIZE = 20;
	static final int POS_OFFSET = 4;
	static final int POS_LENGTH = 8;
	static final int POS_CONTENT_SIZE = 12;

	// All zero: no flag set, nothing written.
	public static void initHeader(byte[] header) {
		Arrays.fill(header, 0, HEADER_SIZE, (byte) 0);
	}

	public static void setOffset(byte[] header, int offset) {
		putInt(header, POS_OFFSET, offset);
	}

	public static void setLength(byte[] header, int length) {
		putInt(header, POS_LENGTH, length);
	}

	public static void setContentSize(byte[] header, int size) {
		putInt(header, POS_CONTENT_SIZE, size);
	}

	static void putInt(byte[] header, int pos, int value) {
		header[pos] = (byte) (value >>> 24);
		header[pos + 1] = (byte) (value >>> 16);
		header[pos + 2] = (byte) (value >>> 8);
		header[pos + 3] = (byte) value;
	}
}
