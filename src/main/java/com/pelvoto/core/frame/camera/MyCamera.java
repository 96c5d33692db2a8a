package com.pelvoto.core.frame.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.pelvoto.core.ipc.module.main.Main;

/**
 * The old-API camera, one per process. setPreview hands a surface to a preview runnable, which opens
 * the camera, sizes it and starts the preview, retrying until it works or shutDown is called.
 */
public class MyCamera {
	// The head unit's CVBS profiles (NTSC, PAL), asked of CamcorderProfile on platform 5. A
	// plain Android build rejects them, and MyCameraUtil then falls back to 480P.
	public static final int QUALITY_CVBSN = 100;
	public static final int QUALITY_CVBSP = 101;

	private static MyCamera mCameraInst;

	public static synchronized MyCamera getInstance() {
		if(mCameraInst == null) {
			mCameraInst = new MyCamera();
		}
		return mCameraInst;
	}

	public Camera mCamera = null;
	public boolean bShutDown = false;
	Runnable_setPreviewSurfHolder runnable_setPreviewSurfHolder = null;
	Runnable_setPreviewSurfTexture runnable_setPreviewSurfTexture = null;

	private MyCamera() {
	}

	/**
	 * Tells the video driver the input size before a camera opens. strCvbs is the property prefix
	 * of the CVBS channel in use (e.g. "sys.fyt.cvbs_2."); with none set the driver keeps its own.
	 */
	public static void setSystemProp() {
		if(TextUtils.isEmpty(MyCameraUtil.strCvbs)) {
			return;
		}
		int size[] = MyCameraUtil.getSystemPropSize();
		SystemProperties.set(MyCameraUtil.strCvbs + "w", "" + size[0]);
		SystemProperties.set(MyCameraUtil.strCvbs + "h", "" + size[1]);
	}

	public void setPreview(SurfaceHolder holder, int id, int degree) {
		MyCameraUtil.idVideo = id;
		MyCameraUtil.iDegree = degree;
		bShutDown = false;
		if(runnable_setPreviewSurfHolder != null) {
			runnable_setPreviewSurfHolder.stopRun();
			Main.removeRunnable_Ui(runnable_setPreviewSurfHolder);
		}
		runnable_setPreviewSurfHolder = new Runnable_setPreviewSurfHolder(holder);
		runnable_setPreviewSurfHolder.run();
	}

	public void setPreview(SurfaceTexture surface, int id, int degree) {
		MyCameraUtil.idVideo = id;
		MyCameraUtil.iDegree = degree;
		bShutDown = false;
		if(runnable_setPreviewSurfTexture != null) {
			runnable_setPreviewSurfTexture.stopRun();
			Main.removeRunnable_Ui(runnable_setPreviewSurfTexture);
		}
		runnable_setPreviewSurfTexture = new Runnable_setPreviewSurfTexture(surface);
		runnable_setPreviewSurfTexture.run();
	}

	/**
	 * Keeps a camera that is already open. mCamera stays null when the device has no camera with
	 * this id or it cannot be opened now.
	 */
	public void open(int id) {
		if(mCamera != null) {
			return;
		}
		setSystemProp();
		try {
			// Both throw when the device has no camera with this id.
			Camera.getCameraInfo(id, new Camera.CameraInfo());
			mCamera = Camera.open(id);
		} catch(Exception e) {
			mCamera = null;
		}
	}

	public boolean initCamera(int id) {
		if(mCamera == null) {
			return false;
		}
		try {
			Camera.Parameters param = mCamera.getParameters();
			int size[] = MyCameraUtil.getPreviewSize(id, param);
			param.setPreviewSize(size[0], size[1]);
			mCamera.setParameters(param);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean startPreView() {
		if(mCamera == null) {
			return false;
		}
		try {
			mCamera.startPreview();
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Stops the preview runnables and releases the camera. bShutDown makes any retry already
	 * posted return without reopening.
	 */
	public void shutDown() {
		bShutDown = true;
		if(runnable_setPreviewSurfHolder != null) {
			runnable_setPreviewSurfHolder.stopRun();
			Main.removeRunnable_Ui(runnable_setPreviewSurfHolder);
		}
		if(runnable_setPreviewSurfTexture != null) {
			runnable_setPreviewSurfTexture.stopRun();
			Main.removeRunnable_Ui(runnable_setPreviewSurfTexture);
		}
		if(mCamera != null) {
			try {
				mCamera.stopPreview();
				mCamera.release();
			} catch(Exception e) {
				e.printStackTrace();
			}
			mCamera = null;
		}
	}

	public boolean isCameraOpen() {
		return mCamera != null;
	}
}
