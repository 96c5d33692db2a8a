/*
 * Frame container whose background is named by a string path and resolved through the owning page,
 * loaded only while the view is attached. A request made while detached sets
 * bWillUpdateBackground, which onAttachedToWindow clears before loading.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import java.util.HashMap;

public class JFrameLayout extends FrameLayout {
  String mStrDrawable;
  boolean bAttached = false;
  boolean bWillUpdateBackground = false;
  public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

  public JPage page;

  public JFrameLayout(Context context, JPage page) {
    super(context);
    this.page = page;
  }

  /**
   * With applyImmediately false, the new path is only loaded at the next attach or an explicit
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
    bAttached = true;
    if (bWillUpdateBackground) {
      bWillUpdateBackground = false;
      updateBackground();
    }

    super.onAttachedToWindow();
  }

  @Override protected void onDetachedFromWindow() {
    // Clearing this makes any updateBackground call made before the next attach only mark the
    // update as pending.
    bAttached = false;

    super.onDetachedFromWindow();
  }

}
