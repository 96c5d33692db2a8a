/*
 * Bridges the right-camera screen to the main and system services. initIpc adds two IUiNotify
 * listeners to MyApplication's lists, and the main one turns update codes for reverse gear, OSD
 * time, brake, image settings, signal, video format and camera requests into calls on
 * App_RightCamera, its signal listener and the registered Interface_RightCamera views. Outgoing
 * image, position, touch and video-routing requests are sent as numbered commands through
 * Main.PROXY or Canbus.PROXY. The static ntsc, lNtsc and FixVideoId fields hold the latest format,
 * signal and fixed-id state written by the handlers, and the static senders use
 * App_RightCamera.mVideoId as the channel.
 */
package com.valdetra.app.ipc;

import android.util.Log;

import com.pelvoto.core.frame.app.MyApplication;
import com.pelvoto.core.ipc.module.main.Canbus;
import com.pelvoto.core.ipc.module.main.Dvd;
import com.pelvoto.core.ipc.module.main.Main;
import com.pelvoto.core.util.IUiNotify;
import com.pelvoto.core.util.IpcUtil;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.Interface_RightCamera;
import com.valdetra.rightcamera.page.Page_Set_Img;

public class RightCamera_Ipc_New {

    /**
     * Holds the last format value from code 70, and is reset to -1 when that update arrives with
     * no data.
     */
    public static int ntsc = -1;
    /**
     * Set to true only after a code-69 update reports a signal on the matching video id.
     */
    public static boolean lNtsc = false;
    /**
     * Set by code 68 when App_RightCamera uses a fixed video id; code-69 updates carrying only one
     * value are acted on only while it is true.
     */
    public static boolean FixVideoId = false;
    static boolean mcu_on = true;



    /**
     * The listeners are only active after this runs, and nothing in this class removes them.
     */
    public void initIpc(){

        MyApplication.mListUiNotify_Main.add(notify_Main);
        MyApplication.mListUiNotify_Sys.add(notify_Sys);
    }

    // Re-delivers a signal-state update (code 69) with no data
    public Runnable mRunnable_UpdateSignal = new Runnable() {
        @Override
        public void run() {
            notify_Main.onNotify(
                    69,
                    null,
                    null,
                    null
            );
        }
    };

    public void updateNotify_Av(){
        Main.postRunnable_Ui(true, mRunnable_UpdateSignal, 2000);
    }

    private IUiNotify notify_Main = new IUiNotify() {

        @Override
        public void onNotify(int updateCode, int[] ivs, float[] fvs, String[] strs) {
            switch(updateCode) {
                // reverse gear state
                case 12:
                    Log.i("zl", "==U_BACKCAR====="+IpcUtil.intsOk(ivs, 1));

                    // Only ivs[0] == 1 starts reverse handling, and any other value, such as 0 or
                    // 2, ends it. A null or too-short array changes nothing, although the log line
                    // above still runs.
                    if(IpcUtil.intsOk(ivs, 1)) {
                        switch (ivs[0]) {
                            case 1:
                                App_RightCamera.getInstance().onBackCarStart();
                                break;
                            default:
                                App_RightCamera.getInstance().onBackCarEnd();
                                break;
                        }
                    }

                    break;
                // OSD time enable changed
                case 26:
                    // Only views whose isTop() returns true are told; the others get no update.
                    for(Interface_RightCamera inter : App_RightCamera.mInterfaceAv){
                        if(inter.isTop()){
                            inter.updateOsdTimeEnable();
                        }
                    }
                    break;
                // brake state changed
                case 7:
                    for(Interface_RightCamera inter : App_RightCamera.mInterfaceAv){
                        if(inter.isTop()){
                            inter.handleBrakeState();
                        }
                    }

                    break;
                // image settings updates
                case 43:
                    // Codes 43 and 50 both save only when ivs[0] is 0. Code 61 saves for any
                    // value except -1.
                    if (IpcUtil.intsOk(ivs, 1) && ivs[0] == 0) {
                        App_RightCamera.getInstance().saveImageSet();
                    }
                    break;
                case 50:
                    if (IpcUtil.intsOk(ivs, 1) && ivs[0] == 0) {
                        App_RightCamera.getInstance().saveImageSet();
                    }
                    break;
                case 61:
                    if (IpcUtil.intsOk(ivs, 1) && ivs[0] != -1) {
                        App_RightCamera.getInstance().saveImageSet();
                    }
                    break;
                // video signal state
                case 69:
                    // Platform values 2 and 4 ignore signal updates entirely.
                    switch (Main.mConf_PlatForm) {
                        case 2:
                        case 4:
                            break;
                        default:
                            // With two or more values, ivs[1] is compared with mVideoId and ivs[0]
                            // is the signal flag. For example, ivs {1, 3} with mVideoId 3 calls
                            // onSignal, {0, 3} calls onNoSignal, and {1, 5} only clears lNtsc
                            // without notifying the listener.
                            if(ivs!=null && ivs.length>1){
                                if (ivs[1] != App_RightCamera.mVideoId) {
                                    Log.i("zl", "==Right====U_SIGNAL_ON==onNoSignal=222222222=");
                                    lNtsc = false;
                                } else if (ivs[0] == 1) {
                                    Log.i("zl", "==Right====U_SIGNAL_ON==true=");
                                    lNtsc = true;
                                    App_RightCamera.getInstance().mSignalListener.onSignal();

                                } else {
                                    Log.i("zl", "==Right====U_SIGNAL_ON==onNoSignal=111111111=");
                                    lNtsc = false;
                                    App_RightCamera.getInstance().mSignalListener.onNoSignal();
                                }
                            }else if(ivs!=null && ivs.length>0 && FixVideoId){
                                if(ivs[0]==1){
                                    //有信号
                                    lNtsc = true;
                                    Log.i("zl", "==Right====U_SIGNAL_ON==onSignal=333333333=");
                                    App_RightCamera.getInstance().mSignalListener.onSignal();
                                }else{
                                    //没信号
                                    lNtsc = false;
                                    Log.i("zl", "==Right====U_SIGNAL_ON==onNoSignal=44444444444=");
                                    App_RightCamera.getInstance().mSignalListener.onNoSignal();
                                }
                            }
                            break;
                    }
                    break;
                // NTSC/PAL format
                case 70:
                    if(ivs!=null && ivs.length>0) {
                        Log.i("zl", "==Right======U_SIGNAL_NTSC_PAL==" + ivs[0]);
                        ntsc = ivs[0];
                        // Every registered view is reinitialised for the new format, not just the
                        // top one, before the listener is told.
                        for (Interface_RightCamera inter : App_RightCamera.mInterfaceAv) {
                            inter.initCamera();
                        }
                        // a preview already open is closed and reopened for the new format
                        App_RightCamera.getInstance().mSignalListener.onSignalNtscOrPal();
                    }else{
                        ntsc = -1;
                    }
                    break;
                // camera request
                case 68:
                    // Handled only when Main.hasCamera() is true.
                    if(Main.hasCamera()) {
                        // With more than two values, every entry from index 2 onward is compared
                        // with mVideoId, and each match runs the handling below again. For
                        // example, ivs {0, 0, 3, 3} with mVideoId 3 runs it twice.
                        if (ivs != null && ivs.length > 2) {
                            for(int i=0;i<ivs.length;i++){
                                if(i>1){
                                    if(ivs[i] == App_RightCamera.mVideoId) {
                                        if (IpcUtil.intsOk(ivs, 2)) {
                                            // With a fixed video id the request is marked answered
                                            // and all views are reinitialised. Otherwise a current
                                            // channel of 0 shows the video, and any other channel
                                            // shuts every view down.
                                            if(App_RightCamera.getInstance().isFixVideoId()) {
                                                App_RightCamera.bHaveResponseRequest = true;
                                                FixVideoId = true;
                                                Log.i("zl", "==Right===U_REQUEST_CAMERA==FixVideoId==");
                                                for (Interface_RightCamera inter : App_RightCamera.mInterfaceAv) {
                                                    inter.initCamera();
                                                }
                                            } else {
                                                if (Main.mVideoChannelCurrent == 0) {
                                                    Log.i("zl", "==Right===U_REQUEST_CAMERA==VIDEO_ID_NULL==");
                                                    FixVideoId = false;
                                                    RightCamera_IpcObj.showVideo();
                                                } else {
                                                    Log.i("zl", "==Right===U_REQUEST_CAMERA==false==");
                                                    FixVideoId = false;
                                                    for (Interface_RightCamera inter : App_RightCamera.mInterfaceAv) {
                                                        inter.shutDown();
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // With two or fewer values, bHaveResponseRequest is set whenever
                            // intsOk(ivs, 2) passes, even without a fixed id. The choice between
                            // showing and shutting down by channel is made only when that check
                            // fails.
                            if (Main.hasCamera()) {
                                if (IpcUtil.intsOk(ivs, 2)) {

                                    App_RightCamera.bHaveResponseRequest = true;
                                    if(App_RightCamera.getInstance().isFixVideoId()) {
                                        FixVideoId = true;
                                        Log.i("zl", "==Right====U_REQUEST_CAMERA==initCamera=");
                                        for (Interface_RightCamera inter : App_RightCamera.mInterfaceAv) {
                                            inter.initCamera();
                                        }
                                    }
                                } else {
                                    if (Main.mVideoChannelCurrent == 0) {
                                        FixVideoId = false;
                                        Log.i("zl", "==Right====U_REQUEST_CAMERA==VIDEO_ID_NULL=");
                                        RightCamera_IpcObj.showVideo();
                                    } else {
                                        Log.i("zl", "==Right====U_REQUEST_CAMERA==shutDown=");
                                        FixVideoId = false;
                                        for (Interface_RightCamera inter : App_RightCamera.mInterfaceAv) {
                                            inter.shutDown();
                                        }
                                    }
                                }
                            }
                        }
                    }
                    break;

            }
        }
    };

    private IUiNotify notify_Sys = new IUiNotify() {
        @Override
        public void onNotify(int updateCode, int[] ivs, float[] fvs, String[] strs) {
            switch(updateCode) {

                // foreground package changed
                case 0:
                    // Only a package name equal to this app's own triggers closeVideo, which
                    // itself does nothing under the old service.
                    if (IpcUtil.strsOk(strs, 1)) {
                        if(MyApplication.myApp.getPackageName().equals(strs[0])) {
                            RightCamera_IpcObj.closeVideo();
                        }
                    }
                    break;
            }
        }
    };

    public void send360Touch(int touch, int x, int y) {
        // Sends touch, x and y in that order as Canbus command 1029.
        Canbus.PROXY
                .cmd(1029, new int[] {touch, x, y}, null, null);
    }

    public int getOsdTimeOn(){
        // Reads index 26, the same number as the OSD update code handled above.
        return Main.DATA[26];
    }

    public int getBrakeState() {
        // Reads index 7, the same number as the brake update code handled above.
        return Main.DATA[7];
    }

    public static int getImageValue(int val) {
        // Scales by 12/20 with truncating integer division, so 20 becomes 12, 15 becomes 9 and 7
        // becomes 4.
        return val * 12 / 20;
    }

    //	 =========================================================
    //	 设置图像信息
    //	 =========================================================
    public boolean setImage_8288() {
        boolean bOk = false;
        // Sends nothing and returns false when the 8288 module is absent, which makes
        // RightCamera_IpcObj fall back to its platform switch.
        if (Dvd.isModule8288()) {
            int bright = getImageValue(Page_Set_Img.mBright);
            int color = getImageValue(Page_Set_Img.mColor);
            int contrast = getImageValue(Page_Set_Img.mContrast);
            // The payload order is video id, brightness, colour, contrast, with colour ahead of
            // contrast. setImage_Sophia and setImage_6025 send the same command 36 in that order.
            Main.PROXY.cmd(36,
                    new int[]{App_RightCamera.mVideoId, bright, color, contrast}, null, null);
            bOk = true;
        }
        return bOk;
    }

    public void setImage_Sophia() {
        // Uses the same layout as setImage_8288, but each value goes through getVal_3188 instead
        // of the 12/20 scaling, and no module check is made.
        Main.PROXY.cmd(36,
                new int[]{App_RightCamera.mVideoId, App_RightCamera.getVal_3188(Page_Set_Img.mBright, App_RightCamera.MID_Bright), App_RightCamera.getVal_3188(Page_Set_Img.mColor, App_RightCamera.MID_Color), App_RightCamera.getVal_3188(Page_Set_Img.mContrast, App_RightCamera.MID_Contrast)}, null, null);


    }

    public void setImage_6025() {
        // Same layout again, with each value converted by getVal_6025.
        Main.PROXY.cmd(36,
                new int[]{App_RightCamera.mVideoId, App_RightCamera.getVal_6025(Page_Set_Img.mBright, App_RightCamera.MID_Bright), App_RightCamera.getVal_6025(Page_Set_Img.mColor, App_RightCamera.MID_Color), App_RightCamera.getVal_6025(Page_Set_Img.mContrast, App_RightCamera.MID_Contrast)}, null, null);


    }

    public static void sendPos(int x, int y, int w, int h) {
        // The array puts width before y (id, x, w, y, h), which differs from the parameter order.
        Main.PROXY.cmd(44, new int[]{App_RightCamera.mVideoId, x, w, y, h}, null, null);
    }

    public static void showVideo() {
        // Command 60 is sent before command 22, which here carries the video id twice.
        Main.PROXY.cmd(60, 1);
        Main.PROXY.cmd(22, App_RightCamera.mVideoId, App_RightCamera.mVideoId);
    }

    public static void closeVideo() {
        // Mirrors showVideo with 0 in both places: command 60 gets 0, and command 22 gets the
        // video id followed by 0.
        Main.PROXY.cmd(60, 0);
        Main.PROXY.cmd(22, App_RightCamera.mVideoId, 0);
    }
}
