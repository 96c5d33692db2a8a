/*
 * Covers App start and the Conn IPC through the HeadUnit helper. HeadUnit.connect binds the
 * toolkit and idles the main looper, and each IConnectedMain is then told once. Calls to
 * Main.PROXY and Canbus.PROXY are recorded on the matching toolkit module in call order. Updates
 * sent from any thread reach the IUiNotify lists only for codes the app registered, and only when
 * the main looper runs. TestApp clears these static lists before every test, so the listeners
 * added here do not carry over.
 */
package com.valdetra.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.ipc.Conn;
import com.pelvoto.core.ipc.module.main.Canbus;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.IConnectedMain;
import com.pelvoto.core.util.IUiNotify;
import com.valdetra.HeadUnit;
import com.valdetra.av.act.ActAv;
import com.valdetra.headunit.Toolkit;
import com.valdetra.rightcamera.App_RightCamera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** App start and the IPC it rests on: connecting, commands out, registered updates in. */
@RunWith(RobolectricTestRunner.class)
public class AppIpcTest {
	/** What a listener heard, as "list code ints strs on-main-thread". */
	final List<String> heard = new ArrayList<String>();

	/**
	 * The recorded line ends with whether onNotify ran on the main looper, so thread delivery can
	 * be asserted.
	 */
	void listen(ArrayList<IUiNotify> list, final String name) {
		IUiNotify notify = new IUiNotify() {
			public void onNotify(int code, int[] ints, float[] flts, String[] strs) {
				heard.add(name + " " + code + " " + Arrays.toString(ints) + " " + Arrays.toString(strs)
						+ " " + (Looper.myLooper() == Looper.getMainLooper()));
			}
		};
		list.add(notify);
	}

	/**
	 * A one-element array serves as a counter the anonymous listener can increment.
	 */
	void countConnects(final int[] count) {
		IConnectedMain item = new IConnectedMain() {
			public void onConnected_Main() {
				count[0]++;
			}
		};
		MyApplication.mListConnectedMain.add(item);
	}

	@Test
	public void startReadsThePlatform_connectTellsEveryListener_theOpenRightCameraAsksForItsVideo() {
		// ActAv is built and resumed before any service is connected, so its video request has to
		// wait for the connection.
		MyApplication.sPage_WillBe = 140001;
		Robolectric.buildActivity(ActAv.class).setup();
		int[] first = {0}, second = {0};
		countConnects(first);
		countConnects(second);

		HeadUnit.connect();

		assertEquals(6, Main.mConf_PlatForm); // res/raw/conf_platform
		assertFalse(MyApplication.mIsOldService);
		// Each of the two listeners is told once, not once per listener in the list.
		assertEquals(1, first[0]);
		assertEquals(1, second[0]);
		// Resumed before the service was there: on connect the right camera sends its request.
		assertTrue(HeadUnit.cmds(HeadUnit.MAIN).toString(),
				HeadUnit.cmds(HeadUnit.MAIN).toString().contains("60 [1], 22 [6, 6]"));
	}

	@Test
	public void commandsReachTheService_registeredUpdatesReachTheListsOnTheUiThread() throws Exception {
		HeadUnit.connect();
		// The single-int form cmd(60, 0) is recorded as [0], and Canbus commands go to their own
		// module.
		Main.PROXY.cmd(36, new int[] {6, 1, 2, 3}, null, null);
		Main.PROXY.cmd(60, 0);
		Canbus.PROXY.cmd(1029, new int[] {1, 20, 30}, null, null);
		assertEquals("[36 [6, 1, 2, 3], 60 [0]]", HeadUnit.cmds(HeadUnit.MAIN).toString());
		assertEquals("[1029 [1, 20, 30]]", HeadUnit.cmds(HeadUnit.CANBUS).toString());

		listen(MyApplication.mListUiNotify_Main, "main");
		listen(MyApplication.mListUiNotify_Main, "main2");
		listen(MyApplication.mListUiNotify_Canbus, "canbus");
		listen(MyApplication.mListUiNotify_Sys, "sys");
		final Toolkit toolkit = HeadUnit.toolkit;
		// Updates come from another thread, as binder calls would; join makes sure every one has
		// been sent before checking.
		Thread binderThread = new Thread() {
			public void run() {
				toolkit.module(HeadUnit.MAIN).update(69, new int[] {1, 5}, null, null);
				toolkit.module(HeadUnit.MAIN).update(2, new int[] {1}, null, null); // not registered
				toolkit.module(HeadUnit.CANBUS).update(1017, new int[] {0}, null, null);
				toolkit.module(HeadUnit.CANBUS).update(1016, new int[] {0}, null, null);
				toolkit.module(HeadUnit.SYS).update(0, null, null, new String[] {"com.other"});
				toolkit.module(HeadUnit.SYS).update(1, null, null, new String[] {"x"});
			}
		};
		binderThread.start();
		binderThread.join();
		// Nothing is delivered on the sending thread; delivery waits for the main looper.
		assertEquals("queued for the UI thread", 0, heard.size());
		ShadowLooper.idleMainLooper();

		// Codes the app did not register (main 2, canbus 1016, sys 1) are dropped. The two main
		// listeners hear code 69 in the order they were added, string arrays pass through, and
		// every call ran on the main thread.
		assertEquals(Arrays.asList("main 69 [1, 5] null true", "main2 69 [1, 5] null true",
				"canbus 1017 [0] null true", "sys 0 null [com.other] true"), heard);
		// Code 69 also stores its first int in Main.DATA at index 69.
		assertEquals(1, Main.DATA[69]);
	}

	@Test
	public void code68GivesTheVideoChannelInUse() {
		HeadUnit.connect();
		// Code 68 with ints 0 and the right camera's id sets the current channel to that id, and
		// the right camera then treats its id as fixed.
		HeadUnit.push(HeadUnit.MAIN, 68, 0, App_RightCamera.mVideoId);
		assertEquals(App_RightCamera.mVideoId, Main.mVideoChannelCurrent);
		assertTrue(App_RightCamera.getInstance().isFixVideoId());
	}

	@Test
	public void disconnectedProxyIsQuiet_aRestartedServiceGetsTheCodesAgain() {
		HeadUnit.connect();
		Conn conn = App.getApp().mConn;
		// After a disconnect, PROXY.cmd drops the command without throwing and the old toolkit
		// records nothing.
		conn.onServiceDisconnected(Conn.SERVICE_MAIN);
		Main.PROXY.cmd(60, 1);
		assertTrue(HeadUnit.cmds(HeadUnit.MAIN).isEmpty());

		int[] connects = {0};
		countConnects(connects);
		listen(MyApplication.mListUiNotify_Main, "main");
		HeadUnit.toolkit = new Toolkit();
		// A new binder given directly to Conn triggers the connect listeners again and, as the
		// push shows, brings back the registered update codes.
		conn.onServiceConnected(Conn.SERVICE_MAIN, HeadUnit.toolkit);
		assertEquals(1, connects[0]);
		HeadUnit.push(HeadUnit.MAIN, 1, 2);
		assertEquals(Arrays.asList("main 1 [2] null true"), heard);
	}

	@Test
	public void postRunnableUi_removeFirstReArmsOnePost_removeCancels() {
		final int[] runs = {0};
		Runnable r = new Runnable() {
			public void run() {
				runs[0]++;
			}
		};
		// Posting with true first removes the pending r. The second post at 600 ms restarts the
		// 1000 ms wait, so r runs at 1600 ms, not at 1000.
		Main.postRunnable_Ui(true, r, 1000);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		Main.postRunnable_Ui(true, r, 1000);
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		assertEquals("re-armed, not yet due", 0, runs[0]);
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
		assertEquals(1, runs[0]);

		// With false, nothing is removed, so both immediate posts run and the count goes from 1 to
		// 3.
		Main.postRunnable_Ui(false, r);
		Main.postRunnable_Ui(false, r);
		ShadowLooper.idleMainLooper();
		assertEquals(3, runs[0]);

		Main.postRunnable_Ui(false, r, 100);
		// removeRunnable_Ui cancels the delayed post before it is due.
		Main.removeRunnable_Ui(r);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(3, runs[0]);
	}
}
