/*
 * Closes the camera video when the system reports that this app's task was removed while the app
 * is not in front. onReceive filters by action and ignores broadcasts with no extras, and
 * handleRemoveTask then applies the foreground and package checks before the IPC close.
 */
package com.valdetra.rightcamera.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelvoto.core.frame.app.MyApplication;
import com.valdetra.app.ipc.RightCamera_IpcObj;
import com.valdetra.rightcamera.App_RightCamera;

public class Receiver extends BroadcastReceiver {

	public static final String REMOVE_BROADCAST = "com.fyt.systemui.remove";

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();

		if (REMOVE_BROADCAST.equals(action)) {
			Bundle bundle = intent.getExtras();
			if (bundle == null || bundle.isEmpty()) {
				return;
			}
			
			handleRemoveTask(bundle);
		}
	}

	private void handleRemoveTask(Bundle bundle) {
		// While the app is on top, nothing is closed.
		if(App_RightCamera.getInstance().isAppTop()){
			return;
		}
		
		// A missing "pkg" extra yields null, which never equals the package name, so the broadcast
		// is ignored.
		if(!MyApplication.myApp.getPackageName().equals(bundle.getString("pkg"))){
			return;
		}
		
		// Our task was removed while in the background: close the camera video
		RightCamera_IpcObj.closeVideo();
	}
}
