/*
 * Activity that runs the shared show_3DRoundView runnable from the App_FourCamera singleton on
 * creation, then finishes at once. Touch events go first to the MyAct in mListMyActs whose
 * includePage accepts MyApplication.sPage_Current, then to the base class.
 */
package com.valdetra.rightcamera.act;

import android.content.BroadcastReceiver;
import android.os.Bundle;
import android.view.MotionEvent;

import com.pelvoto.core.frame.app.MyAct;
import com.pelvoto.core.frame.app.MyActivity;
import com.pelvoto.core.frame.app.MyApplication;
import com.valdetra.rightcamera.App_FourCamera;

import java.util.ArrayList;

public class ActRightcamera extends MyActivity {
	public static final String ACTION_CLOSE_ACT_RIGHTCAMERA = "com.valdetra.rightcamera.ACTION_CLOSE_ACT_RIGHTCAMERA";
	
	private BroadcastReceiver mCloseReceiver;
	ArrayList<MyAct> mListMyActs = new ArrayList<MyAct>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		App_FourCamera.getInstance().show_3DRoundView.run();
		// finish follows the runnable, so the activity itself never stays on screen.
		finish();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		MyAct act = getFixAct(MyApplication.sPage_Current);
		if (act != null) {
			act.onTouchEvent(event);
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Linear search in list order; the first match wins, and null comes back when no entry covers
	 * the page, including when the list is empty.
	 */
	public MyAct getFixAct(int page) {
		for (MyAct act : mListMyActs) {
			if (act.includePage(page)) {
				return act;
			}
		}
		return null;
	}
}
