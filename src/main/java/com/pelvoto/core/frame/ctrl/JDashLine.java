/*
 * Strokes a dashed line across the view's middle and loads a background named by a string through
 * the owning page. onSizeChanged builds the path and stroke width that onDraw uses. The background
 * is only fetched while attached; a request made while detached is held by a pending flag until
 * onAttachedToWindow.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashMap;

/**
 * Draws a dashed line through the middle: horizontal when wider than tall, otherwise vertical, so
 * a square view gets a vertical line.
 */
public class JDashLine extends View {
  private Paint mPaint;
  Path mPath;

  String mStrDrawable;
  boolean bAttached = false;
  boolean bWillUpdateBackground = false;
  public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

  public JPage page;

  public JDashLine(Context context, JPage page) {
    super(context);
    this.page = page;
    Init();
  }

  private void Init() {
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
  }

  public void setColor(int color) {
    mPaint.setColor(color);
  }

  @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    // A zero-size layout keeps the previous path. Otherwise the stroke width equals the shorter
    // side, so a 200x4 view gets a 4-pixel line that fills its full height.
    if ((w > 0) && (h > 0)) {
      if (w > h)
        mPaint.setStrokeWidth(h);
      else
        mPaint.setStrokeWidth(w);

      mPath = new Path();
      if (getWidth() > getHeight()) {
        mPath.moveTo(0, getHeight() / 2f);
        mPath.lineTo(getWidth(), getHeight() / 2f);
      } else {
        mPath.moveTo(getWidth() / 2f, 0);
        mPath.lineTo(getWidth() / 2f, getHeight());
      }
    }

    super.onSizeChanged(w, h, oldw, oldh);
  }

  /**
   * The intervals alternate 5 pixels drawn and 5 skipped, and the pattern starts 1 pixel in.
   */
  PathEffect mPathEffects = new DashPathEffect(new float[] { 5, 5, 5, 5}, 1);
  @Override protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    mPaint.setPathEffect(mPathEffects);
    canvas.drawPath(mPath, mPaint);
  }

  /**
   * The flag is set even when applying now, so a null path leaves it pending with nothing to load
   * at attach. Without applyImmediately the path waits for the next attach or an explicit
   * updateBackground call.
   */
  public void setStrDrawable(String mStrDrawable, boolean applyImmediately) {
    bWillUpdateBackground = true;
    this.mStrDrawable = mStrDrawable;
    if (applyImmediately) {
      if (mStrDrawable == null)
        setBackground(null);
      else
        updateBackground();
    }
  }

  public void updateBackground() {
    // while detached, the update is deferred to onAttachedToWindow
    if (!bAttached) {
      bWillUpdateBackground = true;
      return;
    } else
      bWillUpdateBackground = false;

    if ((page != null) && (mStrDrawable != null)) {
      Drawable d = page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables);

      setBackground(d);
    }
  }

  @Override protected void onAttachedToWindow() {
    // Marking the view attached before the pending update lets updateBackground load the drawable
    // instead of deferring it again.
    bAttached = true;
    if (bWillUpdateBackground) {
      bWillUpdateBackground = false;
      updateBackground();
    }

    super.onAttachedToWindow();
  }

  @Override protected void onDetachedFromWindow() {
    bAttached = false;

    super.onDetachedFromWindow();
  }

}
