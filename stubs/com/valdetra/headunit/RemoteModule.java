/*
 * Stand-in for one module of the head unit's main service: not the head unit's code. Callbacks
 * are kept in the app's ModuleCallbackList, each with a BitSet cookie of the codes it registered;
 * every command received is recorded; update() is the host side sending a code's new values to
 * the callbacks registered for it. The last values of a code go to a callback when it registers.
 */
package com.valdetra.headunit;

import com.pelvoto.core.ipc.ModuleCallbackList;
import com.valdetra.ipc.IModuleCallback;
import com.valdetra.ipc.IRemoteModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.BitSet;
import java.util.HashMap;
import java.util.List;

public class RemoteModule extends IRemoteModule.Stub {
	/** A command or an update: a code and its values. */
	public static class Msg {
		public final int code;
		public final int[] ints;
		public final float[] flts;
		public final String[] strs;

		Msg(int code, int[] ints, float[] flts, String[] strs) {
			this.code = code;
			this.ints = ints;
			this.flts = flts;
			this.strs = strs;
		}

		@Override
		public String toString() {
			return code + " " + Arrays.toString(ints)
					+ (flts != null ? " " + Arrays.toString(flts) : "")
					+ (strs != null ? " " + Arrays.toString(strs) : "");
		}
	}

	public final int id;
	private final ModuleCallbackList mCallbacks = new ModuleCallbackList();
	private final HashMap<Integer, Msg> mLast = new HashMap<Integer, Msg>();
	private final ArrayList<Msg> mCmds = new ArrayList<Msg>();

	public RemoteModule(int id) {
		this.id = id;
	}

	@Override
	public void cmd(int cmdCode, int[] ints, float[] flts, String[] strs) {
		synchronized (mCmds) {
			mCmds.add(new Msg(cmdCode, ints, flts, strs));
		}
	}

	/** The commands received so far, oldest first. */
	public List<Msg> cmds() {
		synchronized (mCmds) {
			return new ArrayList<Msg>(mCmds);
		}
	}

	@Override
	public void register(IModuleCallback callback, int updateCode, int ms) {
		if (callback == null || updateCode < 0) return;
		Msg last;
		synchronized (mCallbacks) {
			BitSet codes = codesOf(callback);
			if (codes == null) {
				codes = new BitSet();
				mCallbacks.register(callback, codes);
			}
			codes.set(updateCode);
			last = mLast.get(updateCode);
		}
		if (last != null) {
			ModuleCallbackList.update(callback, updateCode, last.ints, last.flts, last.strs);
		}
	}

	private BitSet codesOf(IModuleCallback callback) {
		for (int i = mCallbacks.getRegisteredCallbackCount() - 1; i >= 0; i--) {
			if (mCallbacks.getRegisteredCallbackItem(i).asBinder() == callback.asBinder()) {
				return (BitSet) mCallbacks.getRegisteredCallbackCookie(i);
			}
		}
		return null;
	}

	/** The host side: sends the code's values to every callback registered for it. */
	public void update(int updateCode, int[] ints, float[] flts, String[] strs) {
		synchronized (mCallbacks) {
			mLast.put(updateCode, new Msg(updateCode, ints, flts, strs));
			mCallbacks.update(updateCode, ints, flts, strs);
		}
	}
}
