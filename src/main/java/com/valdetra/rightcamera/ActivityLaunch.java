/*
 * Opens the Av page: sets it as the pending page, starts ActAv, then finishes itself with no
 * transition animation.
 */
package com.valdetra.rightcamera;

import android.app.Activity;
import android.os.Bundle;

import com.pelvoto.core.frame.app.MyApplication;
import com.valdetra.av.act.ActAv;
import com.valdetra.rightcamera.data.FinalAvCtrl;

public class ActivityLaunch extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApplication.sPage_WillBe = FinalAvCtrl.Page_Av;
		MyApplication.myApp.startAct(ActAv.class);
		overridePendingTransition(0, 0);
		finish();
	}

}
