/*
 * Robolectric tests on a 1024x600 landscape mdpi screen. They cover ActAv swapping between full
 * and half layouts as the display width changes, J* controls resolving named backgrounds once
 * attached, and where JLine draws its stroke. They also cover JScrollView's measure and
 * over-scroll callbacks, and MyUi building drawables and animations from a skin zip written to its
 * zip path, with res filling gaps.
 */
package com.pelvoto.core.frame.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.pelvoto.core.frame.ctrl.JButton;
import com.pelvoto.core.frame.ctrl.JFrameLayout;
import com.pelvoto.core.frame.ctrl.JLine;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.ctrl.JScrollView;
import com.pelvoto.core.util.FuncUtils;
import com.valdetra.HeadUnit;
import com.valdetra.av.act.ActAv;
import com.valdetra.rightcamera.data.FinalAvCtrl;
import com.valdetra.rightcamera.page.Page_Av;

import net.lingala.zip4j.io.ZipReaderTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

/**
 * Half-screen layouts, the J* controls' backgrounds by name, JScrollView callbacks and the
 * skin's XML drawables and animations MyUi builds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class FrameTest {

	/**
	 * Sets the real width the default display reports, which FuncUtils.getDisplayMetrics reads
	 * through getRealMetrics.
	 */
	static void setDisplayWidth(int width) {
		Shadows.shadowOf(ShadowDisplay.getDefaultDisplay()).setRealWidth(width);
	}

	@Test
	public void aFrameOfAtMostHalfTheDisplayReloadsTheCurrentPageFromItsHalfLayout() {
		HeadUnit.connect();
		MyApplication.sPage_WillBe = FinalAvCtrl.Page_Av;
		// setup() runs create, start and resume, so onCreate has already shown sPage_WillBe when
		// mPageCurrent is read.
		ActAv act = Robolectric.buildActivity(ActAv.class).setup().get();
		JPage full = act.mPageCurrent;
		// The full layout's page spans the window: its MyUiItem tag holds MATCH_PARENT as its
		// width.
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((MyUiItem) full.getTag()).getWidth());

		// the panel is twice the window's width: the window holds half of it
		setDisplayWidth(2048);
		// A 1024 px frame on a 2048 px display is at most half, so the current page is reloaded
		// from the half_hor_ layouts.
		act.mPage.getNotify().onSizeChanged(1024, 600, 1024, 600);
		assertEquals("half_hor_", MyUi.mStrHeadXml);
		JPage half = act.mPageCurrent;
		assertNotSame(full, half);
		assertEquals(FinalAvCtrl.Page_Av, half.getId());
		assertEquals(512, ((MyUiItem) half.getTag()).getWidth());
		assertSame(half, act.mPageMain.getChildAt(0));
		// goPage took the old page out of mPageMain, so only the half page is left there.
		assertEquals(1, act.mPageMain.getChildCount());
		assertSame(half, half.ui.getPage(FinalAvCtrl.Page_Av));
		assertFalse("a half page leaves the system bars alone", ((Page_Av) half.getNotify()).mShowHideSystemUi);

		// the same frame again keeps the page; a full display goes back to the full layout
		act.mPage.getNotify().onSizeChanged(1024, 600, 1024, 600);
		assertSame(half, act.mPageCurrent);
		setDisplayWidth(1024);
		act.mPage.getNotify().onSizeChanged(1024, 600, 1024, 600);
		assertEquals("", MyUi.mStrHeadXml);
		assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, ((MyUiItem) act.mPageCurrent.getTag()).getWidth());
		// The shared display metrics follow the width set just above.
		assertEquals(1024, FuncUtils.mDisplayMetrics.widthPixels);
	}

	@Test
	public void jControlsTakeTheirBackgroundByNameOnAttach() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		MyUi ui = new MyUi(act, null, null, null);
		JPage page = new JPage(act, null);
		page.ui = ui;
		JFrameLayout frame = new JFrameLayout(act, page);
		frame.setStrDrawable("bg", false);
		JButton button = new JButton(act, page);
		button.setStrDrawable("check", "checkp", true);
		// Before attach no name has been turned into a drawable: the frame has no background and
		// the button's map is empty.
		assertNull(frame.getBackground());
		assertTrue(button.mDrawables.isEmpty());

		page.addView(frame);
		page.addView(button);
		act.setContentView(page);
		// Attaching resolves each name through page.ui; the frame's background is the drawable
		// stored under its name, and the page's map holds it too.
		assertSame(frame.mDrawables.get("bg"), frame.getBackground());
		assertTrue(page.mDrawables.containsKey("bg"));
		// Two names build a StateListDrawable: the first shows normally, the second once
		// setFocus(true) is called.
		StateListDrawable states = (StateListDrawable) button.getBackground();
		assertSame(button.mDrawables.get("check"), states.getCurrent());
		button.setFocus(true);
		assertSame(button.mDrawables.get("checkp"), states.getCurrent());

		// while attached a new name applies at once; a forced null clears it
		frame.setStrDrawable("img_bk", true);
		assertTrue(frame.mDrawables.containsKey("img_bk"));
		frame.setStrDrawable(null, true);
		assertNull(frame.getBackground());
		// a name no skin or resource holds leaves no background
		assertNull(ui.getDrawableFromPath("no_such_drawable", null, null));
	}

	@Test
	public void aJLineDrawsThroughTheMiddleSoTheWholeStrokeIsInside() {
		JLine line = new JLine(Robolectric.buildActivity(Activity.class).get(), null);
		line.layout(0, 0, 300, 4);
		final float[] drawn = new float[5];
		// This Canvas records the one drawLine call instead of drawing.
		line.draw(new Canvas() {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				drawn[0] = startX;
				drawn[1] = startY;
				drawn[2] = stopX;
				drawn[3] = stopY;
				drawn[4] = paint.getStrokeWidth();
			}
		});
		// On a 300x4 view the line runs at y 2 with a 4 px stroke, so it covers y 0 to 4, the
		// whole height.
		assertArrayEquals(new float[] {0, 2, 300, 2, 4}, drawn, 0);
	}

	/**
	 * A one-pointer event at x 10 and the given y, its down and event times both now.
	 */
	static MotionEvent event(int action, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
	}

	@Test
	public void jScrollViewRunsItsCallbacksAfterAnExactMeasureAndADragRelease() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// runs[0] counts measure callbacks, runs[1] over-scroll callbacks.
		final int[] runs = new int[2];
		JScrollView scroll = new JScrollView(act, null);
		scroll.setMeasure(new Runnable() {
			public void run() {
				runs[0]++;
			}
		});
		scroll.setOverScrolled(new Runnable() {
			public void run() {
				runs[1]++;
			}
		});
		LinearLayout layout = new LinearLayout(act);
		// Content 1000 px tall in a view 300 px tall, so there is room to scroll.
		layout.addView(new View(act), new LinearLayout.LayoutParams(100, 1000));
		scroll.setLayout(layout);
		act.setContentView(new FrameLayout(act));
		((FrameLayout) act.findViewById(android.R.id.content)).addView(scroll, new FrameLayout.LayoutParams(100, 300));
		ShadowLooper.idleMainLooper();
		// Reset after the first layout, so only the measures below are counted.
		runs[0] = 0;

		scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST));
		ShadowLooper.idleMainLooper();
		// AT_MOST specs do not run the measure callback.
		assertEquals(0, runs[0]);
		scroll.measure(View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY));
		ShadowLooper.idleMainLooper();
		// EXACTLY specs run it once, seen after the main looper is idled.
		assertEquals(1, runs[0]);

		// a release without the content moved more than 15 px runs nothing
		scroll.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200));
		scroll.onTouchEvent(event(MotionEvent.ACTION_UP, 200));
		ShadowLooper.idleMainLooper();
		assertEquals(0, runs[1]);

		scroll.onTouchEvent(event(MotionEvent.ACTION_DOWN, 200));
		// The content is scrolled 40 px and the finger moves 40 px, past the 15 px threshold, so
		// this release runs the over-scroll callback.
		scroll.scrollTo(0, 40);
		scroll.onTouchEvent(event(MotionEvent.ACTION_MOVE, 160));
		scroll.onTouchEvent(event(MotionEvent.ACTION_UP, 160));
		ShadowLooper.idleMainLooper();
		assertEquals(1, runs[1]);
	}

	@Test
	public void skinXmlDrawablesAndAnimationsAreBuiltFromTheirAttributes() throws Exception {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		// Declares the android prefix that the attributes in all three skin files carry.
		String ns = "xmlns:android=\"http://schemas.android.com/apk/res/android\"";
		byte[] skin = ZipReaderTest.zip(
				"drawable/red.xml", "<shape " + ns + "><solid android:color=\"#f00\"/><corners android:radius=\"4\"/></shape>", true,
				"drawable/sel.xml", "<selector " + ns + "><item android:state_pressed=\"true\" android:drawable=\"@drawable/red\"/>"
						+ "<item android:drawable=\"@drawable/check\"/></selector>", false,
				"anim/head_in.xml", "<set " + ns + "><alpha android:fromAlpha=\"0\" android:toAlpha=\"1\" android:duration=\"300\"/>"
						+ "<translate android:fromYDelta=\"-100%\" android:toYDelta=\"0\" android:duration=\"200\"/></set>", false);
		MyUi ui = new MyUi(act, null, null, null);
		// The skin goes where MyUi reads its zip from, written after the MyUi object is made.
		File file = new File(ui.mStrPathZip);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), skin);

		StateListDrawable sel = (StateListDrawable) ui.getDrawableFromPath("sel", null, null);
		assertEquals(2, sel.getStateCount());
		GradientDrawable red = (GradientDrawable) sel.getStateDrawable(0);
		// #f00 is read as opaque red, and radius 4 becomes the corner radius.
		assertEquals(Color.RED, red.getColor().getDefaultColor());
		assertEquals(4f, red.getCornerRadius(), 0);
		// The first item's state set is state_pressed, and its @drawable/red comes from the skin's
		// red.xml.
		assertArrayEquals(new int[] { android.R.attr.state_pressed }, sel.getStateSet(0));
		// what the skin lacks comes from res
		assertEquals(16, sel.getStateDrawable(1).getIntrinsicWidth());

		AnimationSet set = (AnimationSet) ui.loadAnimation("head_in");
		assertEquals(2, set.getAnimations().size());
		// The set's duration hint is its longest child: 300 for the alpha against 200 for the
		// translate.
		assertEquals(300, set.computeDurationHint());
		assertEquals(200, set.getAnimations().get(1).getDuration());
		// from res: the file in res/anim
		assertEquals(300, ui.loadAnimation("head_out").getDuration());
	}
}
