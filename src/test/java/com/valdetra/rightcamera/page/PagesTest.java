/*
 * Builds the right-camera AV activity and the four-camera overlay, then drives their controls and
 * checks the results. Each test reaches a page through startAv or startFourCamera. It looks up
 * each item by id with assertItems, then acts on the controls. Results are read back from the last
 * MAIN command 36 or 60, from SystemProperties, and from App_FourCamera's static fields and
 * mValImage. Control changes are followed by idling the main looper, because some effects arrive
 * only through posted or delayed work, such as a preset chosen on Page_Set_Img.
 */
package com.valdetra.rightcamera.page;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.ctrl.JButton;
import com.pelvoto.core.frame.ctrl.JCameraTexture;
import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.pelvoto.core.frame.ctrl.JCheckBox;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.ctrl.JSeekBar;
import com.pelvoto.core.frame.ctrl.JText;
import com.valdetra.HeadUnit;
import com.valdetra.av.act.ActAv;
import com.valdetra.rightcamera.App_FourCamera;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.data.FinalAvCtrl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * The four pages load from their layouts with every item their page class looks up, and their
 * buttons, check boxes and seek bars reach ResponseClick with the effect the page gives them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class PagesTest {

	@Before
	public void setUp() {
		// Connected before any page is built, so the commands the pages send can be read back with
		// lastCmd and cmds.
		HeadUnit.connect();
	}

	static JPage startAv() {
		// Set before the activity is built, so ActAv opens Page_Av; setup takes it through to
		// resume, and the idle lets posted work finish before mPageCurrent is read.
		MyApplication.sPage_WillBe = FinalAvCtrl.Page_Av;
		ActAv act = Robolectric.buildActivity(ActAv.class).setup().get();
		ShadowLooper.idleMainLooper();
		return act.mPageCurrent;
	}

	static void assertItems(JPage page, Class<?> type, int... ids) {
		// isInstance accepts subclasses, so a call with View.class only checks that the item
		// exists.
		for (int id : ids) {
			View view = page.getChildViewByid(id);
			assertNotNull("item " + id, view);
			assertTrue("item " + id + " is " + view.getClass().getSimpleName(), type.isInstance(view));
		}
	}

	/** A user's key press on a seek bar: one step, reported as a change by the user. */
	static void stepUp(JSeekBar seekBar) {
		// A DPAD_RIGHT key down is one step up; the idle lets whatever the change posts run before
		// the caller asserts.
		seekBar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
		ShadowLooper.idleMainLooper();
	}

	static MotionEvent touch(int action, float x) {
		// A single-pointer event at y 10, with down time and event time both 0, so only action and
		// x vary.
		return MotionEvent.obtain(0, 0, action, x, 10, 0);
	}

	static int[] cmd36() {
		// Returns the arguments of the last command 36 on MAIN, or null if none was sent, as the
		// image page test relies on.
		return HeadUnit.lastCmd(HeadUnit.MAIN, 36);
	}

	@Test
	public void avPage_loadsItsItems_imageButtonPopsPage140002InADialog() {
		JPage page = startAv();
		assertEquals(FinalAvCtrl.Page_Av, page.getId());
		assertTrue(page.getNotify() instanceof Page_Av);
		assertItems(page, JCameraTexture.class, FinalAvCtrl.Av_CameraTexture);
		assertItems(page, View.class, FinalAvCtrl.Av_Bk, FinalAvCtrl.Av_Group_Set, FinalAvCtrl.Av_Group_OsdTime);
		assertItems(page, JText.class, FinalAvCtrl.Av_Txt_OsdTime, FinalAvCtrl.Av_Txt_OsdAmPm, FinalAvCtrl.Av_Txt_Tip);
		assertItems(page, JButton.class, FinalAvCtrl.Av_Set_Img, FinalAvCtrl.Av_Set_Eq);
		assertEquals(View.GONE, page.getChildViewByid(FinalAvCtrl.Av_Group_Set).getVisibility());

		// The first click builds the Page_Set_Img dialog and keeps it in ui.mDlgs under that page
		// id.
		page.getChildViewByid(FinalAvCtrl.Av_Set_Img).performClick();
		Dialog dlg = page.ui.mDlgs.get(FinalAvCtrl.Page_Set_Img);
		assertTrue(dlg.isShowing());
		JPage pop = page.ui.getPage(FinalAvCtrl.Page_Set_Img);
		assertTrue(pop.getNotify() instanceof Page_Set_Img);
		assertItems(pop, JSeekBar.class, FinalAvCtrl.SetImg_SeekBar_Bright, FinalAvCtrl.SetImg_SeekBar_Color, FinalAvCtrl.SetImg_SeekBar_Contrast);
		assertItems(pop, JText.class, FinalAvCtrl.SetImg_Txt_Bright, FinalAvCtrl.SetImg_Txt_Color, FinalAvCtrl.SetImg_Txt_Contrast);
		assertItems(pop, JCheckBox.class, FinalAvCtrl.SetImg_CheckBox_User, FinalAvCtrl.SetImg_CheckBox_Standard,
				FinalAvCtrl.SetImg_CheckBox_Soft, FinalAvCtrl.SetImg_CheckBox_Fancy);
		// the conf's Standard preset (10,10,10) is shown and checked
		assertEquals("10", ((JText) pop.getChildViewByid(FinalAvCtrl.SetImg_Txt_Bright)).getText().toString());
		assertTrue(pop.getChildViewByid(FinalAvCtrl.SetImg_CheckBox_Standard).isSelected());

		// the dialog is made once and shown again
		dlg.dismiss();
		page.getChildViewByid(FinalAvCtrl.Av_Set_Img).performClick();
		// getPopDlg for the same page id returns the kept dialog, and assertSame proves that the
		// second click reused it.
		assertSame(dlg, page.ui.getPopDlg(FinalAvCtrl.Page_Set_Img, "style_dialogimage", true));
		assertTrue(dlg.isShowing());
	}

	@Test
	public void setImgPage_sliderSendsItsValueAndTurnsUser_presetChecksAloneAndAppliesLater() {
		JPage page = startAv();
		page.getChildViewByid(FinalAvCtrl.Av_Set_Img).performClick();
		JPage pop = page.ui.getPage(FinalAvCtrl.Page_Set_Img);

		// One step takes bright from Standard's 10 to 11; cmd 36 lists bright, then color (index
		// 2) and contrast (index 1) of getVal_6025.
		stepUp((JSeekBar) pop.getChildViewByid(FinalAvCtrl.SetImg_SeekBar_Bright));
		// platform 6: cmd 36 with the 6025 values of bright 11, color 10, contrast 10
		assertArrayEquals(new int[] { 6, App_RightCamera.getVal_6025(11, 0), App_RightCamera.getVal_6025(10, 2),
				App_RightCamera.getVal_6025(10, 1) }, cmd36());
		assertEquals("11", ((JText) pop.getChildViewByid(FinalAvCtrl.SetImg_Txt_Bright)).getText().toString());
		// Moving a slider marks the User box and clears Standard, and the mode becomes
		// SetImg_User.
		assertTrue(pop.getChildViewByid(FinalAvCtrl.SetImg_CheckBox_User).isSelected());
		assertFalse(pop.getChildViewByid(FinalAvCtrl.SetImg_CheckBox_Standard).isSelected());
		assertEquals(Page_Set_Img.SetImg_User, Page_Set_Img.mSetImgMode);

		// The click selects Soft at once, but the preset itself is not applied yet, so mSetImgMode
		// is still User.
		pop.getChildViewByid(FinalAvCtrl.SetImg_CheckBox_Soft).performClick();
		assertTrue(pop.getChildViewByid(FinalAvCtrl.SetImg_CheckBox_Soft).isSelected());
		assertFalse(pop.getChildViewByid(FinalAvCtrl.SetImg_CheckBox_User).isSelected());
		assertEquals(Page_Set_Img.SetImg_User, Page_Set_Img.mSetImgMode);
		// Idling 500 ms runs the delayed apply: the mode becomes Soft, the bright slider goes to
		// 8, and cmd 36 carries Soft's values.
		ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
		// the conf's Soft preset is 8,7,9 (bright, color, contrast)
		assertEquals(Page_Set_Img.SetImg_Soft, Page_Set_Img.mSetImgMode);
		assertEquals(8, ((JSeekBar) pop.getChildViewByid(FinalAvCtrl.SetImg_SeekBar_Bright)).getValue());
		assertArrayEquals(new int[] { 6, App_RightCamera.getVal_6025(8, 0), App_RightCamera.getVal_6025(7, 2),
				App_RightCamera.getVal_6025(9, 1) }, cmd36());
	}

	/** The overlay's window with page 1, as App started it. */
	static App_FourCamera startFourCamera() {
		// Idles first, so work posted during application start has run before the singleton is
		// returned.
		ShadowLooper.idleMainLooper();
		return App_FourCamera.getInstance();
	}

	@Test
	public void mainPage_loadsItsItems_zoomGoesFullScreen_imageOpensPage7_closeHides() {
		App_FourCamera app = startFourCamera();
		JPage page = app.uiApp.getPage(1);
		assertTrue(page.getNotify() instanceof Page_Main);
		// the preview's type is the app's own (FinalFourCameraType.JCameraTextureView)
		assertItems(page, JCameraTextureView.class, 20);
		assertItems(page, View.class, 22);
		assertItems(page, JText.class, 62);
		assertItems(page, JButton.class, 61, 63, 64);
		assertNull("page 2 has no layout", app.uiApp.loadPage(true, 2));

		// The zoom button puts the window at x 0 with the screen width, which is 1024 px for
		// w1024dp at mdpi, and swaps button 63 for 61.
		page.getChildViewByid(63).performClick();
		assertEquals(0, App_FourCamera.iPos_X);
		assertEquals(page.getResources().getDisplayMetrics().widthPixels, App_FourCamera.iPos_W);
		assertEquals(View.VISIBLE, page.getChildViewByid(61).getVisibility());
		assertEquals(View.GONE, page.getChildViewByid(63).getVisibility());

		// The image button adds page 7 inside mPageMain; the mPageCurrent check shows goPage
		// finished.
		page.getChildViewByid(61).performClick();
		JPage page7 = app.uiApp.getPage(7);
		assertTrue(page7.getNotify() instanceof Page_Image);
		assertSame(app.mPageMain, page7.getParent());
		assertSame("goPage(7) ran to its end", page7, app.mPageCurrent);

		// The close button sends command 60 with 0 and takes page 7 out of mPageMain.
		page.getChildViewByid(64).performClick();
		assertArrayEquals(new int[] { 0 }, HeadUnit.lastCmd(HeadUnit.MAIN, 60));
		assertNull(app.mPageMain.findViewById(7));
	}

	@Test
	public void imagePage_loadsItsItems_sliderPresetsLayoutModesAndToggles() {
		App_FourCamera app = startFourCamera();
		// Opened directly with goPage, not through button 61.
		app.goPage(7);
		JPage page = app.uiApp.getPage(7);
		assertItems(page, JSeekBar.class, 0x184, 0x185, 0x186);
		assertItems(page, JText.class, 0x187, 0x188, 0x189, 0x18b);
		assertItems(page, JButton.class, 396, 397, 398, 399, 400, 401, 402, 403, 406, 407, 408, 409, 0x19a, 0x19b, 0x19c);
		assertNull("values set by the page are not the user's", cmd36());

		JSeekBar bright = (JSeekBar) page.getChildViewByid(0x184);
		// The expected value is one above whatever the slider loaded with, so the test holds for
		// any persisted start.
		int value = bright.getValue() + 1;
		stepUp(bright);
		assertEquals(value, app.mValImage[6]);
		assertEquals("" + value, SystemProperties.get("persist.sf.mtxt_brght2"));
		// Index 2 of cmd 36 is bright, in the getVal_7870_mBright scale.
		assertEquals(App_FourCamera.getVal_7870_mBright(value), cmd36()[2]);
		// a drag shows the value; only the release sets the image
		int sent = HeadUnit.cmds(HeadUnit.MAIN, 36).size();
		// A press at the right edge, x equal to the width, shows 20 in text 0x187 and sets
		// bClickDown, but sends no command.
		bright.dispatchTouchEvent(touch(MotionEvent.ACTION_DOWN, bright.getWidth()));
		assertTrue(bright.bClickDown);
		assertEquals("20", ((JText) page.getChildViewByid(0x187)).getText().toString());
		assertEquals(sent, HeadUnit.cmds(HeadUnit.MAIN, 36).size());
		// Releasing at the same edge sends bright 20.
		bright.dispatchTouchEvent(touch(MotionEvent.ACTION_UP, bright.getWidth()));
		assertEquals(App_FourCamera.getVal_7870_mBright(20), cmd36()[2]);

		// Preset 398 sets image values 6, 7 and 8 to 8, 8 and 10, updates the text, sends cmd 36
		// and stores 398.
		page.getChildViewByid(398).performClick();
		assertArrayEquals(new int[] { 8, 8, 10 }, new int[] { app.mValImage[6], app.mValImage[7], app.mValImage[8] });
		assertEquals("8", ((JText) page.getChildViewByid(0x187)).getText().toString());
		assertEquals(App_FourCamera.getVal_7870_mBright(8), cmd36()[2]);
		assertEquals("398", SystemProperties.get("persist.sf.checkbox"));

		JButton sound = (JButton) page.getChildViewByid(0x19b);
		// Button 0x19b toggles its own selection and writes 1 or 0 to persist.sf.mtxt_sound.
		sound.performClick();
		assertTrue(sound.isSelected());
		assertEquals("1", SystemProperties.get("persist.sf.mtxt_sound"));
		sound.performClick();
		assertFalse(sound.isSelected());

		// Button 0x19a removes page 7 from the overlay.
		page.getChildViewByid(0x19a).performClick();
		assertNull(app.mPageMain.findViewById(7));

		// a layout mode resizes page 1's window (401: half size at the left) and closes page 7
		app.goPage(7);
		// Read again after reopening, and assertSame checks that the page is attached to mPageMain
		// again.
		page = app.uiApp.getPage(7);
		assertSame(app.mPageMain, page.getParent());
		page.getChildViewByid(401).performClick();
		assertEquals("401", SystemProperties.get("persist.sf.checkbox.image"));
		// Mode 401 puts x at 4% of the width: 1024 * 0.04 = 40.96, which the int cast makes 40.
		assertEquals((int) (page.getResources().getDisplayMetrics().widthPixels * 0.04), App_FourCamera.iPos_X);
		assertNull(app.mPageMain.findViewById(7));
	}
}
