/*
 * A LinearLayout whose background drawable is named by a path string and resolved through its
 * JPage, applied only while the layout is attached to a window. A path set while detached is kept
 * behind a pending flag that onAttachedToWindow consumes. Detaching clears the attached flag, so
 * later updates wait for the next attach.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.LinearLayout;

import java.util.HashMap;

public class JLinearLayout extends LinearLayout {
    public JPage page;
    String mStrDrawable;
    boolean bAttached = false;
    boolean bWillUpdateBackground = false;
    public HashMap<String,Drawable> mDrawables = new HashMap<>();
    public JLinearLayout(Context context, JPage page) {
        super(context);
        this.page = page;
    }
    public void setStrDrawable(String strBg, boolean updateNow)
    {
        bWillUpdateBackground = true;
        mStrDrawable = strBg;
        if(updateNow)
        {
            // A null path removes the background immediately, even while the layout is detached.
            if(strBg==null)
                setBackground(null);
            else
                updateBackground();
        }
    }
    public void updateBackground(){
        if(bAttached == false) {
            bWillUpdateBackground = true;
            return;
        }
        bWillUpdateBackground = false;
        if(page!=null && mStrDrawable!=null)
            setBackground(page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables));
    }
    protected void onAttachedToWindow() {
        bAttached = true;
        if(bWillUpdateBackground)
        {
            // The flag is cleared first; since bAttached is already true, updateBackground applies
            // the path rather than deferring it.
            bWillUpdateBackground = false;
            updateBackground();
        }
        super.onAttachedToWindow();
    }
    protected void onDetachedFromWindow() {
        bAttached = false;
        super.onDetachedFromWindow();
    }
}
