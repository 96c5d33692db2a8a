/*
 * Image view whose background, separate from its image content, is named by a string path and
 * resolved through the owning page while attached. setStrDrawable and updateBackground record a
 * pending update when detached, and onAttachedToWindow carries it out.
 */
package com.pelvoto.core.frame.ctrl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import java.util.HashMap;

public class JImageView extends ImageView {
  String mStrDrawable;
  boolean bAttached = false;
  boolean bWillUpdateBackground = false;
  public HashMap<String, Drawable> mDrawables = new HashMap<String, Drawable>();

  public JPage page;

  public JImageView(Context context, JPage page) {
    super(context);
    this.page = page;
  }

  public void setStrDrawable(String mStrDrawable, boolean applyImmediately) {
    bWillUpdateBackground = true;
    this.mStrDrawable = mStrDrawable;
    if (applyImmediately) {
      // A null path clears the background at once, without needing the view to be attached or to
      // have a page.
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
      // The lookup is given the path along with the page's drawable map and this view's own map.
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
    bAttached = false;

    super.onDetachedFromWindow();
  }

}
