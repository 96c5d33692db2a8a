/*
 * Runs the whole app once and prints what it shows, asserting nothing. It registers a legacy
 * camera and a camera2 device, launches through ActivityLaunch into ActAv, and pushes the updates
 * the head unit would send. It then prints the AV page tree and the image dialog. Next it shows
 * the four-camera overlay by broadcast, waits for camera2 to open and prints it, and prints it
 * again after the AUX broadcast hides it. It ends by printing every MAIN command and shutting both
 * cameras down.
 */
package com.valdetra.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.hardware.camera2.CameraManager;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelvoto.core.frame.camera.MyCamera;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.frame.camera2.MyCamera2;
import com.pelvoto.core.frame.ctrl.JCheckBox;
import com.valdetra.HeadUnit;
import com.valdetra.app.App;
import com.valdetra.av.act.ActAv;
import com.valdetra.rightcamera.ActivityLaunch;
import com.valdetra.rightcamera.App_FourCamera;
import com.valdetra.rightcamera.data.FinalAvCtrl;
import com.valdetra.rightcamera.page.Page_Main;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemProperties;

import java.util.concurrent.TimeUnit;

/**
 * The start: Robolectric is the head unit. This does the host's part only (the main service
 * stand-in as the binder App binds, a camera, the surfaces, the updates a head unit sends) and
 * prints what each screen shows. Run: mvn -q test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1024dp-h600dp-land-mdpi")
public class Start {
	/**
	 * ID is the channel number pushed with commands 68 and 69; the overlay's command 68 carries it
	 * twice.
	 */
	static final int MAIN = HeadUnit.MAIN, ID = 6;

	@Test
	public void run() {
		Application app = App.getApp();
		HeadUnit.connect();
		// Adds camera info for every index from 0 through getCameraId inclusive, so the legacy
		// camera at that id exists.
		for (int i = 0; i <= MyCameraUtil.getCameraId(); i++) {
			ShadowCamera.addCameraInfo(i, new Camera.CameraInfo());
		}
		// The overlay opens its camera2 device under App_FourCamera.mCameraId, so that id is
		// registered with the shadow CameraManager.
		shadowOf((CameraManager) app.getSystemService(Context.CAMERA_SERVICE)).addCamera(
				"" + App_FourCamera.mCameraId, ShadowCameraCharacteristics.newCameraCharacteristics());

		// the rear video decoder, whose frame size the overlay's camera2 preview takes
		ShadowSystemProperties.override("sys.fyt.back_video_ic", "RN6854");

		// the launcher icon: ActivityLaunch picks page 140001 and starts ActAv
		Robolectric.buildActivity(ActivityLaunch.class).create();
		// Builds ActAv with the intent ActivityLaunch started, so it opens the page that launch
		// chose.
		ActAv act = Robolectric.buildActivity(ActAv.class, shadowOf(app).getNextStartedActivity()).setup().get();
		idle(300);
		// the head unit answers: our channel, a format, the signal, brake state, OSD time on
		HeadUnit.push(MAIN, 68, 0, ID);
		HeadUnit.push(MAIN, 70, 0);
		HeadUnit.push(MAIN, 69, 1, ID);
		HeadUnit.push(MAIN, 7, 1);
		HeadUnit.push(MAIN, 26, 1);
		View preview = act.mPageCurrent.getChildViewByid(FinalAvCtrl.Av_CameraTexture);
		// The fake holder reports a 1024x600 surface, which gives the legacy camera a surface to
		// preview on.
		shadowOf((SurfaceView) preview).getFakeSurfaceHolder().emitSurfaceChanged(0, 1024, 600);
		idle(1000);
		System.out.println("=== Right camera, page " + act.mPageCurrent.getId());
		// The && means isPreviewing is only asked when the camera is open, so shadowOf never gets
		// a closed camera's mCamera.
		System.out.println("camera open " + MyCamera.getInstance().isCameraOpen() + ", previewing "
				+ (MyCamera.getInstance().isCameraOpen() && shadowOf(MyCamera.getInstance().mCamera).isPreviewing()));
		show(act.mPageCurrent, "");

		act.mPageCurrent.getChildViewByid(FinalAvCtrl.Av_Set_Img).performClick();
		idle(100);
		// Prints each dialog kept in mDlgs, whether or not it is showing.
		for (int i = 0; i < act.mAct_RightCamera.ui.mDlgs.size(); i++) {
			Dialog dlg = act.mAct_RightCamera.ui.mDlgs.valueAt(i);
			System.out.println("=== Image dialog, showing " + dlg.isShowing());
			show(dlg.getWindow().getDecorView(), "");
		}

		// the launcher asks for the four-camera overlay, then the AUX source takes the screen
		app.sendBroadcast(new Intent("FOURCAMERA_REAR_BROADCAST_RECV_TEST").putExtra("KEY_TYPE", 10000)
				.putExtra("SHOW", true).putExtra("POS_X", 100).putExtra("POS_Y", 60)
				.putExtra("POS_W", 640).putExtra("POS_H", 360));
		idle(300);
		// The texture size matches the POS_W and POS_H of the broadcast.
		Page_Main.mSurfaceView.onSurfaceTextureAvailable(new SurfaceTexture(false), 640, 360);
		HeadUnit.push(MAIN, 68, 0, ID, ID);
		HeadUnit.push(MAIN, 69, 1, ID);
		HeadUnit.push(MAIN, 70, 0, ID);
		// Polls for up to 100 rounds of a 10 ms idle plus a 10 ms sleep, about 2 s, because the
		// open finishes on another thread; if it never opens, the print shows it as closed.
		for (int i = 0; i < 100 && !MyCamera2.getInstance().isCameraOpen(); i++) {
			idle(10);
			sleep(10);
		}
		overlay("shown");
		// The AUX broadcast is one of the overlay's hide paths, so the second print shows it
		// hidden.
		app.sendBroadcast(new Intent("FOURCAMERA_REAR_BROADCAST_AUX"));
		idle(300);
		overlay("after AUX");

		System.out.println("=== Commands the main service received");
		System.out.println(HeadUnit.cmds(MAIN));
		// Both cameras are shut down, so neither is left open after the test.
		MyCamera.getInstance().shutDown();
		MyCamera2.getInstance().shutDown();
	}

	static void overlay(String when) {
		// Prints the window size, the shown flag and the camera2 state, and prints the view tree
		// only while the overlay is shown.
		App_FourCamera fc = App_FourCamera.getInstance();
		ViewGroup.LayoutParams lp = fc.mPageMain.getLayoutParams();
		System.out.println("=== Four-camera overlay " + when + ": window " + lp.width + "x" + lp.height
				+ ", shown " + fc.bShow3DRoundView + ", camera2 open " + MyCamera2.getInstance().isCameraOpen());
		if (fc.bShow3DRoundView) {
			show(fc.mPageMain, "");
		}
	}

	/** The visible views with an id, as a tree. */
	static void show(View v, String indent) {
		// Returning here skips an invisible view together with its whole subtree.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// A view without an id is not printed but is still walked at the same indent, so its
		// children appear under the nearest ancestor that has an id.
		if (v.getId() != View.NO_ID) {
			String s = indent + v.getClass().getSimpleName() + " #" + v.getId();
			if (v instanceof TextView && ((TextView) v).getText().length() > 0) s += " \"" + ((TextView) v).getText() + "\"";
			if (v instanceof ProgressBar) s += " value " + ((ProgressBar) v).getProgress();
			if (v instanceof JCheckBox) s += v.isSelected() ? " [x]" : " [ ]";
			System.out.println(s);
			indent += "  ";
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				show(((ViewGroup) v).getChildAt(i), indent);
			}
		}
	}

	static void idle(long ms) {
		ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
	}

	static void sleep(long ms) {
		// An interrupt only shortens the wait; it is ignored.
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
		}
	}
}
