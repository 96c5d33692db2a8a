package com.valdetra.rightcamera.ctrl;

import android.view.View;

/**
 * Callbacks of a view that can be tapped or dragged: a press, a tap and a drag.
 */
public interface OnDraggableClickListener {
	public void onClick(View v);

	public void onDown(View v);

	public void onDragged(View v);
}
