/*
 * Abstract base for app behaviour driven by a MyActivity. Subclasses must supply creation,
 * pause/resume, the owning MyApp and the page-inclusion check, while the other hooks default to
 * no-ops or false. It holds a drawable cache plus its MyUi and host activity, which must be
 * assigned before getBackground or setTransParentWindow run.
 */
package com.pelvoto.core.frame.app;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.util.HashMap;

public abstract class MyAct {
	public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

	public MyUi ui;
	
	public MyActivity myActivity;
	
    public abstract void onCreate(MyActivity act);
	
    public void addChild2Parent (ViewGroup viewGroup) {};
    
	public void removeChildFromParent (final ViewGroup viewGroup) {};
    
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    	
		return false;
	}
	
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		return false;
	}
	
	public void onTouchEvent(MotionEvent event) {
	}
	
	public void onNewIntent(Intent intent, MyActivity myActivity) {}
	
	public abstract void onPause();
	
	public abstract void onResume();
	
	public void onDestroy() {}
	
	public void doActionBeforeGoPage(int idPage) {}
	
	public void doActionWhenGoPage(int oldPage) {}
	
	/**
	 * Default keeps the old page id unchanged.
	 */
	public int getRightPage (int idOldPage) {
		return idOldPage;
	}
	
	public abstract MyApp getMyApp ();
	
	public Drawable getBackground() {
		return ui.getDrawableFromPath("bitmap_bk", mDrawables, mDrawables);
	}
	
	/**
	 * isTransparentPage defaults to false, so without an override this always asks the activity
	 * for the opaque window.
	 */
	public void setTransParentWindow(int idPageNew) {
		boolean bTransParent = isTransparentPage(idPageNew);
		myActivity.setTransParentWindow(bTransParent);
	}
	
	public boolean isTransparentPage (int idPage) {
		return false;
	}
	
	public abstract boolean includePage (int idOldPage);
}
