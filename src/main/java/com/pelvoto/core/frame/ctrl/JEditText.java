/*
 * Text input that takes its background as a string path resolved through the owning page.
 * setStrDrawable stores the path, updateBackground loads it only while attached, and the attach
 * callback runs any update requested while detached.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import java.util.HashMap;

public class JEditText extends EditText {
  String mStrDrawable;
  boolean bAttached = false;
  boolean bWillUpdateBackground = false;
  public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

  public JPage page;

  public JEditText(Context context, JPage page) {
    super(context);
    this.page = page;
  }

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

    // Nothing changes when there is no page or no path. The page resolves the path using both its
    // own drawable map and this view's.
    if ((page != null) && (mStrDrawable != null)) {
      Drawable d = page.getDrawableFromPath(mStrDrawable, page.mDrawables, mDrawables);
      
      setBackground(d);
    }
  }

  @Override protected void onAttachedToWindow() {
    // This is set before the pending update runs so that updateBackground does not defer it again.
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
