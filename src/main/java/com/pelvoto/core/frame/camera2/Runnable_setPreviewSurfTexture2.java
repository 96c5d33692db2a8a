/*
 * Starts the MyCamera2 singleton on the given texture with the camera id from MyCameraUtil, unless
 * it was shut down; setPreview calls run directly on its own thread.
 */
package com.pelvoto.core.frame.camera2;

import android.graphics.SurfaceTexture;

import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.log.LogUtils;

public class Runnable_setPreviewSurfTexture2 implements Runnable{
	public boolean bRunning = true ;
	SurfaceTexture surface;
	Runnable_setPreviewSurfTexture2(SurfaceTexture surface){
		this.surface = surface;
	}
	public void stopRun(){
		bRunning = false;
	}
	@Override
	public void run() {

		LogUtils.e("camera2","Runnable_setPreviewSurfTexture2  Camera ID: " + MyCameraUtil.getCameraId());
    	if(MyCamera2.getInstance().bShutDown)
			return;
    	MyCamera2.getInstance().start(MyCameraUtil.getCameraId() +"", surface);
		
	}
}
