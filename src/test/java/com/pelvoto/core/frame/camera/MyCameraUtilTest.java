/*
 * Checks MyCameraUtil's static choices through getCameraId, getPreviewSize and getSystemPropSize.
 * keep saves the installed camera-id interface and idVideo and clears both size overrides before
 * each test, and restore puts them back afterwards. This matters because every test writes these
 * shared static fields. The tests show the installed interface deciding the id first, then idVideo
 * together with the ro.fyt.realplatform property. They also show the DIY size fields overriding
 * any computed size.
 */
package com.pelvoto.core.frame.camera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.SystemProperties;

import com.pelvoto.core.util.InterfaceGetCameraId;
import com.valdetra.rightcamera.App_FourCamera;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** MyCameraUtil: which camera the previews open, and at what size. */
@RunWith(RobolectricTestRunner.class)
public class MyCameraUtilTest {
	InterfaceGetCameraId installed;
	int idVideo;

	@Before
	public void keep() {
		// Saves what the app installed so later tests see it unchanged.
		installed = MyCameraUtil.mInterfaceGetCameraId;
		idVideo = MyCameraUtil.idVideo;
		MyCameraUtil.mSizeDiy = null;
		MyCameraUtil.mSizeDiy_Preview = null;
	}

	@After
	public void restore() {
		MyCameraUtil.mInterfaceGetCameraId = installed;
		MyCameraUtil.idVideo = idVideo;
		MyCameraUtil.mSizeDiy = null;
		MyCameraUtil.mSizeDiy_Preview = null;
	}

	@Test
	public void theInstalledCameraIdWins_elseTheRulesInOrder() {
		// App sets up the four-camera window, which installs its own camera id
		assertEquals(App_FourCamera.mCameraId, MyCameraUtil.getCameraId());

		// With no interface installed, the id comes from idVideo and the platform property.
		MyCameraUtil.mInterfaceGetCameraId = null;
		MyCameraUtil.idVideo = 9;
		SystemProperties.set("ro.fyt.realplatform", "816"); // 0x330
		// This platform value, with idVideo 9, gives the front-facing id.
		assertEquals(Camera.CameraInfo.CAMERA_FACING_FRONT, MyCameraUtil.getCameraId());
		SystemProperties.set("ro.fyt.realplatform", "0");
		// With the platform at 0, idVideo 9 gives id 2.
		assertEquals(2, MyCameraUtil.getCameraId());
		MyCameraUtil.idVideo = 6; // the right camera, on the shipped platform 6
		// With the platform still at 0, idVideo 6 gives the back-facing id.
		assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, MyCameraUtil.getCameraId());
	}

	@Test
	public void previewSize_theSizeOfThePreferredVideoHeightElseTheLargest_overridesFirst() {
		MyCameraUtil.idVideo = 6;
		Camera.Parameters param = Camera.open(0).getParameters();
		// Starts an empty size list so only the three sizes added below count.
		shadowOf(param).initSupportedPreviewSizes();
		shadowOf(param).addSupportedPreviewSize(720, 480);
		shadowOf(param).addSupportedPreviewSize(1280, 720);
		shadowOf(param).addSupportedPreviewSize(704, 576);
		// With no preferred video size set, the largest size, 1280x720, is picked.
		assertArrayEquals(new int[] { 1280, 720 }, MyCameraUtil.getPreviewSize(0, param));

		// the first size of the preferred height, whatever its width
		param.set("preferred-preview-size-for-video", "640x576");
		// Height 576 matches 704x576, so that size is returned even though the preferred width is
		// 640.
		assertArrayEquals(new int[] { 704, 576 }, MyCameraUtil.getPreviewSize(0, param));

		int[] diy = { 800, 600 };
		MyCameraUtil.mSizeDiy = diy;
		// assertSame: the override array itself comes back, not a copy of it.
		assertSame(diy, MyCameraUtil.getPreviewSize(0, param));
		int[] diyPreview = { 640, 360 };
		MyCameraUtil.mSizeDiy_Preview = diyPreview;
		// When both overrides are set, mSizeDiy_Preview is used ahead of mSizeDiy.
		assertSame(diyPreview, MyCameraUtil.getPreviewSize(0, param));
	}

	@Test
	public void systemPropSize_720x480_theFourCamera360Size_orTheOverride() {
		MyCameraUtil.idVideo = 6;
		// idVideo 6 gives a fixed 720x480.
		assertArrayEquals(new int[] { 720, 480 }, MyCameraUtil.getSystemPropSize());
		MyCameraUtil.idVideo = 9;
		// idVideo 9 gives the four-camera 360 width and height fields.
		assertArrayEquals(new int[] { MyCameraUtil.mWidth_FourCamera360, MyCameraUtil.mHeight_FourCamera360 },
				MyCameraUtil.getSystemPropSize());
		int[] diy = { 1920, 1080 };
		MyCameraUtil.mSizeDiy = diy;
		// mSizeDiy overrides both cases and is returned as the same array.
		assertSame(diy, MyCameraUtil.getSystemPropSize());
	}
}
