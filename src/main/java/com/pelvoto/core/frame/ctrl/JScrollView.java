/*
 * A vertical ScrollView that takes mostly-vertical drags away from its children, runs a callback
 * when a drag that left the content scrolled is released, and loads its background from a path
 * through its JPage only while attached to a window. setStrDrawable and updateBackground record a
 * pending background in bWillUpdateBackground while the view is detached, and onAttachedToWindow
 * applies it. onDetachedFromWindow clears bAttached, so later updates wait again. setLayout
 * installs the single LinearLayout child that getLayout returns.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.pelvoto.core.ipc.module.main.Main;

import java.util.HashMap;

public class JScrollView extends ScrollView {
    public int mStepHeight = 0;
    private GestureDetector mGestureDetector;
    private Runnable mRunnableOverScroll;
    private Runnable mRunnableMeasure;
    private boolean bMove = false;

    private LinearLayout layout;

    boolean bAttached = false;
    boolean bWillUpdateBackground = false;
    /**
     * Per-view drawable cache, passed to getDrawableFromPath together with the page's own
     * mDrawables.
     */
    public HashMap<String, Drawable> mDrawables = new HashMap<>();
    public JPage page;
    public JScrollView(Context context, JPage page) {
        super(context);
        this.page = page;
        mGestureDetector = new GestureDetector(context, new YScrollDetector());
    }

    public void setStepHeight(int stepHeight) {
        mStepHeight = stepHeight;
    }

    public void setOverScrolled(Runnable runnable) {
        mRunnableOverScroll = runnable;
    }
    public void setMeasure(Runnable runnable) {
        mRunnableMeasure = runnable;
    }
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector returns true once a scroll step is at least as vertical as horizontal, for
        // example distanceY 5 against distanceX 3, so this view takes the gesture over from its
        // children.
        if (mGestureDetector.onTouchEvent(ev))
            return true;
        return super.onInterceptTouchEvent(ev);

    }
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                bMove = false;
            }
            break;
            case MotionEvent.ACTION_MOVE: {
                // This uses the scroll offset rather than finger travel. A release counts as a
                // drag only if the content sits more than 15 px from the top, for example
                // getScrollY() of 20.
                if (Math.abs(getScrollY()) > 15)
                    bMove = true;
            }
            break;
            case MotionEvent.ACTION_UP: {
                // ACTION_UP is the last case, so leaving the switch without a break does not fall
                // into other handling.
                if (bMove) {
                    if (mRunnableOverScroll != null) {
                        Main.postRunnable_Ui(true, mRunnableOverScroll);
                    }
                }
            }
        }
        return super.onTouchEvent(ev);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec packs the mode into the top two bits, and AT_MOST sets the sign bit. The
        // runnable is therefore posted only for EXACTLY specs or UNSPECIFIED specs with a nonzero
        // size, and it is posted again on every such pass.
        if (widthMeasureSpec > 0 && heightMeasureSpec > 0) {
            if (mRunnableMeasure != null) {
                Main.postRunnable_Ui(true, mRunnableMeasure);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    String mStrDrawable;
    public void setStrDrawable(String strDrawable, boolean bUpdateNow) {
        bWillUpdateBackground = true;
        mStrDrawable = strDrawable;
        // A null path clears the background at once, even while detached; otherwise the update
        // waits for attachment. With bUpdateNow false the flag stays set, so the next attach
        // applies the stored path.
        if(bUpdateNow){
            if(strDrawable == null){
                this.setBackground(null);
            }else{
                this.updateBackground();
            }
        }
    }
    public void updateBackground(){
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
        // ScrollView hosts only one direct child, so a second call throws IllegalStateException.
        this.addView(layout);
    }

    public LinearLayout getLayout(){
        return layout;
    }


    class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return (Math.abs(distanceY) >= Math.abs(distanceX));
        }
    }
}
