/*
 * Checks three utilities against a controlled clock. MySharePreference2 stores values only after
 * init, and every instance opened on the same name sees the same data. TickLock and TimeLock open
 * after a given time, driven by ShadowSystemClock. SingleDoubleClickListener counts ACTION_DOWN
 * taps and reports the burst once the main looper's clock has passed 400 ms after the last tap.
 */
package com.pelvoto.core.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;

/** The preference store, the time locks and the single/double tap listener. */
@RunWith(RobolectricTestRunner.class)
public class UtilTest {

	@Test
	public void preferencesPersistOnlyAfterInit() {
		Context app = RuntimeEnvironment.getApplication();
		MySharePreference2 sp = new MySharePreference2();
		// Before init the save is dropped and the read returns the caller's default of 7.
		sp.saveIntValue("k", 5);
		assertEquals(7, sp.getIntValue("k", 7));

		sp.init(app, "UtilTest");
		// MAX_VALUE: the "missing key" default wraps to MIN_VALUE and still differs.
		sp.saveIntValue("k", Integer.MAX_VALUE);
		sp.saveBooleanValue("b", false);
		sp.saveStringValue("s", "x");

		// A second instance opened on the same name reads all three values, so they live in the
		// stored file and not in the first object.
		MySharePreference2 again = new MySharePreference2();
		again.init(app, "UtilTest");
		assertEquals(Integer.MAX_VALUE, again.getIntValue("k", 0));
		assertFalse(again.getBooleanValue("b", true));
		assertEquals("x", again.getStringValue("s"));

		again.clear();
		// The clear through "again" empties the store that sp reads, so sp gets its default back
		// and a missing string reads as "".
		assertEquals(1, sp.getIntValue("k", 1));
		assertEquals("", sp.getStringValue("s"));
	}

	@Test
	public void tickLockRestartsOnUnlockTimeLockStaysOpen() {
		TickLock tick = new TickLock();
		TimeLock time = new TimeLock();
		tick.reset();
		time.reset();
		// Right after reset both locks stay shut; at exactly 100 ms both open.
		assertFalse(tick.unlock(100));
		assertFalse(time.unlock(100));
		ShadowSystemClock.advanceBy(Duration.ofMillis(100));
		assertTrue(tick.unlock(100));
		// TickLock restarts its count when it opens, so an immediate second call fails; TimeLock
		// keeps answering true.
		assertFalse(tick.unlock(100));
		assertTrue(time.unlock(100));
		assertTrue(time.unlock(100));

		// With offset 50 the lock needs 150 ms: pass() is negative at first, unlock(100) fails at
		// 149 ms and succeeds at 150 ms.
		tick.resetOffset(50);
		assertTrue(tick.pass() < 0);
		ShadowSystemClock.advanceBy(Duration.ofMillis(149));
		assertFalse(tick.unlock(100));
		ShadowSystemClock.advanceBy(Duration.ofMillis(1));
		assertTrue(tick.unlock(100));
	}

	@Test
	public void tapsWithin400msCountAsOneBurst() {
		final ArrayList<String> heard = new ArrayList<String>();
		SingleDoubleClickListener listener = new SingleDoubleClickListener(
				new SingleDoubleClickListener.MyClickCallBack() {
					public void oneClick(View view) {
						heard.add("one");
					}

					public void doubleClick(View view) {
						heard.add("double");
					}
				});
		View view = new View(RuntimeEnvironment.getApplication());

		// One tap is reported only when 400 ms have passed: nothing at 399 ms, "one" at 400 ms.
		tap(listener, view, 1);
		idle(399);
		assertTrue(heard.isEmpty());
		idle(1);
		assertEquals("[one]", heard.toString());

		heard.clear();
		// Two taps 100 ms apart count as a double; three taps are reported as neither.
		tap(listener, view, 2);
		idle(1000);
		assertEquals("[double]", heard.toString());

		heard.clear();
		tap(listener, view, 3);
		idle(1000);
		assertTrue(heard.isEmpty());

		// Moves and ups are consumed but not counted.
		MotionEvent up = MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0);
		// onTouch returns true for an ACTION_UP event but does not count it as a tap.
		assertTrue(listener.onTouch(view, up));
		idle(1000);
		assertTrue(heard.isEmpty());
	}

	/**
	 * Each tap is one ACTION_DOWN event, with 100 ms of looper time between taps.
	 */
	private static void tap(SingleDoubleClickListener listener, View view, int count) {
		for (int i = 0; i < count; i++) {
			if (i > 0)
				idle(100);
			listener.onTouch(view, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		}
	}

	private static void idle(long ms) {
		// idleFor moves the main looper's clock forward and runs every post that falls due.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}
}
