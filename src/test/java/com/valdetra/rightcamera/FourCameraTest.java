package com.valdetra.rightcamera;

import static com.valdetra.HeadUnit.CANBUS;
import static com.valdetra.HeadUnit.MAIN;
import static com.valdetra.HeadUnit.lastCmd;
import static com.valdetra.HeadUnit.push;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Outline;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.os.SystemProperties;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.pelvoto.core.frame.camera2.MyCamera2;
import com.pelvoto.core.frame.ctrl.JSeekBar;
import com.pelvoto.core.util.UiNotifyEvent;
import com.valdetra.HeadUnit;
import com.valdetra.app.App;
import com.valdetra.rightcamera.act.ActRightcamera;
import com.valdetra.rightcamera.page.Page_Main;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.io.FileInputStream;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

/**
 * The four-camera overlay: shown by the RECV_TEST broadcast or ActRightcamera, its
 * camera2 preview following the service's codes 68/69/70, its controls, and every way it hides.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class FourCameraTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	App app;
	App_FourCamera fc;

	@Before
	public void setUp() {
		app = App.getApp();
		fc = App_FourCamera.getInstance();
		HeadUnit.connect();
		ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera(
				"" + App_FourCamera.mCameraId, ShadowCameraCharacteristics.newCameraCharacteristics());
		// a back video ic whose frame size the overlay reads (1920x1080)
		ShadowSystemProperties.override("sys.fyt.back_video_ic", "RN6854");
	}

	@After
	public void tearDown() {
		MyCamera2.getInstance().shutDown();
		// statics TestApp does not reset
		App_FourCamera.bPos_Launcher = App_FourCamera.home_Launcher = false;
		App_FourCamera.iPos_X = App_FourCamera.iPos_Y = App_FourCamera.iPos_W = App_FourCamera.iPos_H = -1;
		App_FourCamera.iPos_B = 0;
		App_FourCamera.Folder = "/sdcard/";
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	void sendRecvTest(boolean show) {
		app.sendBroadcast(new Intent("FOURCAMERA_REAR_BROADCAST_RECV_TEST").putExtra("KEY_TYPE", 10000)
				.putExtra("SHOW", show).putExtra("POS_X", 100).putExtra("POS_Y", 60)
				.putExtra("POS_W", 640).putExtra("POS_H", 360));
		idle(300);
	}

	void assertShown(boolean shown) {
		assertEquals(shown, fc.bShow3DRoundView);
		WindowManager.LayoutParams lp = (WindowManager.LayoutParams) fc.mPageMain.getLayoutParams();
		assertEquals(shown, lp.width != 1);
	}

	/** The preview's texture becomes available, then the service reports channel 6, signal, format. */
	void startPreview() {
		Page_Main.mSurfaceView.onSurfaceTextureAvailable(new SurfaceTexture(false), 1280, 720);
		push(MAIN, 68, 0, 6, 6);
		push(MAIN, 69, 1, 6);
		push(MAIN, 70, 0, 6);
		waitCamera(true);
	}

	static void waitCamera(boolean open) {
		for (int i = 0; i < 200 && MyCamera2.getInstance().isCameraOpen() != open; i++) {
			idle(10);
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
			}
		}
		assertEquals(open, MyCamera2.getInstance().isCameraOpen());
	}

	View view(int id) {
		return fc.mPageMain.findViewById(id);
	}

	void click(int id) {
		assertTrue(view(id).performClick());
		idle(100);
	}

	/** The broadcast shows page 1, asks for the video, and 68/69/70 start the preview. */
	@Test
	public void recvTestBroadcastShowsOverlayAndServiceReportsStartPreview() {
		sendRecvTest(true);
		assertShown(true);
		assertTrue(view(1) == fc.uiApp.getPage(1));
		assertArrayEquals(new int[] {1}, lastCmd(MAIN, 60));
		assertArrayEquals(new int[] {6, 6}, lastCmd(MAIN, 22));
		assertEquals("1", SystemProperties.get("persist.fyt.right.check"));

		Page_Main.mSurfaceView.onSurfaceTextureAvailable(new SurfaceTexture(false), 1280, 720);
		push(MAIN, 68, 0, 6, 6);
		push(MAIN, 69, 1, 6);
		assertFalse("no format yet", MyCamera2.getInstance().isCameraOpen());
		push(MAIN, 70, 0, 6);
		waitCamera(true);
		// another channel answered: the preview closes
		push(MAIN, 68, 0, 3, 6);
		waitCamera(false);
	}

	/** ActRightcamera shows the overlay full screen (not launcher-placed) and finishes at once. */
	@Test
	public void actRightcameraShowsOverlayFullScreenAndFinishes() {
		Activity act = Robolectric.buildActivity(ActRightcamera.class).create().get();
		idle(300);
		assertTrue(act.isFinishing());
		assertShown(true);
		assertEquals(WindowManager.LayoutParams.MATCH_PARENT, fc.mPageMain.getLayoutParams().width);
		assertArrayEquals(new int[] {1}, lastCmd(MAIN, 60));
	}

	/** ACC on starts the fps watchdog (background cover follows the preview), ACC off stops it and hides. */
	@Test
	public void accOnRunsFpsWatchdogAndAccOffStopsItAndHides() {
		sendRecvTest(true);
		startPreview();
		push(MAIN, 50, 1);
		assertEquals(View.GONE, Page_Main.mViewBk.getVisibility());
		assertTrue(UiNotifyEvent.HANDLER_UI.hasCallbacks(fc.mRunnable_UpdateFps));
		push(MAIN, 69, 0, 6);
		waitCamera(false);
		idle(1000);
		assertEquals(View.VISIBLE, Page_Main.mViewBk.getVisibility());

		push(MAIN, 50, 0);
		assertFalse(UiNotifyEvent.HANDLER_UI.hasCallbacks(fc.mRunnable_UpdateFps));
		assertShown(false);
		assertArrayEquals(new int[] {6, 0}, lastCmd(MAIN, 22));
	}

	/** A touch shows the buttons, the image button toggles page 7, the toggles flip. */
	@Test
	public void touchShowsButtonsAndImageButtonTogglesImagePage() {
		sendRecvTest(true);
		idle(2100);
		assertEquals(View.GONE, view(61).getVisibility());
		Page_Main.mSurfaceView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		assertEquals(View.VISIBLE, view(61).getVisibility());
		assertEquals(View.VISIBLE, view(64).getVisibility());

		click(61);
		assertNotNull(view(7));
		click(0x19b);
		assertEquals("1", SystemProperties.get("persist.sf.mtxt_sound"));
		click(0x19b);
		assertEquals("0", SystemProperties.get("persist.sf.mtxt_sound"));
		click(61);
		assertNull(view(7));
	}

	/** Layout modes 400-403 place the window (1280x720 screen) and are kept for the next show. */
	@Test
	public void layoutModesPlaceWindow() {
		sendRecvTest(true);
		int[][] want = {{401, 51, 72, 640, 360}, {402, 589, 72, 640, 360}, {403, 0, 0, 896, 503},
				{400, 0, 0, 1280, 720}};
		for (int[] w : want) {
			if (view(7) == null) click(61);
			click(w[0]);
			WindowManager.LayoutParams lp = (WindowManager.LayoutParams) fc.mPageMain.getLayoutParams();
			assertArrayEquals("mode " + w[0], w, new int[] {w[0], lp.x, lp.y, lp.width, lp.height});
			assertEquals("" + w[0], SystemProperties.get("persist.sf.checkbox.image"));
		}
	}

	/** The rounded corners clip the preview and its cover to their own size, wherever they sit. */
	@Test
	public void cornerOutlinesAreInTheViewsOwnCoordinates() {
		sendRecvTest(true);
		click(61);
		click(401);
		for (View view : new View[] {Page_Main.mSurfaceView, Page_Main.mViewBk}) {
			// where a window shows a view moved by 12, 12 (as updatemSurfaceView moves the preview)
			shadowOf(view).setGlobalVisibleRect(new Rect(12, 12, 640, 360));
			Outline outline = new Outline();
			view.getOutlineProvider().getOutline(view, outline);
			Rect clip = new Rect();
			assertTrue(outline.getRect(clip));
			assertEquals(new Rect(0, 0, 628, 348), clip);
		}
	}

	/** Presets and sliders send cmd 36 with the BSP values, persist them, and 396 restores the user's. */
	@Test
	public void presetsAndSlidersSendCmd36WithBspValues() throws Exception {
		App_FourCamera.Folder = tmp.getRoot() + "/";
		tmp.newFolder("DCIM");
		sendRecvTest(true);
		click(61);
		click(399); // 12/9/11: bright 4 per step, color 80-3, contrast 80+4
		assertArrayEquals(new int[] {6, 6, 8, 77, 84}, lastCmd(MAIN, 36));
		assertEquals("12", SystemProperties.get("persist.sf.mtxt_brght"));
		assertEquals("399", SystemProperties.get("persist.sf.checkbox"));
		Properties saved = new Properties();
		saved.load(new FileInputStream(App_FourCamera.Folder + App_FourCamera.IMGPARAM_FILE));
		assertEquals("12", saved.getProperty("imageval_6"));
		assertEquals("11", saved.getProperty("imageval_8"));

		JSeekBar bright = (JSeekBar) view(0x184);
		bright.onStartTrackingTouch(bright);
		bright.setProgress(15);
		bright.onStopTrackingTouch(bright);
		assertArrayEquals(new int[] {6, 6, 20, 77, 84}, lastCmd(MAIN, 36));
		assertEquals("15", SystemProperties.get("persist.sf.mtxt_brght2"));
		click(397);
		assertArrayEquals(new int[] {6, 6, 0, 80, 80}, lastCmd(MAIN, 36));
		click(396);
		assertArrayEquals(new int[] {6, 6, 20, 80, 80}, lastCmd(MAIN, 36));
		assertEquals(15, bright.getProgress());
	}

	/** On the TP9963 chip the preview start and the presets both use the 823 scale. */
	@Test
	public void tp9963PreviewStartAndPresetsUse823Scale() {
		ShadowSystemProperties.override("sys.fyt.back_video_ic", "TP9963");
		sendRecvTest(true);
		startPreview();
		assertArrayEquals(new int[] {6, 6, 0, 64, 80}, lastCmd(MAIN, 36));
		click(61);
		click(399);
		assertArrayEquals(new int[] {6, 6, 12, 58, 84}, lastCmd(MAIN, 36));
	}

	/** The close button hides the window, closes the video and the camera. */
	@Test
	public void closeButtonHidesOverlayAndClosesVideo() {
		sendRecvTest(true);
		startPreview();
		click(64);
		assertShown(false);
		waitCamera(false);
		assertArrayEquals(new int[] {0}, lastCmd(MAIN, 60));
		assertArrayEquals(new int[] {6, 0}, lastCmd(MAIN, 22));
		assertEquals("0", SystemProperties.get("persist.fyt.right.check"));
		Intent svc = shadowOf(app).getNextStartedService();
		while (svc != null && !"android.fyt.action.360SHOW".equals(svc.getAction()))
			svc = shadowOf(app).getNextStartedService();
		assertNotNull(svc);
	}

	/** Each other hide path hides the shown overlay; the values that must not hide leave it shown. */
	@Test
	public void hidePaths() {
		sendRecvTest(true);
		push(MAIN, 199, 1);
		push(MAIN, 12, 0);
		push(CANBUS, 1017, 1);
		push(MAIN, 138, null, null, new String[] {"com.other"});
		app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "dream"));
		idle(100);
		assertFalse(fc.mMyFrameLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
		assertShown(true);

		Runnable[] paths = {
			() -> assertTrue(fc.mMyFrameLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))),
			() -> assertTrue(fc.mMyFrameLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MEDIA_RECORD))),
			() -> push(MAIN, 199, 0),
			() -> push(MAIN, 12, 1),
			() -> push(CANBUS, 1017, 0),
			() -> push(MAIN, 138, null, null, new String[] {"com.valdetra.doublecamera"}),
			() -> app.sendBroadcast(new Intent("FOURCAMERA_REAR_BROADCAST_AUX")),
			() -> app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey")),
			() -> app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps")),
			() -> sendRecvTest(false),
			() -> { push(MAIN, 50, 1); push(MAIN, 50, 0); },
		};
		for (int i = 0; i < paths.length; i++) {
			sendRecvTest(true);
			assertShown(true);
			paths[i].run();
			idle(100);
			assertFalse("path " + i, fc.bShow3DRoundView);
			assertShown(false);
		}
		// Back when nothing is shown is not consumed
		assertFalse(fc.mMyFrameLayout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
	}
}
