/*
 * Forwards the user's changes to the page's notify and resolves its background by name through the
 * page only while attached, deferring a detached request through bWillUpdateBackground until
 * onAttachedToWindow.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.SeekBar;

import java.util.HashMap;

/**
 * Seek bar whose changes by the user reach its page's ResponseClick: each step while dragging
 * (bClickDown true) and once more on release (bClickDown false). Changes made by code are not
 * reported.
 */
public class JSeekBar extends SeekBar implements SeekBar.OnSeekBarChangeListener {
	/**
	 * True between the start and the end of a drag; a ResponseClick handler reads it to tell a
	 * drag step from the release.
	 */
	public boolean bClickDown = false;
	String mStrDrawable;
	boolean bAttached = false;
	boolean bWillUpdateBackground = false;
	public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

	public JPage page;

	public JSeekBar(Context context, JPage page) {
		super(context);
		this.page = page;
		setOnSeekBarChangeListener(this);
	}

	public int getValue() {
		return getProgress();
	}

	void notifyPage() {
		if (page != null && page.getNotify() != null)
			page.getNotify().ResponseClick(this);
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// setProgress from code arrives with fromUser false, which keeps programmatic moves
		// silent.
		if (fromUser)
			notifyPage();
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
		bClickDown = true;
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Cleared before notifying so the release report sees false.
		bClickDown = false;
		notifyPage();
	}

	public void setStrDrawable(String strDrawable, boolean bUpdateNow) {
		// Raised even without bUpdateNow, so the name is applied at the next attach.
		bWillUpdateBackground = true;
		mStrDrawable = strDrawable;
		if (bUpdateNow) {
			if (strDrawable == null)
				setBackground(null);
			else
				updateBackground();
		}
	}

	public void updateBackground() {
		if (!bAttached) {
			bWillUpdateBackground = true;
			return;
		}
		bWillUpdateBackground = false;
		// A null name leaves the current background; only setStrDrawable with bUpdateNow clears
		// it.
		if (page != null && mStrDrawable != null)
			setBackground(page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables));
	}

	@Override
	protected void onAttachedToWindow() {
		bAttached = true;
		if (bWillUpdateBackground) {
			bWillUpdateBackground = false;
			updateBackground();
		}
		super.onAttachedToWindow();
	}

	@Override
	protected void onDetachedFromWindow() {
		bAttached = false;
		super.onDetachedFromWindow();
	}
}
