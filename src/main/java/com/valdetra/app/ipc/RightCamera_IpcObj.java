/*
 * Keeps the right-camera image settings and video routing behind one entry point that forwards to
 * a RightCamera_Ipc_New instance, unless MyApplication.mIsOldService is set; in that case the
 * forwarded calls do nothing or return 0 or false. Brightness, contrast and colour are first
 * written into the Page_Set_Img statics and then pushed out. The 8288 module path is tried first,
 * and only when it reports false does Main.mConf_PlatForm pick a native write, an App_RightCamera
 * call or one of the other command paths.
 */
package com.valdetra.app.ipc;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.jni.ControlNative;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.page.Page_Set_Img;

public class RightCamera_IpcObj {

     /**
      * One helper instance per object; its update listeners are only registered once initIpc has
      * run on it.
      */
     RightCamera_Ipc_New mIpc_New = new RightCamera_Ipc_New();

    public void initIpc() {
        if(!MyApplication.mIsOldService) {
            mIpc_New.initIpc();
        }
    }

    /**
     * Each setter resends all three stored values on the 8288, Sophia and 6025 paths, so on those
     * paths this issues the same command three times, once per setter.
     */
    public void setImage() {
        setBright(Page_Set_Img.mBright);
        setContrast(Page_Set_Img.mContrast);
        setColor(Page_Set_Img.mColor);
    }

    /**
     * Returns false under the old service, which lets each setter fall through to its platform
     * switch.
     */
    public boolean setImage_8288() {
        boolean bOk = false;
        if (!MyApplication.mIsOldService) {
            bOk = mIpc_New.setImage_8288();
        }
        return bOk;
    }

    public void setImage_Sophia() {
        if (!MyApplication.mIsOldService) {
            mIpc_New.setImage_Sophia();
        }
    }

    public void setImage_6025() {
        if(!MyApplication.mIsOldService) {
            mIpc_New.setImage_6025();
        }
    }

    public void setImage_3188(int val, int midType) {
        // Unknown midType values return before any write, and the others map to type bytes 2, 3
        // and 4. The converted value is then cast to byte, which keeps only its low 8 bits.
        byte bType;
        switch (midType) {
            case App_RightCamera.MID_Bright:
                bType = 2;
                break;
            case App_RightCamera.MID_Contrast:
                bType = 3;
                break;
            case App_RightCamera.MID_Color:
                bType = 4;
                break;
            default:
                return;
        }
        byte bVal = (byte) App_RightCamera.getVal_3188(val, midType);
        ControlNative controlNative = ControlNative.getInstance();
        // Nothing is written when ControlNative.getInstance() returns null; otherwise the two
        // bytes go out as one record of length 2.
        if (controlNative != null) {
            controlNative.fyt_vehicle_write(new byte[]{bType, bVal}, 2);
        }
    }

    public void setBright(int val) {
        // The value is stored first because every push path reads it back from Page_Set_Img rather
        // than from the argument. Platform values 2 and 3 are not gated by mIsOldService, while 5,
        // 6 and 8 reach methods that are.
        Page_Set_Img.mBright = val;

        boolean bOk = setImage_8288();

        if (!bOk) {
            switch (Main.mConf_PlatForm) {
                case 2:
                    setImage_3188(Page_Set_Img.mBright, App_RightCamera.MID_Bright);
                    break;
                case 3:
                    App_RightCamera.getInstance().setBright_8700(Page_Set_Img.mBright);
                    break;
                case 5:
                    setImage_Sophia();
                    break;
                case 6:
                case 8:
                    setImage_6025();
                    break;
                default:
                    break;
            }
        }

    }

    public void setContrast(int val) {
        Page_Set_Img.mContrast = val;
        boolean bOk = setImage_8288();

        if (!bOk) {
            switch (Main.mConf_PlatForm) {
                case 2:
                    setImage_3188(Page_Set_Img.mContrast, App_RightCamera.MID_Contrast);
                    break;
                case 3:
                    App_RightCamera.getInstance().setContrast_8700(Page_Set_Img.mContrast);
                    break;
                case 5:
                    setImage_Sophia();
                    break;
                case 6:
                case 8:
                    setImage_6025();
                    break;
                default:
                    break;
            }
        }

    }

    public void setColor(int val) {
        Page_Set_Img.mColor = val;
        boolean bOk = setImage_8288();

        if (!bOk) {
            // There is no case for platform value 3 here, so on that platform the colour is only
            // stored.
            switch (Main.mConf_PlatForm) {
                case 2:
                    setImage_3188(Page_Set_Img.mColor, App_RightCamera.MID_Color);
                    break;
                case 5:
                    setImage_Sophia();
                    break;
                case 6:
                case 8:
                    setImage_6025();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Returns 0 under the old service.
     */
    public int getOsdTimeOn() {
        int val = 0;
        if(!MyApplication.mIsOldService) {
            val = mIpc_New.getOsdTimeOn();
        }
        return val;
    }

    public int getBrakeState() {
        // Always returns 1, without consulting the service or Main.DATA.
        return 1;
    }

    /**
     * Unlike showVideo and closeVideo, this forwards even when mIsOldService is set.
     */
    public static void sendPos(int x, int y, int w, int h) {
        RightCamera_Ipc_New.sendPos(x,y,w,h);
    }

    public static void showVideo() {
        if(!MyApplication.mIsOldService){
            RightCamera_Ipc_New.showVideo();
        }
    }

    public static void closeVideo() {
        if(!MyApplication.mIsOldService) {
            RightCamera_Ipc_New.closeVideo();
        }
    }

    public void updateNotify_Av() {

        if(!MyApplication.mIsOldService){
            mIpc_New.updateNotify_Av();
        }
    }
}
