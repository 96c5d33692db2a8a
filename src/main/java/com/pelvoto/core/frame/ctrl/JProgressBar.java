/*
 * Shows a background on a ProgressBar, loaded from a path string through its page, and waits to
 * load it until the view is attached to a window. setStrDrawable stores the path, and
 * updateBackground either applies it now or leaves the pending flag for onAttachedToWindow.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import java.util.HashMap;

public class JProgressBar extends ProgressBar {
    public JPage page;
    boolean bAttached = false;
    String mStrDrawable;
    boolean bWillUpdateBackground = false;
    public JProgressBar(Context context, AttributeSet attrs, int defStyleAttr, JPage page) {
        super(context, attrs, defStyleAttr);
        this.page = page;
    }
    /**
     * A null path with updateNow clears the background at once; the pending flag stays set, but
     * the later update does nothing because the path is null.
     */
    public void setStrDrawable(String s, boolean updateNow){
        this.bWillUpdateBackground = true;
        this.mStrDrawable = s;
        if(updateNow){
            if(s==null)
                this.setBackground(null);
            else
                this.updateBackground();
        }
    }
    public void updateBackground(){
        // Not attached yet: defer until onAttachedToWindow
        if(!this.bAttached){
            this.bWillUpdateBackground = true;
            return;
        }
        this.bWillUpdateBackground = false;
        if(this.page==null) return;
        if(this.mStrDrawable!=null){
            this.setBackground(this.page.getDrawableFromPath(this.mStrDrawable, this.page.mDrawables, this.mDrawables));
        }
    }
    /**
     * A map owned by this view, passed to the page's getDrawableFromPath together with the page's
     * own map.
     */
    public HashMap<String, Drawable> mDrawables = new HashMap<>();
    @Override
    protected void onAttachedToWindow() {
        // This must be set before updateBackground runs, or the update would be deferred again and
        // never applied.
        this.bAttached = true;
        if(this.bWillUpdateBackground){
            this.bWillUpdateBackground = false;
            this.updateBackground();
        }
        super.onAttachedToWindow();
    }
    @Override
    protected void onDetachedFromWindow() {
        this.bAttached = false;
        super.onDetachedFromWindow();
    }
}
