/*
 * A SurfaceView whose background comes from a drawable path resolved through its JPage, applied
 * only while attached to a window; a request made while detached is recorded and replayed by
 * onAttachedToWindow.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.SurfaceView;

import java.util.HashMap;

public class JSurfaceView extends SurfaceView {
	public JSurfaceView(Context context, JPage page) {
		super(context);
		this.page = page;
	}

	public JPage page;
	String mStrDrawable; 
	
	public void setStrDrawable(String strDrawable, boolean bUpdateBackoground)
	{		
		// Setting the flag even when no update is asked for means the next attach still applies
		// this path.
		bWillUpdateBackground = true;
		this.mStrDrawable = strDrawable;	
		
		if (bUpdateBackoground) 
		{
			if (strDrawable == null) 
			{			
				setBackground(null);
			}
			else
			{
				updateBackground();
			}
		}
	}	
		
	boolean bAttached = false, bWillUpdateBackground = false;
	
	
	public void updateBackground() 
	{
		// While detached, the update is deferred rather than dropped.
		if (!bAttached) 
		{
			bWillUpdateBackground = true;
			return;
		}

		bWillUpdateBackground = false;
		if (page != null) 
		{
			if (this.mStrDrawable != null) 
			{								
				// Resolution is delegated to the page, which receives both the page's and this
				// view's drawable maps.
				Drawable drw = page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables);
				setBackground(drw);
			}
		}
	}
	
	public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();
	
	@Override
	protected void onAttachedToWindow() {

		// Must be set before updateBackground runs, or the deferred update would defer again.
		bAttached = true;

		if (bWillUpdateBackground) 
		{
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
