/*
 * Starts the MyCamera2 singleton on the camera id MyCameraUtil gives, previewing into the given
 * SurfaceHolder, unless the camera has been shut down.
 */
package com.pelvoto.core.frame.camera2;

import android.view.SurfaceHolder;

import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.log.LogUtils;

public class Runnable_setPreviewSurfHolder2 implements Runnable{
	public boolean bRunning = true ;
	SurfaceHolder holder;
	Runnable_setPreviewSurfHolder2(SurfaceHolder holder){
		this.holder = holder;
	}
	public void stopRun(){
		bRunning = false;
	}
	@Override
	public void run() {

		LogUtils.e("camera2","Runnable_setPreviewSurfHolder2  Camera ID: " + MyCameraUtil.getCameraId());
		// Checked when the run happens, so a shutdown set before then keeps the camera from
		// starting.
		if(MyCamera2.getInstance().bShutDown)
			return;
		MyCamera2.getInstance().start(MyCameraUtil.getCameraId() +"", holder);

	}
}
