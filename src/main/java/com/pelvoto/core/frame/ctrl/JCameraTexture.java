/*
 * Wraps a SurfaceView that tracks its current SurfaceHolder and sets its background from a
 * drawable named by a path. The surface callbacks keep mHolder in step with the surface's
 * lifetime, so getSurfaceHolder returns null before creation and after destruction. setStrDrawable
 * and updateBackground share bAttached and bWillUpdateBackground with the attach and detach hooks.
 * A background request made while detached is recorded and then replayed in onAttachedToWindow.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.HashMap;

public class JCameraTexture extends SurfaceView implements SurfaceHolder.Callback{

    public SurfaceHolder mHolder;
    public JCameraTexture(Context context) {
        super(context);
        getHolder().addCallback(this);
    }
    public JCameraTexture(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(this);
    }
    public JCameraTexture(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        getHolder().addCallback(this);
    }

    /**
     * Only this constructor sets page; with the others page stays null, and updateBackground loads
     * nothing unless page is assigned directly.
     */
    public JCameraTexture(Context context,JPage page) {
        super(context);
        this.page = page;
        getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        mHolder = surfaceHolder;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
        mHolder = surfaceHolder;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        mHolder = null;
    }

    public SurfaceHolder getSurfaceHolder(){
        return mHolder;
    }

    boolean bAttached = false;
    boolean bWillUpdateBackground = false;
    public JPage page;
    String mStrDrawable;
    public HashMap<String,Drawable>mDrawables = new HashMap<String,Drawable>();

    /**
     * The pending flag is set even without bForceLoad, so the path still loads on the next attach.
     * With bForceLoad and a null path the background is cleared at once; on a later attach,
     * updateBackground finds mStrDrawable null and leaves it cleared.
     */
    public void setStrDrawable(String path,boolean bForceLoad){
        bWillUpdateBackground = true;
        this.mStrDrawable = path;
        if(bForceLoad){
            if(path==null){
                setBackground(null);
            }else {
                updateBackground();
            }
        }
    }

    // Loading is deferred until the view is attached to a window.
    public void updateBackground(){
        if(!bAttached){
            bWillUpdateBackground = true;
            return;
        }
        bWillUpdateBackground= false;
        if(page!=null&&mStrDrawable!=null) {
            Drawable drawable = page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables);
            setBackground(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        bAttached = true;
        if(bWillUpdateBackground){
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
