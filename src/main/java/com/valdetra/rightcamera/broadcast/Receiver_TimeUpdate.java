/*
 * On any broadcast it receives, asks each registered camera interface that reports itself on top
 * to update its system time, and skips the rest.
 */
package com.valdetra.rightcamera.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.Interface_RightCamera;

public class Receiver_TimeUpdate extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		for (Interface_RightCamera item : App_RightCamera.mInterfaceAv) {
			if (item.isTop()) {
				item.updateSystemTime();
			}
		}
	}
}
