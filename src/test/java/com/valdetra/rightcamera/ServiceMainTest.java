/*
 * Checks two service lifecycle points and one activity under Robolectric. A created ServiceMain
 * returns the shared static BINDER from onBind. A camera2 device opened through MyCamera2 is
 * closed by the time destroy returns. ActMin is already finishing when create returns.
 */
package com.valdetra.rightcamera;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraManager;

import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.frame.camera2.MyCamera2;
import com.pelvoto.core.frame.camera2.MyCamera2Test;
import com.valdetra.rightcamera.act.ActMin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

/** The service hands out its binder and takes the camera2 device down with it; ActMin. */
@RunWith(RobolectricTestRunner.class)
public class ServiceMainTest {

	@Test
	public void bindingGivesTheSharedBinder_destroyingTheServiceClosesTheCamera2Device() {
		ServiceController<ServiceMain> service = Robolectric.buildService(ServiceMain.class).create();
		assertSame(ServiceMain.BINDER, service.get().onBind(new Intent()));

		CameraManager manager = RuntimeEnvironment.getApplication().getSystemService(CameraManager.class);
		// Registers a camera under the id MyCameraUtil gives, so the shadow CameraManager has a
		// device for setPreview to open.
		shadowOf(manager).addCamera(String.valueOf(MyCameraUtil.getCameraId()),
				ShadowCameraCharacteristics.newCameraCharacteristics());
		// Clears the static instance first, so the device checked below is the one opened here.
		MyCamera2.mCameraInst = null;
		MyCamera2.getInstance().setPreview(manager, new SurfaceTexture(0), 6, 0);
		// The open completes only after the camera thread is idled, so isCameraOpen is checked
		// afterwards.
		MyCamera2Test.idleCameraThread();
		assertTrue(MyCamera2.getInstance().isCameraOpen());

		service.destroy();
		// Nothing is idled between destroy and this check, so the close has happened within
		// destroy itself.
		assertFalse(MyCamera2.getInstance().isCameraOpen());
	}

	@Test
	public void actMinFinishesAtOnce() {
		assertTrue(Robolectric.buildActivity(ActMin.class).create().get().isFinishing());
	}
}
