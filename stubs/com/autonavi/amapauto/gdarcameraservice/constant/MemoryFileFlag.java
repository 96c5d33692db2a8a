/*
 * Stand-in for the map maker's AR-camera SDK (com.autonavi.amapauto.gdarcameraservice), which is
 * not to be had: the flag in the first byte of the shared frame memory, which tells the writer and
 * the reader whose turn it is. Fresh memory holds 0, neither flag, so nothing is written until the
 * reader sets CAN_WRITE.
 */
package com.autonavi.amapauto.gdarcameraservice.constant;

public enum MemoryFileFlag {
	CAN_WRITE((byte) 1),
	CAN_READ((byte) 2);

	private final byte flag;

	MemoryFileFlag(byte flag) {
		this.flag = flag;
	}

	public byte getFlag() {
		return flag;
	}
}
