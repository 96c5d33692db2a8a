/*
 * Turns Main and Canbus update codes into camera actions. Its two listeners join App's dispatch
 * lists through initIpc. Some codes hide the manual view, one toggles an FPS runnable on ACC
 * transitions, and codes 68, 69 and 70 set up or shut down the camera surface when their payload
 * names App_FourCamera.mVideoId. Static fields keep the last signal state, video format and
 * fixed-id flag for other callers. The getSystemPropSize overloads and getFixWidth derive the
 * capture size from system properties, platform checks, or Main.DATA[70].
 */
package com.valdetra.app.ipc;

import android.graphics.SurfaceTexture;
import android.os.SystemProperties;
import android.text.TextUtils;
import android.util.Log;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.frame.camera.MyCameraUtil;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.IUiNotify;
import com.pelvoto.core.util.IpcUtil;
import com.pelvoto.core.util.share.ShareHandler;
import com.valdetra.rightcamera.App_FourCamera;
import com.valdetra.rightcamera.page.Page_Main;

public class FourCamera_Ipc {
	/**
	 * Holds the last ACC state seen, starting as false. Because of this, a first "off" report does
	 * nothing, while a first "on" report posts the FPS runnable.
	 */
	boolean bAccOnBak = false;

	public static final String ACTION_CLOSE_ACT_RIGHTCAMERA = "com.valdetra.rightcamera.ACTION_CLOSE_ACT_RIGHTCAMERA";
	/**
	 * A value of -1 means no format has been reported yet, and getSystemPropSize() returns {0, 0}
	 * until code 70 stores one.
	 */
	public static int ipc_NTSC_PAL = -1;
	public static boolean ipc_SIGNAL_ON = false;
	public static boolean ipc_FixVideoId = false;
	public static int speed = 0;
	public static final int U_RIGHTCAMERA_7870_ONOFF = 199;

	/**
	 * Neither listener receives anything until this runs, because App's dispatchers only iterate
	 * these lists.
	 */
	public void initIpc() {
		MyApplication.mListUiNotify_Main.add(notify_Main);
		MyApplication.mListUiNotify_Canbus.add(notify_Canbus);
	}
	
	
	IUiNotify notify_Canbus = new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray){
			switch (updateCode) {
			case 1017:
				if (IpcUtil.intsOk(intArray, 1)) {
					Log.i("zlright", "==========updateCode=====1017===ints[0]===" + intArray[0]);

					// Only 0 hides the manual view; any other value is logged and ignored.
					if (intArray[0] == 0) {
						App_FourCamera.getInstance().hide_Manual();
					}
				}
				break;
			default:
				break;
			}
		}
	};

	IUiNotify notify_Main = 
	new IUiNotify() {
		@Override
		public void onNotify(int updateCode, int[] intArray, float[] floatArray, String[] strArray){
			switch (updateCode) {
			case U_RIGHTCAMERA_7870_ONOFF:
			if (IpcUtil.intsOk(intArray, 1)) {
				Log.i("zl", "==========hide_Manual=====" + U_RIGHTCAMERA_7870_ONOFF + "===ints[0]===" + intArray[0]);

				if (intArray[0] == 0) {
					App_FourCamera.getInstance().hide_Manual();
				}
			}
			break;
			case 12:
			// The polarity is the reverse of code 199: here a value of 1 hides the view.
			if (IpcUtil.intsOk(intArray, 1) && intArray[0] == 1) {
				App_FourCamera.getInstance().hide_Manual();
			}
			break;
			case 137:
				App_FourCamera.bNeedShutDownCameraOnce = true;
				break;
			case 138:
				// Hides the view only when the check property is "1" and the first string equals
				// the given package name. Without strArray content, nothing happens.
				if (IpcUtil.strsOk(strArray, 1)
						&& SystemProperties.get("persist.fyt.right.check", "").equals("1")
						&& strArray[0].equals("com.valdetra.doublecamera")) {
					App_FourCamera.getInstance().hide_Manual();
				}
				break;
			case 1:
				 // A value of 1 sends command 22 with mVideoId as both arguments, and 0 sends it
				 // with 0 as the second argument; other values send nothing.
				 if (IpcUtil.intsOk(intArray, 1)) {
					 if(intArray[0] == 1){
						Main.PROXY.cmd(22, App_FourCamera.mVideoId, App_FourCamera.mVideoId);
					 }
					 else if(intArray[0] == 0){
						 Main.PROXY.cmd(22, App_FourCamera.mVideoId, 0);
					 }
				 }
				 break;
				 
			case 50:
				if (IpcUtil.intsOk(intArray, 1)) {
					// Any nonzero value counts as on, and only a change from bAccOnBak acts. Going
					// off stops the FPS runnable, hides the 3D view and sends command 22 with 0;
					// going on posts the runnable again.
					boolean bAccOn = intArray[0] != 0;
					if (bAccOnBak != bAccOn) {
						bAccOnBak = bAccOn;
						if (!bAccOn) {
							Main.removeRunnable_Ui(App_FourCamera.getInstance().mRunnable_UpdateFps);
							App_FourCamera.getInstance().hide_3DRoundView.run();
							Main.PROXY.cmd(22, App_FourCamera.mVideoId, 0);
						} else {
							Main.postRunnable_Ui(true, App_FourCamera.getInstance().mRunnable_UpdateFps);
						}
					}
				}
				break;
			case 68: // 数据
				// Scans from index 2 for mVideoId, and the current channel picks the action: 0
				// requests an id, a matching channel sets up the surface, and any other channel
				// shuts down. For example, with {t, i, 5, 3}, an mVideoId of 3 and a current
				// channel of 3, ipc_FixVideoId becomes true and initCameraSurface runs. The loop
				// does not stop, so each further match repeats the action.
				if (Main.hasCamera() && intArray != null && intArray.length > 2) {
					for (int i = 0; i < intArray.length; i++) {
						if (i > 1 && intArray[i] == App_FourCamera.mVideoId && IpcUtil.intsOk(intArray, 2)) {
							// 前2个表示type和id
							if (Main.mVideoChannelCurrent == 0) {
								Log.i("zl", "====FinalMain.U_REQUEST_CAMERA==false==");
								ipc_FixVideoId = true;
								App_FourCamera.requestVideoId();

							} else if (Main.mVideoChannelCurrent == App_FourCamera.mVideoId) {
								Log.i("zl", "====FinalMain.U_REQUEST_CAMERA==true==");
								ipc_FixVideoId = true;
								initCameraSurface();
							} else {
								Log.i("zl", "====FinalMain.U_REQUEST_CAMERA==false==");
								ipc_FixVideoId = false;
								App_FourCamera.shutDown();
							}
						}
					}
				}
				break;
			case 69:
				// Only the first match from index 1 is used, because the break inside leaves the
				// for loop, not the switch. The signal counts as on only if intArray[0] is 1 and
				// intArray[1] is mVideoId. For example, with {1, 4, 3} and an mVideoId of 3, the
				// match is at index 2 but intArray[1] is 4, so the camera shuts down.
				if (intArray != null && intArray.length > 0) {
					if (IpcUtil.intsOk(intArray, 2))
					for (int i = 0; i < intArray.length; i++) {
						if (i > 0 && intArray[i] == App_FourCamera.mVideoId) {
							Log.i("zl", "====FinalMain.U_SIGNAL_ON==ints.length==" + intArray.length + "=====ints[0]====" + intArray[0]);

							if (intArray[0] == 1 && intArray[1] == App_FourCamera.mVideoId) {
								Log.i("zl", "====FinalMain.U_SIGNAL_ON==true==");
								ipc_SIGNAL_ON = true;
								
								initCameraSurface();

							} else {
								Log.i("zl", "====FinalMain.U_SIGNAL_ON==false==");
								ipc_SIGNAL_ON = false;
								App_FourCamera.shutDown();
							}
							break;
						}
					}
				}
				break;
			case 70:
				if (intArray != null && intArray.length > 0) {
					if (IpcUtil.intsOk(intArray, 2)) {
						for (int i = 0; i < intArray.length; i++) {
							 if (i > 0 && intArray[i] == App_FourCamera.mVideoId) {
								 Log.i("zl", "====FinalMain.U_SIGNAL_NTSC_PAL====" + intArray[0]);
								
								// The format is stored before the size check, so
								// getSystemPropSize() uses it even if this call does not set up
								// the surface.
								ipc_NTSC_PAL = intArray[0];

								int[] mSize = getSystemPropSize();

								// The surface is set up only when both dimensions are positive and
								// the format is not negative. Because the loop does not break, a
								// repeated match repeats this step.
								if (mSize[0] > 0 && mSize[1] > 0 && intArray[0] >= 0) {
									MyCameraUtil.mSizeDiy = new int[] {mSize[0], mSize[1]};
									initCameraSurface();
								}
							}
						}
					}
				} break;
			}
		}
	};

	public static int[] getSystemPropSize() {
		int[] mSize = {0, 0};

		// Until code 70 stores a format, this returns {0, 0}, so code 70's positive-size check
		// fails.
		if (ipc_NTSC_PAL < 0) {
			return mSize;
		}

		// The checks run in order and later ones overwrite earlier ones. For example, on platform
		// "823" with the back IC set to "TP9963", the result comes from the vc_b properties,
		// 1920x1080 by default.
		if (SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
			mSize[1] = SystemProperties.getInt("sys.fyt.sub.vc_a.h", 1280);
			mSize[0] = SystemProperties.getInt("sys.fyt.sub.vc_a.w", 720);
		}
		
		if (SystemProperties.get("sys.fyt.front_video_ic", "").equals("TP2850")) {
			mSize[1] = SystemProperties.getInt("sys.fyt.sub.vc_a.h", 1280);
			mSize[0] = SystemProperties.getInt("sys.fyt.sub.vc_a.w", 720);
		}		

		if (SystemProperties.get("sys.fyt.back_video_ic", "").equals("TP9963")) {
			mSize[0] = SystemProperties.getInt("sys.fyt.main2.vc_b.w", 1920);
			mSize[1] = SystemProperties.getInt("sys.fyt.main2.vc_b.h", 1080);

		} else if (SystemProperties.get("sys.fyt.back_video_ic", "").equals("RN6854")) {
			
			mSize[0] = SystemProperties.getInt("sys.fyt.main2.vc_c.w", 1920);
			mSize[1] = SystemProperties.getInt("sys.fyt.main2.vc_c.h", 1080);
			Log.i("zl", "===getSystemPropSize===d_di===" + SystemProperties.getBoolean("sys.fyt.main2.vc_d.di", false));
		}

		return mSize;
	}

	public static void initCameraSurface() {
		if (Page_Main.mSurfaceView != null) {
			SurfaceTexture mSurface = Page_Main.mSurfaceView.getSurfaceTexture();
			
			// setOpaque runs before the texture check, so it applies even when no texture is
			// available yet. The method does nothing at all while Page_Main.mSurfaceView is null.
			if (!SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
				Page_Main.mSurfaceView.setOpaque(false);
			}

			if (mSurface != null) {
				App_FourCamera.initCameraSurfaceTexture(mSurface);
			}
		}
	}

	/**
	 * Returns 720x480 unless a branch below overrides it. On the listed chips or platforms it maps
	 * id to a size, and an unmatched id keeps the default; for example, id 1 gives
	 * getFixWidth()x576, such as 960x576. On other platforms id is ignored and Main.DATA[70]
	 * decides.
	 */
	public static int[] getSystemPropSize(int id) {
		int[] info = {720, 480};
		
		boolean bTp2825 = ShareHandler.isTp2825();
		boolean bTp2850 = ShareHandler.isTp2850();
		if(bTp2825 || bTp2850 || SystemProperties.get("ro.fyt.realplatform", "").equals("823") || SystemProperties.get("sys.fyt.back_video_ic", "").equals("TP9963")) {
			switch (id) {

				case 0:
					info[0] = getFixWidth();
					info[1] = 480;
					break;
	
				case 1:
					info[0] = getFixWidth();
					info[1] = 576;
					break;
	
				case 2:
				case 3:
				case 4:
				case 5:
					info[0] = 1280;
					info[1] = 720;
					break;
	
				case 6:
				case 7:
					info[0] = 1920;
					info[1] = 1080;
					break;
	
				case 8:
				case 9:
					info[0] = 1280;
					info[1] = 720;
					break;
	
				case 10:
					info[0] = 720;
					info[1] = 240;
					break;
	
				case 11:
					info[0] = 720;
					info[1] = 288;
					break;
			}
			return info;
		}

		switch (Main.DATA[70]) {
			case 0: // NTSC
				info[0] = 720;
				// Under is6322 the height is halved: NTSC gives 240 instead of 480, and PAL gives
				// 288 instead of 576. DATA values not listed below keep 720x480.
				if(ShareHandler.is6322()) {
				info[1] = 240;
				}
				else
				info[1] = 480;
				break;

			case 1: // PAL
				info[0] = 720;
				if(ShareHandler.is6322()) {
				info[1] = 288;
				}
				else
				info[1] = 576;
				break;

			case 8: // 720p
				info[0] = 1280;
				info[1] = 720;
				break;
			case 9: // 720p
				info[0] = 1280;
				info[1] = 720;
				break;
			case 10: // 240p
				info[0] = 720;
				info[1] = 240;
				break;
			case 11: // 288p
				info[0] = 720;
				info[1] = 288;
				break;
		}
		return info;
	}
	
	public static int getFixWidth() {
		int mFixWidth  = 960;
		// The width is 960 unless Main.mConf_PlatForm is 8. In that case the sys property is read
		// first, the ro property is used when it is empty, and any platform not in the list of
		// four gets 990.
		if (Main.mConf_PlatForm == 8) {
			String strPlatform = SystemProperties.get("sys.fyt.platform", "");
			if (TextUtils.isEmpty(strPlatform)) {
				strPlatform = SystemProperties.get("ro.fyt.platform", "");
			}
			
			if ("6025".equals(strPlatform) || "6315".equals(strPlatform)|| "6316".equals(strPlatform)|| "6319".equals(strPlatform)) {
				mFixWidth = 960;
			}else {
				mFixWidth = 990;
			}
		}
		return mFixWidth;
	}
}
