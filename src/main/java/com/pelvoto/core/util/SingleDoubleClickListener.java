/*
 * Tells single taps from double taps: each ACTION_DOWN bumps a shared counter and posts a delayed
 * check, and the first check to run, timeout ms after the first tap, reports one or two taps. That
 * check then clears the counter and every pending check, so one burst of taps gives at most one
 * callback.
 */
package com.pelvoto.core.util;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

/**
 * View setOnTouchListener
 */

public class SingleDoubleClickListener implements View.OnTouchListener {

    private static int timeout = 400;//双击时间间隔

    private MyClickCallBack myClickCallBack;//单双击回调
    private int clickCount = 0;//计数器

    public SingleDoubleClickListener(MyClickCallBack myClickCallBack) {
        this.myClickCallBack = myClickCallBack;
        // The Handler binds to the looper of the thread that constructs the listener, so checks
        // and callbacks run on that thread.
        handler = new Handler();
    }

    private Handler handler;

    public class Runnable_Touch implements Runnable {

        View v;

        public Runnable_Touch(View v) {
            this.v = v;
        }

        @Override
        public void run() {
            if (clickCount == 1) {
                myClickCallBack.oneClick(v);
            } else if (clickCount == 2) {
                myClickCallBack.doubleClick(v);
            }
            // Dropping the checks posted by later taps stops a double tap from firing twice; with
            // three or more taps in the window neither callback runs.
            handler.removeCallbacksAndMessages(null);
            clickCount = 0;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            clickCount += 1;
            handler.postDelayed(new Runnable_Touch(v),
                    timeout);
        }
        // Returning true consumes every touch event, so the view's own touch handling does not
        // run.
        return true;
    }

    /**
     * click callback interface
     */
    public interface MyClickCallBack {

        public void oneClick(View view);

        public void doubleClick(View view);
    }
}
