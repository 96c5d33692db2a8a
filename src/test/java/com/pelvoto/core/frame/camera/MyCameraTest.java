/*
 * Drives the Page_Av preview under Robolectric. startWithSignal builds ActAv with Page_Av as the
 * page to show and pushes three HeadUnit updates. surfaceReady makes the page's SurfaceView report
 * a surface, and idle advances the main looper so MyCamera's delayed steps run. The tests check
 * that the camera with MyCameraUtil's id is not opened before the surface exists, previews at the
 * largest size, and is released when the signal drops. They also check that a failed open or
 * display attach is tried again. Each test adds its cameras through ShadowCamera, and release
 * shuts the MyCamera singleton down afterwards.
 */
package com.pelvoto.core.frame.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import com.pelvoto.core.frame.app.MyApplication;
import com.valdetra.HeadUnit;
import com.valdetra.av.act.ActAv;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.data.FinalAvCtrl;
import com.valdetra.rightcamera.page.Page_Av;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.concurrent.TimeUnit;

/** The right camera's preview on the old camera API, as Page_Av's Runnable_initCamera starts it. */
@RunWith(RobolectricTestRunner.class)
public class MyCameraTest {
	/**
	 * The id MyCameraUtil picks. Tests add id + 1 cameras so this index exists, or only id cameras
	 * so it does not.
	 */
	int id;

	@Before
	public void setUp() {
		id = MyCameraUtil.getCameraId();
		// Connects the fake service before any test pushes updates through HeadUnit.
		HeadUnit.connect();
	}

	@After
	public void release() {
		// MyCamera is a singleton, so shutting it down keeps one test's open camera or pending
		// retry from reaching the next test.
		MyCamera.getInstance().shutDown();
	}

	/** The device's cameras, ids 0 to count - 1. */
	static void addCameras(int count) {
		for (int i = 0; i < count; i++) {
			// A default CameraInfo for each index; only the count matters to these tests.
			ShadowCamera.addCameraInfo(i, new Camera.CameraInfo());
		}
	}

	static void idle(long ms) {
		// Runs main-looper tasks due within ms of fake time, so delayed posts fire only once a
		// test advances this far.
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	/** The right camera in front, and the service reports our channel, a signal and NTSC. */
	static Page_Av startWithSignal() {
		// Tells the activity which page to open during setup.
		MyApplication.sPage_WillBe = FinalAvCtrl.Page_Av;
		ActAv act = Robolectric.buildActivity(ActAv.class).setup().get();
		// Runs what setup posted so the page exists before the updates arrive.
		ShadowLooper.idleMainLooper();
		HeadUnit.push(HeadUnit.MAIN, 68, 0, App_RightCamera.mVideoId);
		HeadUnit.push(HeadUnit.MAIN, 69, 1, App_RightCamera.mVideoId);
		HeadUnit.push(HeadUnit.MAIN, 70, 0);
		return (Page_Av) act.mPageCurrent.getNotify();
	}

	static ShadowSurfaceView.FakeSurfaceHolder surfaceReady(Page_Av page) {
		ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf((SurfaceView) page.mCameraTexture).getFakeSurfaceHolder();
		// The callback is what tells the page its surface exists; the size is only passed along.
		holder.emitSurfaceChanged(0, 1024, 600);
		return holder;
	}

	@Test
	public void initCameraOpensTheCameraAndStartsItsPreviewOnThePageSurface_noSignalReleasesIt() {
		addCameras(id + 1);
		Page_Av page = startWithSignal();
		assertEquals(View.VISIBLE, page.mCameraTexture.getVisibility());
		idle(500); // platform 6's delay; the surface is not there yet
		assertFalse(MyCamera.getInstance().isCameraOpen());

		ShadowSurfaceView.FakeSurfaceHolder holder = surfaceReady(page);
		idle(50);
		Camera camera = MyCamera.getInstance().mCamera;
		// Confirms Camera.open was called with MyCameraUtil's id.
		assertEquals(id, ShadowCamera.getLastOpenedCameraId());
		// The page's own holder is the one attached to the camera.
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());
		// the largest of the camera's preview sizes (Robolectric's: 320x240, 640x480)
		assertEquals(640, camera.getParameters().getPreviewSize().width);
		assertEquals(480, camera.getParameters().getPreviewSize().height);

		// Update 69 with 0 reports the signal gone. That must release the camera and hide the
		// surface.
		HeadUnit.push(HeadUnit.MAIN, 69, 0, App_RightCamera.mVideoId);
		idle(10);
		assertTrue(shadowOf(camera).isReleased());
		assertFalse(MyCamera.getInstance().isCameraOpen());
		assertEquals(View.GONE, page.mCameraTexture.getVisibility());
	}

	/** A camera whose display can't be attached the first time (the holder's surface not ready). */
	@Implements(Camera.class)
	public static class DisplayFailsOnce extends ShadowCamera {
		/**
		 * Static so each test can reset it. The first attach throws and every later one goes
		 * through.
		 */
		static boolean failed;

		@Implementation
		@Override
		protected void setPreviewDisplay(SurfaceHolder holder) {
			if (!failed) {
				failed = true;
				// Makes the first attach fail the way an unready surface would.
				throw new IllegalStateException("surface not ready");
			}
			super.setPreviewDisplay(holder);
		}
	}

	@Test
	@Config(shadows = DisplayFailsOnce.class)
	public void aDisplayThatFailsToAttachIsSetAgainBeforeThePreviewStarts() {
		addCameras(id + 1);
		DisplayFailsOnce.failed = false;
		Page_Av page = startWithSignal();
		idle(500);
		ShadowSurfaceView.FakeSurfaceHolder holder = surfaceReady(page);
		idle(50);
		Camera camera = MyCamera.getInstance().mCamera;
		// The failed attach leaves the camera open but not previewing.
		assertFalse(shadowOf(camera).isPreviewing());

		// Within the next second the same holder is attached again and the preview starts.
		idle(1000);
		assertSame(holder, shadowOf(camera).getPreviewDisplay());
		assertTrue(shadowOf(camera).isPreviewing());
	}

	@Test
	public void aFailedOpenIsRetriedEverySecond() {
		// With only id cameras, index id is missing, so the open fails.
		addCameras(id); // ours is not there yet
		Page_Av page = startWithSignal();
		surfaceReady(page);
		idle(500);
		assertFalse(MyCamera.getInstance().isCameraOpen());
		// A second later the retry still finds no camera at this id.
		idle(1000);
		assertFalse(MyCamera.getInstance().isCameraOpen());

		// Now index id exists, so the next retry, within a second, opens it and starts the
		// preview.
		addCameras(id + 1);
		idle(1000);
		assertTrue(MyCamera.getInstance().isCameraOpen());
		assertTrue(shadowOf(MyCamera.getInstance().mCamera).isPreviewing());
	}

	@Test
	public void afterShutDownAPendingRetryDoesNotReopen() {
		addCameras(id);
		Page_Av page = startWithSignal();
		surfaceReady(page);
		idle(500);
		// The signal drops while a retry is pending, which shuts the camera down.
		HeadUnit.push(HeadUnit.MAIN, 69, 0, App_RightCamera.mVideoId);

		addCameras(id + 1);
		// Long enough for several retries; none may open the camera that now exists.
		idle(3000);
		assertNull(MyCamera.getInstance().mCamera);
	}
}
