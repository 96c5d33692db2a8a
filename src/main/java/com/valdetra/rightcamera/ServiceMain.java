/*
 * Bound service that gives every client the same static Binder and, when destroyed, shuts down the
 * MyCamera2 singleton before the base teardown runs.
 */
package com.valdetra.rightcamera;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.pelvoto.core.frame.camera2.MyCamera2;

public class ServiceMain extends Service {
	public static final Binder BINDER = new Binder();
	
	public ServiceMain() {
	}
	
	@Override
	public IBinder onBind(Intent intent) {
		return BINDER;
	}
	
	@Override
	public void onDestroy() {
		MyCamera2.getInstance().shutDown();
		super.onDestroy();
	}
}
