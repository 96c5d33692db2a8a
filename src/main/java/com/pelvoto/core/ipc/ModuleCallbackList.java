/*
 * Fans module updates out to remote IModuleCallback listeners. The instance update reads each
 * registered callback's cookie as a BitSet of wanted what codes and calls only those whose bit for
 * whatFlag is set. The static helpers send one update to a single callback, packing plain ints or
 * a string into the three arrays and passing null for unused ones. Each callback is invoked while
 * holding its own monitor, so broadcasts and static sends to the same callback never overlap.
 */
package com.pelvoto.core.ipc;

import android.os.RemoteCallbackList;
import android.os.RemoteException;

import com.valdetra.ipc.IModuleCallback;

import java.util.BitSet;

public class ModuleCallbackList extends RemoteCallbackList<IModuleCallback> {

	@Override
	public synchronized boolean register(IModuleCallback callback) {
		return super.register(callback);
	}
	
	@Override
	public synchronized boolean unregister(IModuleCallback callback) {
		return super.unregister(callback);
	}
	
	/**
	 * Synchronized because RemoteCallbackList allows only one beginBroadcast at a time. Every
	 * cookie must be a BitSet: a cookie with bits 3 and 7 set receives whatFlag 7 but not 5.
	 */
	public synchronized void update(int whatFlag, int[] ints, float[] flts, String[] strs) {
		int count = beginBroadcast();
		for (int i=0; i<count; i++) {
			BitSet cookie = (BitSet)getBroadcastCookie(i);
			if (cookie.get(whatFlag)) {
				IModuleCallback callback = getBroadcastItem(i);
				synchronized (callback) {
					try {
						callback.update(whatFlag, ints, flts, strs);
					} catch (Exception e) {
						// Logged and swallowed so one failing callback neither stops delivery to
						// the rest nor skips finishBroadcast below.
						e.printStackTrace();
					}
				}				
			}
		}
		// Must pair with beginBroadcast, or the next broadcast on this list fails.
		finishBroadcast();
	}
	
	public void update(int whatFlag, int value) {
		update(whatFlag, new int[]{value}, null, null);
	}
	
	public static void update(IModuleCallback callback, int whatFlag, int value) {
		// A null callback is ignored, and a RemoteException is printed rather than thrown to the
		// caller.
		if (callback == null) return;
		synchronized (callback) {
			try {
				callback.update(whatFlag, new int[]{value}, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void update(IModuleCallback callback, int whatFlag, int value1, int value2) {
		if (callback == null) return;
		synchronized (callback) {
			try {
				callback.update(whatFlag, new int[]{value1, value2}, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void update(IModuleCallback callback, int whatFlag, int[] ints, float[] flts, String[] strs) {
		if (callback == null) return;
		synchronized (callback) {
			try {
				callback.update(whatFlag, ints, flts, strs);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void update(IModuleCallback callback, int whatFlag, int[] ints) {
		if (callback == null) return;
		synchronized (callback) {
			try {
				callback.update(whatFlag, ints, null, null);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
	}

    public static void update(IModuleCallback callback, int whatFlag, String s1) {
        if (callback == null) return;
        synchronized (callback) {
            try {
                callback.update(whatFlag, null, null,new String[]{s1});
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public static void update(IModuleCallback callback, int whatFlag, int value1, String s1) {
        if (callback == null) return;
        synchronized (callback) {
            try {
                callback.update(whatFlag, new int[]{value1},null,new String[]{s1});
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }
}
