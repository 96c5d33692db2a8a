/*
 * A HorizontalScrollView counterpart of JScrollView that takes mostly-horizontal drags away from
 * its children and waits to load its path-based background until it is attached to a window.
 * setStrDrawable or updateBackground set bWillUpdateBackground while the view is detached,
 * onAttachedToWindow applies the stored path, and onDetachedFromWindow makes later updates wait
 * again.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;

public class JScrollViewHorizontal extends HorizontalScrollView {
    private GestureDetector mGestureDetector;
    private LinearLayout layout;

    boolean bAttached = false;
    boolean bWillUpdateBackground = false;

    public HashMap<String, Drawable> mDrawables = new HashMap<>();
    public JPage page;
    public JScrollViewHorizontal(Context context, JPage page) {
        super(context);
        this.page = page;
        mGestureDetector = new GestureDetector(context, new XScrollDetector());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepts once a scroll step is at least as horizontal as vertical; an exact diagonal
        // such as 4 and 4 goes to this view rather than to a child.
        if (mGestureDetector.onTouchEvent(ev))
            return true;
        return super.onInterceptTouchEvent(ev);
    }
    String mStrDrawable;
    public void setStrDrawable(String strDrawable, boolean bUpdateNow) {
        bWillUpdateBackground = true;
        mStrDrawable = strDrawable;
        if(bUpdateNow){
            if(strDrawable == null){
                this.setBackground(null);
            }else{
                this.updateBackground();
            }
        }
    }
    public void updateBackground(){
        // Records the request so that onAttachedToWindow repeats it once the view is attached.
        if(!bAttached) {
            bWillUpdateBackground = true;
            return;
        }
        bWillUpdateBackground = false;
        if(page != null && mStrDrawable != null){
            this.setBackground(page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables));
        }
    }
    @Override
    protected void onAttachedToWindow() {
        bAttached = true;
        if(bWillUpdateBackground) {
            // The flag is cleared before updateBackground, which now sees bAttached as true and
            // loads the stored path through the page; a null page or path leaves the background
            // unchanged.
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

    public void setLayout(LinearLayout layout) {
        this.layout = layout;
        // HorizontalScrollView allows only one direct child, so calling this twice throws
        // IllegalStateException.
        this.addView(layout);
    }
    public LinearLayout getLayout(){
        return layout;
    }
    class XScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return (Math.abs(distanceX) >= Math.abs(distanceY));
        }
    }
}
