/*
 * Reacts to a broadcast that carries a show flag and a rectangle (POS_X, POS_Y, POS_W, POS_H)
 * under KEY_TYPE 10000 by updating the static position fields on App_FourCamera. Two guards can
 * stop it early, based on the stored position fields and the persist.sf.activation property.
 * Otherwise it schedules mRunnable_Display_false. It then either stores the new rectangle or, when
 * the app is not on top, clears the fields and hides the view. In every unguarded case it finally
 * posts mRunnable_CheckTop.
 */
package com.valdetra.rightcamera.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemProperties;
import android.util.Log;

import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.page.IPageNotify;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.rightcamera.App_FourCamera;
import com.valdetra.rightcamera.data.FinalFourCameraCtrl;
import com.valdetra.rightcamera.page.Page_Main;

public class Receiver_FourCamera2 extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {

		// Only ACTION_RECV intents are handled; any other action does nothing.
		if (intent.getAction().equals(ACTION_RECV)) {
			Log.i("zl","==Receiver_FourCamera2==ACTION_RECV=123==");
			Bundle mBundle = intent.getExtras();
			if (mBundle != null) {
				// getInt gives 0 for a missing KEY_TYPE, so such bundles fall through with no
				// effect.
				int type = mBundle.getInt("KEY_TYPE");
				if (type == 10000) {
				    boolean isShow =  mBundle.getBoolean("SHOW");
                    int x = mBundle.getInt("POS_X");
                    int y = mBundle.getInt("POS_Y");
                    int w = mBundle.getInt("POS_W");
				    int h = mBundle.getInt("POS_H");

                    // The show flag is stored before the guards below, so it is updated even when
                    // the rest is skipped.
                    App_FourCamera.bPos_Launcher = isShow;
					String strPipRect=SystemProperties.get("sys.lsec.pip_rect", null);
					// Defaults to -1 when unset, which never equals 1, so both guards then let the
					// message through.
					int LSEC_Type= SystemProperties.getInt("persist.sf.activation",-1);

					if( App_FourCamera.iPos_A==1 &&  App_FourCamera.iPos_B>0&& LSEC_Type==1) {
						return;
					}
					// With a stored 1280x720 size and an incoming width of 1024 or 720, also exit
					// when iPos_B is positive and activation is 1.
					if( App_FourCamera.iPos_W==1280 &&  App_FourCamera.iPos_H==720&&( w==1024|| w==720)) {
						if( App_FourCamera.iPos_B>0 && LSEC_Type==1) {
							return;
						}
					}

                    App_FourCamera.getInstance();
                    // Queued with a 100 ms delay for every unguarded message, whether it shows or
                    // hides.
                    Main.postRunnable_Ui(true , App_FourCamera.mRunnable_Display_false, 100L);
                    if (isShow&&!App_FourCamera.home_Launcher) {
						// A zero or negative width or height keeps the previous rectangle; for
						// example, w=800 with h=0 changes nothing.
						if (w > 0 && h > 0) {
							App_FourCamera.iPos_X = x;
							App_FourCamera.iPos_Y = y;
							App_FourCamera.iPos_W = w;
							App_FourCamera.iPos_H = h;
							JPage page=App_FourCamera.getInstance().uiApp.getPage(FinalFourCameraCtrl.Page_Main);
							if(page!=null) {
								IPageNotify mNotify = page.getNotify();
								if(mNotify instanceof Page_Main){
									Page_Main page_Main=(Page_Main)mNotify;
									// hiddenView runs only for two exact property strings; a null
									// property skips it.
									if (strPipRect!=null){
										if(strPipRect.equals("242 68 1266 668")
												||strPipRect.equals("520 60 1240 450")){
											page_Main.hiddenView();
										}
									}
								}
							}

						}

                    } else {
                        // Clearing happens only when the app is not on top; otherwise the hide
                        // request leaves the position state as it was.
                        if (!App_FourCamera.getInstance().myApplication.isAppTop()) {
                            App_FourCamera.iPos_X = 0;
                            App_FourCamera.iPos_Y = 0;
                            App_FourCamera.iPos_W = 0;
                            App_FourCamera.iPos_H = 0;
                            App_FourCamera.iPos_B = 0;
                            Log.i("zl","===ACTION_RECV====isAppTop===hide_Manual==========");
                            App_FourCamera.getInstance().hide_Manual();
                            Main.postRunnable_Ui( true , App_FourCamera.getInstance().hide_3DRoundView_hide);
                        }
                    }
                    Main.postRunnable_Ui( true , App_FourCamera.getInstance().mRunnable_CheckTop);
				}
			}
		}
	}
	public static final String ACTION_RECV = "FOURCAMERA_REAR_BROADCAST_RECV_TEST";
}
