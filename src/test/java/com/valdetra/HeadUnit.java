package com.valdetra;

import android.content.Intent;

import com.pelvoto.core.ipc.Conn;
import com.valdetra.app.App;
import com.valdetra.headunit.RemoteModule;
import com.valdetra.headunit.Toolkit;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Test helper: the stand-in main service (stubs/com/valdetra/headunit) as the binder App's Conn
 * binds. connect() first, then push updates and read the commands the app sent.
 */
public class HeadUnit {
	/** Remote module ids the modules ask the toolkit for. */
	public static final int MAIN = 0, SYS = 1, CANBUS = 2;

	public static Toolkit toolkit;

	/**
	 * Hands a new stub toolkit to Robolectric as the binder for Conn's bind intent, runs
	 * App.initIpc again (App bound before the test could hand it) and idles the main looper: App is
	 * connected, its modules registered and onConnected_Main told.
	 */
	public static Toolkit connect() {
		toolkit = new Toolkit();
		Intent intent = new Intent().setComponent(Conn.SERVICE_MAIN);
		Shadows.shadowOf(App.getApp()).setComponentNameAndServiceForBindServiceForIntent(
				intent, Conn.SERVICE_MAIN, toolkit);
		App.getApp().initIpc();
		ShadowLooper.idleMainLooper();
		return toolkit;
	}

	/** The host sends an update of module's code (ints only), then the main looper runs it. */
	public static void push(int module, int code, int... ints) {
		push(module, code, ints, null, null);
	}

	public static void push(int module, int code, int[] ints, float[] flts, String[] strs) {
		toolkit.module(module).update(code, ints, flts, strs);
		ShadowLooper.idleMainLooper();
	}

	/** Every command module received, oldest first. */
	public static List<RemoteModule.Msg> cmds(int module) {
		return toolkit.module(module).cmds();
	}

	/** The commands module received with this code, oldest first. */
	public static List<RemoteModule.Msg> cmds(int module, int code) {
		List<RemoteModule.Msg> list = new ArrayList<RemoteModule.Msg>();
		for (RemoteModule.Msg msg : cmds(module)) {
			if (msg.code == code) list.add(msg);
		}
		return list;
	}

	/** The ints of the last command module received with this code, or null if none came. */
	public static int[] lastCmd(int module, int code) {
		List<RemoteModule.Msg> list = cmds(module, code);
		return list.isEmpty() ? null : list.get(list.size() - 1).ints;
	}
}
