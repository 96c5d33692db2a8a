package com.pelvoto.core.frame.page;

import android.view.MotionEvent;
import android.view.View;

/**
 * What a JPage tells the code behind it: its life (init once built, resume, pause), clicks and
 * seek changes of its controls, its size and the touches it dispatches.
 */
public interface IPageNotify {
	void init();

	void resume();

	void pause();

	void ResponseClick(View v);

	void onSizeChanged(int w, int h, int oldw, int oldh);

	void dispatchTouchEvent(MotionEvent event);
}
