/*
 * Static helpers that choose which camera id to open and what frame size to request, using shared
 * static fields, system properties and Main's configuration values. getCameraId defers to an
 * injected InterfaceGetCameraId when one is set and otherwise applies property- and platform-based
 * rules. getSystemPropSize and getPreviewSize both return a caller-set override array first.
 * Failing that, they return a fixed size for idVideo 9 or the isDvd9853 case, and otherwise a size
 * from a table keyed by Main.DATA[70]. getPreviewSize also starts from the camera's supported
 * preview sizes and preferred video size, and caps its answer at the largest supported size.
 */
package com.pelvoto.core.frame.camera;

import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.text.TextUtils;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.InterfaceGetCameraId;
import com.pelvoto.core.util.share.ShareHandler;

import java.util.List;

public class MyCameraUtil {
	/**
	 * Selects special cases in this class: 9 gives the four-camera size and can give camera id 2,
	 * 1 asks Main for the back camera id, and 3 feeds isDvd9853; the preview runnables also pass
	 * it back into setPreview on retry.
	 */
	public static int idVideo;
	/**
	 * Rotation passed to setDisplayOrientation by the preview runnables; any nonzero value forces
	 * that call.
	 */
	public static int iDegree = 0;
	/**
	 * When non-null, getCameraId returns this object's id and skips every default rule.
	 */
	public static InterfaceGetCameraId mInterfaceGetCameraId = null;

	public static boolean bAddImageReader = true;
	public static String strCvbs = ""; 
	/**
	 * Width and height returned for idVideo 9 by both getSystemPropSize and getPreviewSize.
	 */
	public static int mWidth_FourCamera360 = 1280;
	public static int mHeight_FourCamera360 = 2880;
	
	public static int mSizePreview_Extra[];
	/**
	 * Read only by getPreviewSize, and only when its length is exactly 2 (width, height); the same
	 * array object is returned, so editing the result edits this field.
	 */
	public static int mSizeDiy_Preview[]; //自定义预览尺寸，优先于mSizeDiy
	/**
	 * Checked first by getSystemPropSize and second by getPreviewSize, again only at length 2; any
	 * other length falls through to the computed sizes.
	 */
	public static int mSizeDiy[]; //自定义尺寸

	public static int getCameraId() { //摄像头id都在这里获取
		if(mInterfaceGetCameraId != null) {
			return mInterfaceGetCameraId.getCameraId();
		}
		return getCameraId_Default();
	}
	
	/**
	 * Rules are tried in order, so order decides ties: a chip id of 8 returns the back camera even
	 * when idVideo is 9, and idVideo 9 returns 2 before platform 8 can return front.
	 */
	public static int getCameraId_Default() {
		// An unset property reads as 0, which matches none of the listed values, so the else
		// branch runs.
		int preType = android.os.SystemProperties.getInt("ro.fyt.realplatform", 0);
		if(preType == 0x330 || preType == 0x332 || preType == 0xbbb) {
			return Camera.CameraInfo.CAMERA_FACING_FRONT;	
		} else {
			if(MyApplication.mIdChip == 8) {
				return Camera.CameraInfo.CAMERA_FACING_BACK;
			}
			if(idVideo == 9) {
				return 2;
			}
			if(Main.mConf_PlatForm == 8) {
				return Camera.CameraInfo.CAMERA_FACING_FRONT;
			} else if(idVideo == 1) {
				return Main.getBackCameraId(MyApplication.mIdPlatForm);
			}
			return Camera.CameraInfo.CAMERA_FACING_BACK;
		}
	}
	
	/**
	 * True only when the device has a profile for this camera and quality and that profile's frame
	 * size exactly equals some supported preview size; a null list returns false.
	 */
	public static boolean isVideoQualityExists(int cameraId, int quality, List<Camera.Size> listSizePreview) {
		
		if (listSizePreview == null) {
			return false;
		}
		
		// Checked before CamcorderProfile.get so that a missing profile yields false instead of
		// reaching get.
		if(!CamcorderProfile.hasProfile(cameraId, quality)) {
			return false;
		}
		
		CamcorderProfile CP = CamcorderProfile.get(cameraId, quality);
		
		for(int i = 0; i < listSizePreview.size(); i ++) {
			if(CP.videoFrameWidth == listSizePreview.get(i).width && CP.videoFrameHeight == listSizePreview.get(i).height) {
				return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Tries 1080p, then 720p, then 480p and keeps the first that isVideoQualityExists accepts;
	 * height caps the top tier, e.g. height 720 skips 1080p and may return 720p, and null is
	 * returned when no tier matches.
	 */
	public static CamcorderProfile getCamcorderProfileByQuality(int cameraId, 
			int height, 
			Camera.Parameters params, 
			List<Camera.Size> listSizePreview) {
		
		CamcorderProfile cpdfProfile = null;
		
		if(height >= 1080 && isVideoQualityExists(cameraId, CamcorderProfile.QUALITY_1080P, listSizePreview)) {
			cpdfProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_1080P);
		}
		
		if(cpdfProfile == null && height >= 720 && isVideoQualityExists(cameraId, CamcorderProfile.QUALITY_720P, listSizePreview)) {
			cpdfProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_720P);
		}
		
		if(cpdfProfile == null && isVideoQualityExists(cameraId, CamcorderProfile.QUALITY_480P, listSizePreview)) {
			cpdfProfile = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);
		}
		
		return cpdfProfile;
	}
	
	/**
	 * True when idVideo is 3, the platform config is 8 and the property is anything but 1; an
	 * unset property reads as 0 and so counts as true.
	 */
	public static boolean isDvd9853() {
		if(idVideo == 3 && Main.mConf_PlatForm == 8) {
			if(android.os.SystemProperties.getInt("sys.syu.dvd_external", 0) != 1) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * 平台8上6025/6315/6316为960，其余为990；其他平台为960
	 */
	public static int getFixWidth(){
		int width = 960;
		if(Main.mConf_PlatForm == 8){
			// The sys property wins, and the ro property is read only when it is empty; an empty
			// model matches none of the listed names, so platform 8 then gets 990.
			String model = android.os.SystemProperties.get("sys.fyt.platform", "");
			if(TextUtils.isEmpty(model)) {
				model = android.os.SystemProperties.get("ro.fyt.platform", "");
			}
			if(!"6025".equals(model) && !"6315".equals(model) && !"6316".equals(model)){
				width = 990;
			}
		}
		return width;
	}
	
	/**
	 * Returns mSizeDiy when set, otherwise a new width-height array defaulting to 720x480; only a
	 * back camera type of 1 consults the Main.DATA[70] table, and codes with no case keep 720x480.
	 */
	public static int[] getSystemPropSize(){
		if(mSizeDiy != null && mSizeDiy.length == 2) {
			return mSizeDiy;
		}
		
		int size[] = new int[2];
		size[0] = 720;
		size[1] = 480;
		
		if(idVideo == 9){
			size[0] = mWidth_FourCamera360;
			size[1] = mHeight_FourCamera360;
		}else if(isDvd9853()) {
			size[0] = 720;
			size[1] = 480;
		} else if(Main.getBackCameraType() == 1){
			boolean bTp2825 = ShareHandler.isTp2825();
			boolean bTp2850 = ShareHandler.isTp2850();
			// Both chip checks share one table in which codes 0 and 1 take their width from
			// getFixWidth, e.g. platform 8 with model 6025 and code 1 gives 960x576.
			if(bTp2825 == true || bTp2850 == true){
				switch(Main.DATA[70]){
				case 0:
					size[0] = getFixWidth();
					size[1] = 480;
					break;
				case 1:
					size[0] = getFixWidth();
					size[1] = 576;
					break;
				case 2:
				case 3:
				case 4:
				case 5:
					size[0] = 1280;
					size[1] = 720;
					break;
				case 6:
				case 7:
					size[0] = 1920;
					size[1] = 1080;
					break;
				case 8:
				case 9:
					size[0] = 1280;
					size[1] = 720;
					break;
				case 10:
					size[0] = 720;
					size[1] = 240;
					break;
				case 11:
					size[0] = 720;
					size[1] = 288;
					break;
				}
			}else{
				// Without those chips, codes 2 through 7 have no case and keep 720x480; codes 0
				// and 1 halve the height when is6322 is true, e.g. 720x240 instead of 720x480.
				switch(Main.DATA[70]){
				case 0:
					size[0] = 720;
					if(ShareHandler.is6322()){
						size[1] = 240;
					}else{
						size[1] = 480;
					}
					break;
				case 1:
					size[0] = 720;
					if(ShareHandler.is6322()){
						size[1] = 288;
					}else{
						size[1] = 576;
					}
					break;
				case 8:
				case 9:
					size[0] = 1280;
					size[1] = 720;
					break;
				case 10:
					size[0] = 720;
					size[1] = 240;
					break;
				case 11:
					size[0] = 720;
					size[1] = 288;
					break;
				}
			}
		}
		return size;
	}
	
	//所有获取预览尺寸都在这里
	public static int[] getPreviewSize(int cameraId, Camera.Parameters param) {
		
		// Overrides win in this order: mSizeDiy_Preview, then mSizeDiy, each only with exactly two
		// entries.
		if(mSizeDiy_Preview != null && mSizeDiy_Preview.length == 2) {
			return mSizeDiy_Preview;
		}
		
		if(mSizeDiy != null && mSizeDiy.length == 2) {
			return mSizeDiy;
		}
		
		// Stays 0x0 when param is null and neither special case applies.
		int szPreview[] = new int[2];		
		
		if(idVideo == 9){
			szPreview[0] = mWidth_FourCamera360;
			szPreview[1] = mHeight_FourCamera360;
		}else if(isDvd9853()) {
			szPreview[0] = 720;
			szPreview[1] = 480;
		} else if(param != null) {
			
			CamcorderProfile cpdf = CamcorderProfile.get(CamcorderProfile.QUALITY_HIGH);
			
			List<Camera.Size> listSizePreview = param.getSupportedPreviewSizes();
			
			boolean bGetCpdfed = false;
			
			// Platform 5 maps code 0 and code 1 to MyCamera's custom qualities and any other code
			// to the 1080/720/480 ladder; if get throws, the 480p profile is used instead.
			if(Main.mConf_PlatForm == 5 && (Main.DATA[12] != 1 || Main.getBackCameraType() == 1)){
				CamcorderProfile cpdfTemp = null;
				try{
					if(Main.DATA[70] == 0){
						cpdfTemp = CamcorderProfile.get(cameraId, MyCamera.QUALITY_CVBSN);
					}else if(Main.DATA[70] == 1){
						cpdfTemp = CamcorderProfile.get(cameraId, MyCamera.QUALITY_CVBSP);
					}else{
						cpdfTemp = getCamcorderProfileByQuality(cameraId, 1080, param, listSizePreview);
					}
				}catch(Exception e){
					cpdfTemp = CamcorderProfile.get(cameraId, CamcorderProfile.QUALITY_480P);			
				}
				if(cpdfTemp != null) {
					cpdf = cpdfTemp;
					bGetCpdfed = true;
				}
			}
			
			// Other platforms, or a null result above, use the ladder; a null ladder result keeps
			// the QUALITY_HIGH profile.
			if(!bGetCpdfed) {
				CamcorderProfile cpdfTemp = getCamcorderProfileByQuality(cameraId, 1080, param, listSizePreview);
				if(cpdfTemp != null) cpdf = cpdfTemp;
			}
			
			if(cpdf != null) {
				szPreview[0] = cpdf.videoFrameWidth;
				szPreview[1] = cpdf.videoFrameHeight;
			}
			
			// width and height track the largest supported size, by height first and then width;
			// the width2 and width3 pairs keep the last supported size near 704x468 or 704x564,
			// starting from those values.
			int width = 0;
			int height = 0;
			
			int width2 = 704;
			int height2 = 468;
			
			int width3 = 704;
			int height3 = 564;
			
			// E.g. the sizes 1280x720, 1920x1080 and 720x480 leave 1920x1080 as the largest and
			// set width2/height2 to 720x480, since 720 lies in 700-740 and 480 in 460-500.
			for(Camera.Size e: listSizePreview) {
				if(e.height > height){//保存最大分辨率
					width = e.width;
					height = e.height;
				}else if(e.height == height && e.width > width){
					width = e.width;
					height = e.height;
				}
				if(e.width < 740 && e.width > 700){
					if(e.height < 500 && e.height > 460){//468
						width2 = e.width;
						height2 = e.height;
						continue;
					}else if(e.height < 600 && e.height > 560){//564
						width3 = e.width;
						height3 = e.height;
					}
				}
			}
			
			boolean bVideoHeightFound = false;
			
			// Takes the first supported size whose height equals the preferred video height, even
			// if its width differs; with no such size, the largest supported size is used.
			Camera.Size size_Video = param.getPreferredPreviewSizeForVideo();
			if(size_Video != null && size_Video.width > 0 && size_Video.height > 0) {
				for(Camera.Size e: listSizePreview) {
					if(size_Video.height == e.height) {
						szPreview[0] = e.width;
						szPreview[1] = e.height;
						bVideoHeightFound = true;
						break;
					}
				}
			}
			
			if(!bVideoHeightFound) {
				szPreview[0] = width;
				szPreview[1] = height;
			}
			
			boolean bTp2825 = ShareHandler.isTp2825();
			boolean bTp2850 = ShareHandler.isTp2850();
			
			// A back camera type of 1 replaces that choice with a table on Main.DATA[70]; codes
			// without a case keep the size chosen above.
			if(Main.getBackCameraType() == 1) {
				if(bTp2825 == true || bTp2850 == true){
					switch(Main.DATA[70]){
					case 0:
						szPreview[0] = 960;
						szPreview[1] = 480;
						break;
					case 1:
						szPreview[0] = 960;
						szPreview[1] = 576;
						break;
					case 2:
					case 3:
					case 4:
					case 5:
						szPreview[0] = 1280;
						szPreview[1] = 720;
						// On platforms other than 6, 7 and 8, codes 2 to 5 narrow the width by 16,
						// giving 1264x720.
						if(Main.mConf_PlatForm != 6 && Main.mConf_PlatForm != 7 && Main.mConf_PlatForm != 8) {
							szPreview[0] -= 16;
						}
						break;
					case 6:
					case 7:
						szPreview[0] = 1920;
						szPreview[1] = 1080;
						break;
					case 8:
					case 9:
						szPreview[0] = 1280;
						szPreview[1] = 720;
						break;
					case 10:
						szPreview[0] = 720;
						szPreview[1] = 240;
						break;
					case 11:
						szPreview[0] = 720;
						szPreview[1] = 288;
						break;
					}
				}else{
					switch(Main.mConf_PlatForm) {
					case 6:
					case 8:
						switch(Main.DATA[70]){
						case 0:
							if(ShareHandler.is6322()){
								szPreview[0] = 720;
								szPreview[1] = 240;
							}else{
								szPreview[0] = 720;
								szPreview[1] = 480;
							}
							break;
						case 1:
							if(ShareHandler.is6322()){
								szPreview[0] = 720;
								szPreview[1] = 288;
							}else{
								szPreview[0] = 720;
								szPreview[1] = 576;
							}
							break;
						case 8:
						case 9:
							szPreview[0] = 1280;
							szPreview[1] = 720;
							break;
						case 10:
							szPreview[0] = 720;
							szPreview[1] = 240;
							break;
						case 11:
							szPreview[0] = 720;
							szPreview[1] = 288;
							break;
						}
						break;
					// Other platforms take the near-704 sizes found in the loop: code 0 the one
					// near 468 lines, any other code the one near 564.
					default:
						if(Main.DATA[70] == 0) {//NTSC
							szPreview[0] = width2;
							szPreview[1] = height2;
						} else {
							szPreview[0] = width3;
							szPreview[1] = height3;
						}
						
						break;
					}					
				}
			}
			//不超过支持的最大分辨率
			if(szPreview[0] > width || szPreview[1] > height){
				// If either dimension exceeds the largest supported size, both are reset to it,
				// e.g. 1920x1080 against a 1280x720 maximum becomes 1280x720; an empty list makes
				// the maximum 0x0.
				szPreview[0] = width;
				szPreview[1] = height;
			}
		}

		return szPreview;
	}

}
