/*
 * Opens the camera given by MyCameraUtil.getCameraId and starts its preview on a SurfaceHolder,
 * retrying through Main.postRunnable_Ui. If open leaves MyCamera's camera null, this runnable
 * reposts itself every 1000 ms until stopRun clears bRunning. Once the camera is open, it sets
 * orientation, display, init and preview in that order, and any failure posts MyCamera.setPreview
 * with the same holder after 1000 ms. MyCamera's shutdown flag stops both paths.
 */
package com.pelvoto.core.frame.camera;

import android.hardware.Camera;
import android.text.TextUtils;
import android.view.SurfaceHolder;

import com.pelvoto.core.ipc.module.main.Main;

public class Runnable_setPreviewSurfHolder implements Runnable {
	SurfaceHolder holder;
	/**
	 * Checked only before reposting after a failed open, so clearing it does not stop a run whose
	 * camera is already open.
	 */
	public boolean bRunning = true;
	
	Runnable_setPreviewSurfHolder(SurfaceHolder h){
		holder = h;
	}
	
	public void stopRun(){
		bRunning = false;
	}
	
	@Override
	public void run() {
		if(MyCamera.getInstance().bShutDown) {
			return;
		}
		
		MyCamera.getInstance().open(MyCameraUtil.getCameraId());
		Camera mCamera = MyCamera.getInstance().mCamera;
		if (mCamera == null) {
			if(bRunning) {
				Main.postRunnable_Ui(true, this, 1000);
			}
		} else {
			//角度不为0，或6315/6316平台时设置显示方向
			boolean b = false;
			// Orientation is set for any nonzero degree, and on models 6315 and 6316 it is set
			// even for degree 0.
			if(MyCameraUtil.iDegree != 0) {
				b = true;
			}
			if(b == false) {//默认处理
				String sysName = android.os.SystemProperties.get("sys.fyt.platform", "");
				if(TextUtils.isEmpty(sysName)) {
					sysName = android.os.SystemProperties.get("ro.fyt.platform", "");
				} 
				if("6315".equals(sysName) || "6316".equals(sysName)) {
					b = true;
				}
			}
			if(b) MyCamera.getInstance().mCamera.setDisplayOrientation(MyCameraUtil.iDegree);
			
			b = true;
			try{
				// A failure here skips initCamera and startPreView, so the preview is set again below.
				MyCamera.getInstance().mCamera.setPreviewDisplay(holder);
			}catch(Exception e){
				e.printStackTrace();
				b = false;
			}
			
			if(b) b = MyCamera.getInstance().initCamera(MyCameraUtil.getCameraId());
			
			if(b) {
				b = MyCamera.getInstance().startPreView();
			}
			
			if(b == false) {
				//失败后重新设置预览
				Main.postRunnable_Ui(false, new Runnable() {
					@Override
					public void run() {
						if(MyCamera.getInstance().bShutDown) {
							return;
						}
						
						MyCamera.getInstance().setPreview(holder, MyCameraUtil.idVideo, MyCameraUtil.iDegree);
					}
					
				}, 1000);
			}
		}
	}
}
