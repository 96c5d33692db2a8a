/*
 * Activity that finishes itself as soon as creation completes, so it never stays visible; any key
 * press it gets is logged before normal handling.
 */
package com.valdetra.rightcamera.act;

import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;

import com.pelvoto.core.frame.app.MyActivity;

public class ActMin extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Log.e("Adas", "onKeyDown");
		return super.onKeyDown(keyCode, event);
	}

}
