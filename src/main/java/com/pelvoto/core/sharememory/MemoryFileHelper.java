package com.pelvoto.core.sharememory;

import android.os.MemoryFile;
import android.os.ParcelFileDescriptor;

import java.io.FileDescriptor;
import java.lang.reflect.Method;

/**
 * Shared memory handed to another app: a MemoryFile, and a ParcelFileDescriptor of it that can go
 * over binder.
 */
public class MemoryFileHelper {

	// Null when the memory cannot be had.
	public static MemoryFile createMemoryFile(String name, int length) {
		try {
			return new MemoryFile(name, length);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * MemoryFile keeps its descriptor behind a hidden getter, so it is reached by reflection and
	 * duplicated. Null when that fails.
	 */
	public static ParcelFileDescriptor getParcelFileDescriptor(MemoryFile memoryFile) {
		try {
			Method method = MemoryFile.class.getDeclaredMethod("getFileDescriptor");
			method.setAccessible(true);
			FileDescriptor fd = (FileDescriptor) method.invoke(memoryFile);
			return ParcelFileDescriptor.dup(fd);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
