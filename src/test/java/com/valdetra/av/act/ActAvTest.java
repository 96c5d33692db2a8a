/*
 * Runs ActAv as ActivityLaunch starts it, with HeadUnit answering the main module. It checks the
 * video request and its retries, the preview opening and closing with signal and format updates,
 * and the overlay's settings, clock and buttons. It also checks that the video closes on pause, on
 * task removal and on the system's top-package update. setUp connects and stores how many main
 * commands already exist, so cmds() sees only what came after. tearDown shuts down the camera and
 * clears the native status, because both are singletons shared by later tests.
 */
package com.valdetra.av.act;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.hardware.Camera;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.camera.MyCamera;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.HeadUnit;
import com.valdetra.app.App;
import com.valdetra.headunit.RemoteModule;
import com.valdetra.jni.ControlNative;
import com.valdetra.rightcamera.ActivityLaunch;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.data.FinalAvCtrl;
import com.valdetra.rightcamera.page.Page_Av;
import com.valdetra.rightcamera.page.Page_Set_Img;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The right camera as ActivityLaunch starts it, following the stand-in main service. */
@RunWith(RobolectricTestRunner.class)
public class ActAvTest {
	/**
	 * The right camera's video channel; answers and signals that carry it count as ours.
	 */
	static final int ID = App_RightCamera.mVideoId;
	Application app;
	ActivityController<ActAv> controller;
	ActAv act;
	Page_Av page;
	int base;

	@Before
	public void setUp() {
		app = App.getApp();
		// Registers camera info for every id up to the one MyCameraUtil picks, so the camera can
		// be opened.
		for (int i = 0; i <= MyCameraUtil.getCameraId(); i++) {
			ShadowCamera.addCameraInfo(i, new Camera.CameraInfo());
		}
		HeadUnit.connect();
		idle(300); // the overlay's own start (App) asks for the video too
		// Commands sent before this line come from connecting and the overlay; cmds() skips them.
		base = HeadUnit.cmds(HeadUnit.MAIN).size();
		// Creating ActivityLaunch only queues an intent for ActAv; the activity is then built from
		// that intent.
		Robolectric.buildActivity(ActivityLaunch.class).create();
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(ActAv.class.getName(), intent.getComponent().getClassName());
		controller = Robolectric.buildActivity(ActAv.class, intent).setup();
		act = controller.get();
		page = (Page_Av) act.mPageCurrent.getNotify();
		// Clears the services started during setup, so startedServices() shows only those started
		// during the test.
		shadowOf(app).clearStartedServices();
	}

	@After
	public void tearDown() {
		MyCamera.getInstance().shutDown();
		ControlNative.getInstance().setStatus(null);
	}

	void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The video commands (22, 60) the right camera sent to the main module. */
	List<String> cmds() {
		List<String> list = new ArrayList<String>();
		List<RemoteModule.Msg> all = HeadUnit.cmds(HeadUnit.MAIN);
		// Only the commands after base, and only codes 22 and 60, as "code [ints]".
		for (RemoteModule.Msg msg : all.subList(base, all.size())) {
			if (msg.code == 22 || msg.code == 60) list.add(msg.toString());
		}
		return list;
	}

	List<String> startedServices() {
		List<String> list = new ArrayList<String>();
		// Drains the queue of started services as "package action" strings.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null;) list.add(i.getPackage() + " " + i.getAction());
		return list;
	}

	void tap(View v) {
		// A down and an up at the same time and place, so the page sees a tap, not a move.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	String str(String name) {
		// Looks up a string resource by name, so assertions match the app's own text.
		return app.getString(app.getResources().getIdentifier(name, "string", app.getPackageName()));
	}

	String tip() {
		return ((TextView) item(FinalAvCtrl.Av_Txt_Tip)).getText().toString();
	}

	View item(int id) {
		return act.mPageCurrent.getChildViewByid(id);
	}

	/** Our channel answered, a signal and a format: the preview opens. */
	void signal() {
		HeadUnit.push(HeadUnit.MAIN, 68, 0, ID);
		HeadUnit.push(HeadUnit.MAIN, 70, 0);
		HeadUnit.push(HeadUnit.MAIN, 69, 1, ID);
		// The preview opens only after the surface reports a size, then after a 600 ms delay.
		shadowOf((SurfaceView) page.mCameraTexture).getFakeSurfaceHolder().emitSurfaceChanged(0, 1024, 600);
		idle(600);
	}

	@Test
	public void resumeRequestsTheVideoAndRetriesUntilAnswered_pauseClosesItAndKeepsTheUserImage() {
		assertEquals(FinalAvCtrl.Page_Av, MyApplication.sPage_Current);
		// On resume three commands are sent; with no answer, after 1300 ms a 60 [0] is sent and
		// the three are sent again.
		assertEquals(List.of("22 [6, 0]", "60 [1]", "22 [6, 6]"), cmds().subList(0, 3));
		idle(1300);
		assertEquals(List.of("60 [0]", "22 [6, 0]", "60 [1]", "22 [6, 6]"), cmds().subList(3, 7));
		// The answer with our id stops the retries: no command is sent in the next 3000 ms.
		HeadUnit.push(HeadUnit.MAIN, 68, 0, ID);
		int sent = cmds().size();
		idle(3000);
		assertEquals(sent, cmds().size());

		Page_Set_Img.mBright_User = 13;
		controller.pause();
		// Pause closes the video with 60 [0] then 22 [6, 0] and starts a SHOW service intent.
		assertEquals(List.of("60 [0]", "22 [6, 0]"), cmds().subList(sent, sent + 2));
		assertTrue(startedServices().contains("com.fyt.screenbutton android.fyt.action.SHOW"));
		// the next start of the module reads the saved value back
		App_RightCamera.instance = null;
		Page_Set_Img.mBright_User = 0;
		App_RightCamera.getInstance().onCreate(MyApplication.myApp);
		assertEquals(13, Page_Set_Img.mBright_User);
	}

	@Test
	public void anAnswerWithNoValuesShowsTheVideoOnChannel0() {
		int sent = cmds().size();
		// An answer with no ints at all is treated as channel 0, which sends the show pair 60 [1],
		// 22 [6, 6].
		HeadUnit.push(HeadUnit.MAIN, 68, null, null, null);
		assertEquals(List.of("60 [1]", "22 [6, 6]"), cmds().subList(sent, cmds().size()));
	}

	@Test
	public void previewFollowsSignalAndFormat_noSignalShowsTheBackgroundAndTip() {
		signal();
		assertTrue(MyCamera.getInstance().isCameraOpen());
		// While the preview runs, the background is hidden.
		assertEquals(View.GONE, item(FinalAvCtrl.Av_Bk).getVisibility());
		// a new format while open closes and reopens the preview
		Camera first = MyCamera.getInstance().mCamera;
		// A format change releases the open camera at once; the reopen waits 200 ms plus platform
		// 6's 500 ms.
		HeadUnit.push(HeadUnit.MAIN, 70, 1);
		assertTrue(shadowOf(first).isReleased());
		idle(200); // the reopen's delay
		idle(500); // platform 6's delay
		assertTrue(MyCamera.getInstance().isCameraOpen());

		// A signal update with 0 for our id closes the preview within 10 ms and shows the
		// background with the detecting tip, which turns into "no signal" after 2100 ms.
		HeadUnit.push(HeadUnit.MAIN, 69, 0, ID);
		idle(10);
		assertFalse(MyCamera.getInstance().isCameraOpen());
		assertEquals(View.VISIBLE, item(FinalAvCtrl.Av_Bk).getVisibility());
		assertEquals(str("str_signal_detect"), tip());
		idle(2100);
		assertEquals(str("str_no_signal"), tip());
	}

	@Test
	public void tapTogglesTheSettingsWhichHideAfterTenSeconds_clockFollowsItsSettingTicksAndCodes() {
		View set = item(FinalAvCtrl.Av_Group_Set), clock = item(FinalAvCtrl.Av_Group_OsdTime);
		// A tap shows the settings group, and it hides itself 10000 ms later.
		tap(act.mPageCurrent);
		assertEquals(View.VISIBLE, set.getVisibility());
		idle(10000);
		assertEquals(View.GONE, set.getVisibility());

		// Code 26 switches the clock group on with 1 and off with 0.
		HeadUnit.push(HeadUnit.MAIN, 26, 1);
		assertEquals(View.VISIBLE, clock.getVisibility());
		HeadUnit.push(HeadUnit.MAIN, 26, 0);
		assertEquals(View.GONE, clock.getVisibility());

		// The 12-hour setting is picked up through a content observer and shows the AM/PM text.
		Settings.System.putString(app.getContentResolver(), Settings.System.TIME_12_24, "12");
		app.getContentResolver().notifyChange(Settings.System.CONTENT_URI, null);
		idle(10);
		assertEquals(View.VISIBLE, item(FinalAvCtrl.Av_Txt_OsdAmPm).getVisibility());
		TextView time = (TextView) item(FinalAvCtrl.Av_Txt_OsdTime);
		time.setText("");
		// The clock text is cleared first, so the h:mm text after the tick proves the broadcast
		// rewrote it.
		app.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
		idle(10);
		assertEquals(DateFormat.format("h:mm", Calendar.getInstance()).toString(), time.getText().toString());

		// the brake code turns a hand-brake tip into the no-signal tip
		((TextView) item(FinalAvCtrl.Av_Txt_Tip)).setText(str("str_hand_brake"));
		HeadUnit.push(HeadUnit.MAIN, 7, 1);
		assertEquals(str("str_no_signal"), tip());
	}

	@Test
	public void eqButtonStartsTheEqApp_backMovesTheTaskBackAndSavesTheImage() {
		// The EQ package gets a launcher activity, so the Eq button's launch intent resolves to
		// it.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.valdetra.eq");
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = "com.valdetra.eq";
		info.activityInfo.name = "com.valdetra.eq.Main";
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(launch, info);
		item(FinalAvCtrl.Av_Set_Eq).performClick();
		assertEquals("com.valdetra.eq", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());

		Page_Set_Img.mContrast_User = 4;
		// Back moves the task to the back instead of finishing, and the user contrast is saved
		// under "contrast_user".
		act.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(shadowOf(act).isTaskMovedToBack());
		assertEquals(4, App_RightCamera.getInstance().mySharePreference2.getIntValue("contrast_user", 0));
	}

	@Test
	public void videoClosesWhenOurTaskIsRemovedBehindOrOurPackageIsInFront_reverseGearAndTheBusPoll() {
		Intent remove = new Intent("com.fyt.systemui.remove").putExtra("pkg", app.getPackageName());
		// While ActAv is in front, the removal broadcast for our package sends nothing beyond the
		// opening commands.
		app.sendBroadcast(remove);
		idle(10);
		assertEquals(List.of("22 [6, 0]", "60 [1]", "22 [6, 6]"), cmds()); // on top: kept
		controller.pause().stop();
		int sent = cmds().size();
		// After pause and stop the opening commands are already done, so the same broadcast now
		// closes the video.
		app.sendBroadcast(remove);
		idle(10);
		assertEquals(List.of("60 [0]", "22 [6, 0]"), cmds().subList(sent, cmds().size()));
		sent = cmds().size();
		HeadUnit.push(HeadUnit.SYS, 0, null, null, new String[] { "com.other" });
		HeadUnit.push(HeadUnit.SYS, 0, null, null, new String[] { app.getPackageName() });
		// The two top-package updates together produce exactly one close pair.
		assertEquals(List.of("60 [0]", "22 [6, 0]"), cmds().subList(sent, cmds().size()));

		// Code 12 sets the reverse state: 1 to working, 0 back to idle.
		HeadUnit.push(HeadUnit.MAIN, 12, 1);
		assertEquals(App_RightCamera.CARBACK_STATE_WORKING, App_RightCamera.mCarBackState);
		HeadUnit.push(HeadUnit.MAIN, 12, 0);
		assertEquals(App_RightCamera.CARBACK_STATE_IDLE, App_RightCamera.mCarBackState);

		// platform 2: the display thread reads the reverse state off the vehicle bus
		Main.mConf_PlatForm = 2;
		// The status bytes are given to the native control as they stand.
		ControlNative.getInstance().setStatus(new byte[] { 1, 1, 1, 0, 0, 0 });
		// display() starts a thread outside the looper, so the test polls the wall clock for up to
		// 3000 ms.
		assertTrue(App_RightCamera.getInstance().mConnectUtil.display());
		long end = System.currentTimeMillis() + 3000;
		while (App_RightCamera.mCarBackState != App_RightCamera.CARBACK_STATE_WORKING && System.currentTimeMillis() < end) {
			SystemClock.sleep(50);
		}
		// The thread is stopped before the assertion, so it does not outlive the test.
		App_RightCamera.getInstance().mConnectUtil.stopDisplay();
		assertEquals(App_RightCamera.CARBACK_STATE_WORKING, App_RightCamera.mCarBackState);
	}

	@Test
	@Config(qualifiers = "w1024dp-h600dp-land")
	public void thePreviewPageMakesTheWindowTransparentInLandscape() {
		int flags = act.getWindow().getAttributes().flags;
		assertTrue((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
		assertTrue((flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION) != 0);
	}
}
