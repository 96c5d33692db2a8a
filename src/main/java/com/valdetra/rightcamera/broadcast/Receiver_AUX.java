package com.valdetra.rightcamera.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdetra.rightcamera.App_FourCamera;

/**
 * Registered for FOURCAMERA_REAR_BROADCAST_AUX: the AUX source takes the screen, so the overlay
 * closes.
 */
public class Receiver_AUX extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		App_FourCamera.getInstance().hide_Manual_aux();
	}
}
