/*
 * Frame layout that intercepts the record-media and back keys. Each clears
 * FourCamera_Ipc.ipc_SIGNAL_ON and, when App_FourCamera reports bShow3DRoundView, hides the view
 * through hide_Manual and consumes the event. Every other case goes to the default dispatch.
 */
package com.valdetra.rightcamera.ctrl;

import android.content.Context;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.valdetra.app.ipc.FourCamera_Ipc;
import com.valdetra.rightcamera.App_FourCamera;

public class JMyFrameLayout extends FrameLayout {
	public JMyFrameLayout(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		Log.i("zl", "==========hide_Manual===event.getKeyCode()===" + event.getKeyCode());
		switch (event.getKeyCode()) {
			case KeyEvent.KEYCODE_MEDIA_RECORD:
				Log.i("zl", "==========hide_Manual===KEYCODE_MEDIA_RECORD===");
				// No action check is made, so this runs for both the press and the release of the
				// key.
				FourCamera_Ipc.ipc_SIGNAL_ON = false;

				if (App_FourCamera.getInstance().bShow3DRoundView){
					App_FourCamera.getInstance().hide_Manual();
					// Returning true keeps the key from reaching super, so children never see it.
					return true;
				}

				break;
			case KeyEvent.KEYCODE_BACK:

				Log.i("zl","==========hide_Manual===iPos_Z==="+ App_FourCamera.iPos_Z
						+"===iPos_B=="+ App_FourCamera.iPos_B
						+"=====bShow3DRoundView===="+ App_FourCamera.getInstance().bShow3DRoundView
				);

				FourCamera_Ipc.ipc_SIGNAL_ON=false;

				if(App_FourCamera.getInstance().bShow3DRoundView){
					App_FourCamera.getInstance().hide_Manual();
					return true;

				}
				break;

			default:
				break;
		}

		return super.dispatchKeyEvent(event);
	}
}
