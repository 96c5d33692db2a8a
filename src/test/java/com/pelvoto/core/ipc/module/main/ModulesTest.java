/*
 * Checks how eight modules (Amp, Canbox, ClockServer, Ipod, RecordServer, StockServer, TBoxServer
 * and UniCar) and a UiNotifyEventString relay service updates to their UiNotifyEvent listeners.
 * record zeroes a module's DATA array and swaps its listener for one that adds name plus code to
 * heard. push sends an update through HeadUnit and returns what was heard, so each assertion lists
 * the modules that passed a code on. Some modules pass on only changed values, and some listen on
 * codes the others ignore. The second test shows that a register callback given to addObserver
 * replaces a module's default codes.
 */
package com.pelvoto.core.ipc.module.main;

import static org.junit.Assert.assertEquals;

import com.pelvoto.core.ipc.Conn;
import com.pelvoto.core.ipc.IRegisterModuleCallBack;
import com.pelvoto.core.ipc.module.unicar.UniCar;
import com.pelvoto.core.util.IUiNotify;
import com.pelvoto.core.util.UiNotifyEvent;
import com.pelvoto.core.util.UiNotifyEventString;
import com.valdetra.HeadUnit;
import com.valdetra.app.App;
import com.valdetra.ipc.IModuleCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The given modules, added to Conn, relay the service's updates by their own rules. */
@RunWith(RobolectricTestRunner.class)
public class ModulesTest {
	final List<String> heard = new ArrayList<String>();

	void record(UiNotifyEvent event, final String name, int[] data) {
		// Zeroes the cached values so the first update compares against an empty cache, whatever
		// an earlier test left behind.
		if (data != null) Arrays.fill(data, 0);
		event.uiNotify = new IUiNotify() {
			public void onNotify(int code, int[] ints, float[] flts, String[] strs) {
				// Records the name followed by the code, e.g. clock1 for code 1 reaching
				// ClockServer.
				heard.add(name + code);
			}
		};
	}

	/** Pushes an update, runs the UI thread and gives who heard it. */
	String push(int module, int code, int[] ints, String... strs) {
		heard.clear();
		// An empty strs is sent as null, not as an empty array.
		HeadUnit.push(module, code, ints, null, strs.length == 0 ? null : strs);
		return heard.toString();
	}

	@Test
	public void givenModulesRelayUpdatesByTheirOwnCachingRules() {
		HeadUnit.connect();
		Conn conn = App.getApp().mConn;
		record(Amp.mUiNotifyEvent, "amp", Amp.DATA);
		record(Canbox.mUiNotifyEvent, "canbox", Canbox.DATA);
		record(ClockServer.mUiNotifyEvent, "clock", ClockServer.DATA);
		record(Ipod.mUiNotifyEvent, "ipod", Ipod.DATA);
		record(RecordServer.mUiNotifyEvent, "record", RecordServer.DATA);
		record(StockServer.mUiNotifyEvent, "stock", StockServer.DATA);
		record(TBoxServer.mUiNotifyEvent, "tbox", TBoxServer.DATA);
		record(UniCar.mUiNotifyEvent, "unicar", UniCar.DATA);
		conn.addObserver(Amp.getInstance(), null);
		conn.addObserver(Canbox.getInstance(), null);
		conn.addObserver(ClockServer.getInstance(), null);
		conn.addObserver(Ipod.getInstance(), null);
		conn.addObserver(RecordServer.getInstance(), null);
		conn.addObserver(StockServer.getInstance(), null);
		conn.addObserver(TBoxServer.getInstance(), null);
		conn.addObserver(UniCar.getInstance(), null);
		UiNotifyEventString string = new UiNotifyEventString();
		record(string, "string", null);
		// Registers on HeadUnit.toolkit for module 0 and code 3; its updates are heard as string3
		// below.
		string.register(HeadUnit.toolkit, 0, 3, 1);

		// UniCar notifies on the calling thread, the others once the UI thread runs; a first 0
		// equals the empty cache, so only UniCar passes it on.
		HeadUnit.toolkit.module(0).update(1, new int[] {0}, null, null);
		assertEquals("[unicar1]", heard.toString());
		ShadowLooper.idleMainLooper();
		assertEquals("[unicar1]", heard.toString());
		// A changed int 5 reaches five modules; amp, canbox and ipod stay silent on module 0, code
		// 1.
		assertEquals("[clock1, record1, stock1, tbox1, unicar1]", sorted(push(0, 1, new int[] {5})));
		// The same 5 with a string added: clock and stock drop it, while record, tbox and unicar
		// pass it on.
		assertEquals("[record1, tbox1, unicar1]", sorted(push(0, 1, new int[] {5}, "same value, text")));
		// An update with no ints reaches the same five modules as a change does.
		assertEquals("[clock1, record1, stock1, tbox1, unicar1]", sorted(push(0, 1, null, "no ints")));

		// On module 15, code 100 is ignored while 101 reaches Amp, which passes 101 on again even
		// with the same 0.
		assertEquals("[]", push(15, 100, new int[] {0}));
		assertEquals("[amp101]", push(15, 101, new int[] {0}));
		assertEquals("[amp101]", push(15, 101, new int[] {0}));
		// By default Canbox takes 100 but not 5, and Ipod on module 5 takes 15 but not 14.
		assertEquals("[]", push(14, 5, new int[] {1}));
		assertEquals("[canbox100]", push(14, 100, new int[] {0}));
		assertEquals("[]", push(5, 14, new int[] {0}));
		assertEquals("[ipod15]", push(5, 15, new int[] {0}));

		// string3 is heard only the first time "a" arrives; record, tbox and unicar pass on the
		// repeat as well.
		assertEquals("[record3, string3, tbox3, unicar3]", sorted(push(0, 3, null, "a")));
		assertEquals("[record3, tbox3, unicar3]", sorted(push(0, 3, null, "a")));
	}

	@Test
	public void aSetRegisterCallBackReplacesTheDefaultCodes() {
		HeadUnit.connect();
		record(Canbox.mUiNotifyEvent, "canbox", Canbox.DATA);
		App.getApp().mConn.addObserver(Canbox.getInstance(), new IRegisterModuleCallBack() {
			public void register(IModuleCallback callback) {
				// Registers only code 5 for Canbox, in place of its default code 100.
				Canbox.PROXY.register(callback, 5, 1);
			}
		});
		assertEquals("[canbox5]", push(14, 5, new int[] {7}));
		// The int lands in Canbox.DATA at index 5, the update's code.
		assertEquals(7, Canbox.DATA[5]);
		// Code 100 is no longer registered, so nothing is heard.
		assertEquals("[]", push(14, 100, new int[] {7}));
	}

	static String sorted(String list) {
		// Strips the brackets and splits so lists can be compared whatever order the modules were
		// notified in. For example, "[]" becomes "", which splits into one empty item and prints
		// back as "[]".
		String[] items = list.substring(1, list.length() - 1).split(", ");
		Arrays.sort(items);
		return Arrays.toString(items);
	}
}
