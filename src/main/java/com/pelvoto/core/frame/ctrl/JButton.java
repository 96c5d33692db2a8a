/*
 * Turns drawable names into a background through the page, but only while attached: setStrDrawable
 * or updateBackground on a detached button just raises bWillUpdateBackground, and
 * onAttachedToWindow applies it then. Its own Drawable map goes to the page's lookup beside the
 * page's map.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.Button;

import java.util.HashMap;

/**
 * Button whose click reaches its page's ResponseClick. Its background is a normal drawable and a
 * pressed one by name, the pressed one also showing while the button is focused (selected); it
 * is applied only while attached.
 */
public class JButton extends Button {
	String mStrDrawable, mStrDrawableP;
	boolean bAttached = false;
	boolean bWillUpdateBackground = false;
	public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

	public JPage page;

	public JButton(Context context, JPage page) {
		super(context);
		this.page = page;
		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the field at click time, so a page set after construction receives the
				// clicks.
				JPage page = JButton.this.page;
				if (page != null && page.getNotify() != null)
					page.getNotify().ResponseClick(v);
			}
		});
	}

	public void setFocus(boolean bFocus) {
		setSelected(bFocus);
	}

	public void setStrDrawable(String strDrawable, String strDrawableP, boolean bUpdateNow) {
		// Raised even when bUpdateNow is false, so the names are applied at the next attach.
		bWillUpdateBackground = true;
		mStrDrawable = strDrawable;
		mStrDrawableP = strDrawableP;
		if (bUpdateNow) {
			if (strDrawable == null && strDrawableP == null)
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
		// Both names null leave the current background; only setStrDrawable with bUpdateNow clears
		// it.
		if (page == null || (mStrDrawable == null && mStrDrawableP == null))
			return;
		Drawable d = page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables);
		Drawable dP = page.getDrawableFromPath(mStrDrawableP, page.mDrawables, mDrawables);
		// Without a pressed drawable the plain one is set alone, and it may be null.
		if (dP != null) {
			StateListDrawable states = new StateListDrawable();
			states.addState(new int[] { android.R.attr.state_pressed }, dP);
			states.addState(new int[] { android.R.attr.state_selected }, dP);
			// The empty state set matches every state, so it must come last: StateListDrawable
			// takes the first match, and placed earlier it would hide the pressed and selected
			// drawable.
			states.addState(new int[0], d);
			d = states;
		}
		setBackground(d);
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
