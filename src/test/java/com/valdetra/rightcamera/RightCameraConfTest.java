package com.valdetra.rightcamera;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.os.SystemProperties;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.HeadUnit;
import com.valdetra.app.App;
import com.valdetra.jni.ControlNative;
import com.valdetra.rightcamera.page.Page_Set_Img;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shipped res/raw config: conf_platform (platform 6, new service, image presets) and the
 * platform's mid_6025 table (bright 128, contrast 136, color 120) reach the commands; a video
 * decoder property or another platform picks its own shipped table.
 */
@RunWith(RobolectricTestRunner.class)
public class RightCameraConfTest {

	@Test
	public void appStartsWithPlatformConf_presetsAndMidTableSetTheImageCommandValues() {
		assertSame(RuntimeEnvironment.getApplication(), App.getApp());
		assertEquals(6, Main.mConf_PlatForm);
		assertFalse(MyApplication.mIsOldService);

		HeadUnit.connect();
		// The right-camera module, as the first ActAv of a process creates it.
		App_RightCamera camera = App_RightCamera.getInstance();
		camera.onCreate(App.getApp());
		assertArrayEquals(new int[] { 128, 136, 120 }, App_RightCamera.MID);

		// No saved choice: the Standard preset (10,10,10) is the middle of each slider.
		camera.mIpcObj.setImage();
		assertArrayEquals(new int[] { 6, 128, 120, 136 }, HeadUnit.lastCmd(HeadUnit.MAIN, 36));

		// Soft is bright 8, color 7, contrast 9: steps of 4, 4 and 7 below the middle.
		Page_Set_Img.initPara(Page_Set_Img.SetImg_Soft);
		camera.mIpcObj.setImage();
		assertArrayEquals(new int[] { 6, 120, 108, 129 }, HeadUnit.lastCmd(HeadUnit.MAIN, 36));

		// On platform 2 the same table goes out on the vehicle bus, in steps of 4.
		Main.mConf_PlatForm = 2;
		Page_Set_Img.initPara(Page_Set_Img.SetImg_Fancy);
		int sent = HeadUnit.cmds(HeadUnit.MAIN, 36).size();
		ControlNative.getInstance().mWrites.clear();
		camera.mIpcObj.setImage();
		assertEquals(sent, HeadUnit.cmds(HeadUnit.MAIN, 36).size());
		assertEquals(3, ControlNative.getInstance().mWrites.size());
		assertArrayEquals(new byte[] { 2, (byte) 136 }, ControlNative.getInstance().mWrites.get(0));
		assertArrayEquals(new byte[] { 3, (byte) 140 }, ControlNative.getInstance().mWrites.get(1));
		assertArrayEquals(new byte[] { 4, (byte) 136 }, ControlNative.getInstance().mWrites.get(2));
	}

	@Test
	public void decoderAndOtherPlatformsReadTheirOwnMidTable_slidersFollowIt() {
		HeadUnit.connect();
		App_RightCamera camera = App_RightCamera.getInstance();
		// platform 6 with a TP2850 back decoder: mid_2850 (0,80,80) in the 2850 steps (6,3,4)
		SystemProperties.set("sys.fyt.back_video_ic", "TP2850");
		camera.onCreate(App.getApp());
		camera.mIpcObj.setBright(12);
		assertArrayEquals(new int[] { 6, 12, 80, 80 }, HeadUnit.lastCmd(HeadUnit.MAIN, 36));
		camera.mIpcObj.setBright(9);
		assertArrayEquals(new int[] { 6, -6, 80, 80 }, HeadUnit.lastCmd(HeadUnit.MAIN, 36));

		// platform 2, no decoder property: mid_syu (128 each) on the vehicle bus, in steps of 4
		SystemProperties.set("sys.fyt.back_video_ic", "");
		Main.mConf_PlatForm = 2;
		camera.ReadConf();
		ControlNative.getInstance().mWrites.clear();
		camera.mIpcObj.setBright(12);
		camera.mIpcObj.setBright(9);
		assertArrayEquals(new byte[] { 2, (byte) 136 }, ControlNative.getInstance().mWrites.get(0));
		assertArrayEquals(new byte[] { 2, 124 }, ControlNative.getInstance().mWrites.get(1));
	}
}
