/*
 * Wraps a TextureView that caches the SurfaceTexture reported by its own listener callbacks and
 * forwards size changes and frame updates to an optional InterfaceSurfaceTexture. Background
 * loading works as in the SurfaceView variant. setStrDrawable records a path, and updateBackground
 * loads it through page only while the view is attached. onAttachedToWindow replays a request that
 * was made while the view was detached.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.TextureView;

import com.pelvoto.core.util.InterfaceSurfaceTexture;

import java.util.HashMap;

public class JCameraTextureView extends TextureView implements TextureView.SurfaceTextureListener {

    SurfaceTexture mSurfaceTexture;

    public JCameraTextureView(Context context) {
        super(context);
        setSurfaceTextureListener(this);
    }
    public JCameraTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }
    public JCameraTextureView(Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);
        setSurfaceTextureListener(this);
    }

    public JCameraTextureView(Context context,JPage page) {
        super(context);
        this.page = page;
        setSurfaceTextureListener(this);
    }

    // Returns the texture last reported to the listener, or null once it is destroyed.
    @Override
    public SurfaceTexture getSurfaceTexture(){
        // Because this overrides TextureView's own getter, callers get the listener-cached field
        // instead, which is null until onSurfaceTextureAvailable fires.
        return mSurfaceTexture;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        mSurfaceTexture = surfaceTexture;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
        mSurfaceTexture = surfaceTexture;
        // The texture field is refreshed either way; the new size is forwarded only when a
        // receiver is set.
        if(mInterfaceSurfaceTexture!=null)
            mInterfaceSurfaceTexture.onSurfaceTextureSizeChanged(width,height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = null;
        // Returning false tells TextureView not to release the texture itself, leaving that to
        // whoever holds it; the field was cleared first so getSurfaceTexture reports null.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
        mSurfaceTexture = surfaceTexture;
        // This callback fires for each new frame, so the receiver runs once per frame.
        if(mInterfaceSurfaceTexture!=null)
            mInterfaceSurfaceTexture.onSurfaceTextureUpdated(surfaceTexture);
    }

    boolean bAttached = false;
    boolean bWillUpdateBackground = false;
    public JPage page;
    String mStrDrawable;
    public HashMap<String,Drawable>mDrawables = new HashMap<String,Drawable>();
    /**
     * Optional receiver of size and frame events; while null, those events are dropped.
     */
    public InterfaceSurfaceTexture mInterfaceSurfaceTexture = null;
    /**
     * Because the pending flag is set unconditionally, a path given without bForceLoad is still
     * loaded on the next attach.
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
