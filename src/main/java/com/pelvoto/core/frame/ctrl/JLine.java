/*
 * A view that strokes one straight line in its paint color, as thick as its shorter side, and can
 * show a background drawable named by a path string that its JPage resolves. setStrDrawable
 * records the path, and updateBackground applies it only while the view is attached; otherwise it
 * raises a pending flag. onAttachedToWindow consumes that flag, so a path set before attachment is
 * applied on attach.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

public class JLine extends View {
    public JPage page;
    private Paint mPaint;
    String mStrDrawable;
    boolean bAttached = false;
    boolean bWillUpdateBackground = false;
    public HashMap<String,Drawable> mDrawables = new HashMap<>();

    public JLine(Context context, JPage page) {
        super(context);
        this.page = page;
        Init();
    }

    private void Init()
    {
        mPaint = new Paint();
    }
    public void setColor(int color)
    {
        mPaint.setColor(color);
    }
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // stroke is as thick as the view's shorter side
        if(w>0 && h>0) {
            // For w=200 and h=4 the stroke is 4 pixels wide, so the horizontal line drawn at y=2
            // exactly fills the view's height.
            if(w>h)
                mPaint.setStrokeWidth(h);
            else
                mPaint.setStrokeWidth(w);
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws along the longer side, through the middle of the shorter one so the whole stroke
        // falls inside the view. A square view takes the vertical branch.
        if(getWidth()>getHeight())
            canvas.drawLine(0, getHeight() / 2f, getWidth(), getHeight() / 2f, mPaint);
        else
            canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight(), mPaint);
    }
    public void setStrDrawable(String strBg, boolean updateNow)
    {
        bWillUpdateBackground = true;
        mStrDrawable = strBg;
        if(updateNow)
        {
            if(strBg==null) {
                // A null path clears the background at once, attached or not; the pending flag
                // stays set, but updateBackground does nothing while the path is null.
                setBackground(null);
            }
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
        // This is set before the pending check so that the updateBackground call below applies the
        // path instead of deferring it again.
        bAttached = true;
        if(bWillUpdateBackground)
        {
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
