/*
 * Text view that takes its background by name from the page's drawable lookup; a name set while
 * detached, or without bUpdateNow, waits in bWillUpdateBackground until onAttachedToWindow applies
 * it.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import java.util.HashMap;

public class JText extends TextView {
	String mStrDrawable;
	boolean bAttached = false;
	boolean bWillUpdateBackground = false;
	public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

	public JPage page;

	public JText(Context context, JPage page) {
		super(context);
		this.page = page;
	}

	public void setStrDrawable(String strDrawable, boolean bUpdateNow) {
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
		// Detached views get no drawable; the request is kept for the next attach.
		if (!bAttached) {
			bWillUpdateBackground = true;
			return;
		}
		bWillUpdateBackground = false;
		// Without a page or a name the background stays as it is.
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
