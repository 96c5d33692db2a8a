/*
 * Runs the camera preview page. init looks up the preview view, the background view, three buttons
 * and a tip text, rounds the background's corners and installs a touch listener on the preview
 * that toggles the buttons. ResponseClick routes button clicks: a full-screen layout, hiding the
 * app, opening the image page, or stamping a capture time. updateAmplifySurfaceView writes a
 * window position and size into App_FourCamera's static iPos fields for one of four layouts, then
 * posts a runnable that hides the buttons again. The view fields are static and shared, so init
 * must run before any corner, layout or button method uses them.
 */
package com.valdetra.rightcamera.page;

import android.graphics.Outline;
import android.graphics.Rect;
import android.os.SystemProperties;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOutlineProvider;

import com.pelvoto.core.frame.ctrl.JButton;
import com.pelvoto.core.frame.ctrl.JCameraTextureView;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.ctrl.JText;
import com.pelvoto.core.frame.page.MyPage;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.app.ipc.FourCamera_Ipc;
import com.valdetra.rightcamera.App_FourCamera;
import com.valdetra.rightcamera.ctrl.OnDraggableClickListener;
import com.valdetra.rightcamera.data.FinalFourCameraCtrl;

/**
 * Only one page is kept, through getInstance. The page also gets drag callbacks as an
 * OnDraggableClickListener but does nothing with them.
 */
public class Page_Main extends MyPage implements OnDraggableClickListener {
    /**
     * Set by the first getInstance call and never cleared here.
     */
    public static Page_Main instance;
    /**
     * These static views are set in init, so other code can reach them through the class without a
     * page reference.
     */
    public static JCameraTextureView mSurfaceView;
    public static View mViewBk;
    JButton mBtnZoom, mBtnMainClose, mBtnImgMax;
    public static JText mTxtTip;

    /**
     * The first call builds the page from the given JPage. Every later call returns that same page
     * and ignores its argument.
     */
    public static Page_Main getInstance(JPage jPage) {
        if (instance == null)
            instance = new Page_Main(jPage);
        return instance;
    }

    public Page_Main(JPage jPage) {
        super(jPage, App_FourCamera.getInstance().uiApp);
    }

    public void updateFps() {
    }

    /**
     * The preview's rounded clip is shrunk on the right and bottom by the view's scaled position
     * and by mRightW and mRightH. The system calls getOutline again whenever the outline is
     * invalidated, so the clip follows the view's current screen position.
     */
    public void setSurfaceViewCorner(float radius, int mRightW, int mRightH) {
        mSurfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                // getGlobalVisibleRect gives the on-screen part of the view in screen coordinates.
                // Subtracting its left and top turns it into a width and height.
                view.getGlobalVisibleRect(rect);
                int leftMargin = rect.left;
                int topMargin = rect.top;
                Log.i("zl", "==leftMargin==" + rect.left + "==topMargin==" + rect.top + "==bottom==" + rect.bottom + "==right==" + rect.right);
                // With a scale of 1 this is just the view's X offset, which is taken off the
                // outline width.
                int mRightX = (int) (mSurfaceView.getScaleX() * mSurfaceView.getX());
                int mRightY = (int) (mSurfaceView.getScaleY() * mSurfaceView.getY());
                Log.i("zl", "==mSurfaceView.getScaleX()==" + mSurfaceView.getScaleX() + "==mSurfaceView.getX()==" + mSurfaceView.getX());
                // Example: visible rect (100,50,900,530), scaleX 1, X 0, Y 0, mRightW 200 and
                // mRightH 100 give right 900-100-0-200=600 and bottom 530-50-0-100=380, so the
                // outline is (0,0,600,380).
                Rect selfRect = new Rect(0, 0, rect.right - leftMargin - mRightX - mRightW, rect.bottom - topMargin - mRightY - mRightH);
                outline.setRoundRect(selfRect, radius);
            }
        });
        // Without this flag the outline would only shape shadows. With it, drawing is clipped to
        // the rounded rectangle.
        mSurfaceView.setClipToOutline(true);
    }


    /**
     * The clip covers the whole visible area of the preview, with no right or bottom margin. The
     * three window layouts in updateAmplifySurfaceView use this.
     */
    public void setNewSurfaceViewCorner(float radius) {
        mSurfaceView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int leftMargin = rect.left;
                int topMargin = rect.top;
                Log.i("zl", "==leftMargin==" + rect.left + "==topMargin==" + rect.top + "==bottom==" + rect.bottom + "==right==" + rect.right);
                Log.i("zl", "==mSurfaceView.getScaleX()==" + mSurfaceView.getScaleX() + "==mSurfaceView.getX()==" + mSurfaceView.getX());
                // Example: visible rect (100,50,900,530) gives an outline of (0,0,800,480), the
                // view's own size.
                Rect selfRect = new Rect(0, 0, rect.right - leftMargin, rect.bottom - topMargin);
                outline.setRoundRect(selfRect, radius);
            }
        });
        mSurfaceView.setClipToOutline(true);
    }

    /**
     * Same visible-area rounding as above, applied to the background view. init calls this with a
     * radius of 40.
     */
    public void setmViewBkCorner(float radius) {
        mViewBk.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                Rect rect = new Rect();
                view.getGlobalVisibleRect(rect);
                int leftMargin = rect.left;
                int topMargin = rect.top;
                Rect selfRect = new Rect(0, 0, rect.right - leftMargin, rect.bottom - topMargin);
                outline.setRoundRect(selfRect, radius);
            }
        });
        mViewBk.setClipToOutline(true);
    }

    public void setVisibilityView(int visibility) {
    }

    @Override
    public void init() {
        // Every control is looked up by its id from FinalFourCameraCtrl. The tip text is found
        // through getChildViewByid rather than findViewById.
        mSurfaceView = (JCameraTextureView) getPage().findViewById(FinalFourCameraCtrl.FourCamera_SurfaceView);
        mViewBk = getPage().findViewById(FinalFourCameraCtrl.ExDvr_Bk);
        mBtnZoom = (JButton) getPage().findViewById(FinalFourCameraCtrl.FourCamera_Zoom_Out);
        mBtnMainClose = (JButton) getPage().findViewById(FinalFourCameraCtrl.FourCamera_Main_Close);
        mBtnImgMax = (JButton) getPage().findViewById(FinalFourCameraCtrl.FourCamera_Set_Img);
        mTxtTip = (JText) getPage().getChildViewByid(FinalFourCameraCtrl.ExDvr_Txt_Tip);
        // This must come after both lookups, because hideBk acts only when mViewBk and mTxtTip are
        // both found.
        hideBk();
        setmViewBkCorner(40f);
        // The page starts with only the close button showing. The zoom and max buttons appear
        // later through touches or a layout change.
        mBtnZoom.setVisibility(View.GONE);
        mBtnMainClose.setVisibility(View.VISIBLE);
        mBtnImgMax.setVisibility(View.GONE);

        mTxtTip.setVisibility(View.GONE);
        if (mSurfaceView != null) {
            mSurfaceView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    switch (motionEvent.getActionIndex()) {
                        case MotionEvent.TOOL_TYPE_FINGER:
                        default:
                            break;
                    }
                    Log.i("zl", "=========mBtnImgMax.getVisibility======="
                            + mBtnImgMax.getVisibility() + "==x==" + App_FourCamera.iPos_X
                            + "=====y==" + App_FourCamera.iPos_Y);
                    // Windowed mode toggles zoom/close; full-screen mode toggles max/close
                    if (App_FourCamera.iPos_X > 0 && App_FourCamera.iPos_Y > 0) {
                        if (mBtnZoom.getVisibility() == View.GONE) {
                            mBtnMainClose.setVisibility(View.VISIBLE);
                            mBtnZoom.setVisibility(View.VISIBLE);
                        } else {
                            mBtnMainClose.setVisibility(View.GONE);
                            mBtnZoom.setVisibility(View.GONE);
                        }
                        mBtnImgMax.setVisibility(View.GONE);
                    } else {
                        if (mBtnImgMax.getVisibility() == View.GONE) {
                            mBtnMainClose.setVisibility(View.VISIBLE);
                            mBtnImgMax.setVisibility(View.VISIBLE);
                        } else {
                            mBtnMainClose.setVisibility(View.GONE);
                            mBtnImgMax.setVisibility(View.GONE);
                        }
                    }
                    // Returning false leaves the event unconsumed, so the view's own touch
                    // handling still runs.
                    return false;
                }
            });
        }
    }

    public void hideTxtTip() {
        if (mTxtTip != null)
            mTxtTip.setVisibility(View.GONE);
    }

    public void hideBk() {
        try {
            if (mViewBk != null && mTxtTip != null) {
                // The background is hidden only when the signal flag, the fixed video id flag and
                // the camera-open check all hold. If any is false the background shows. If an
                // exception is thrown, it is printed and the visibility is left as it was.
                if (FourCamera_Ipc.ipc_SIGNAL_ON && FourCamera_Ipc.ipc_FixVideoId && App_FourCamera.isCameraOpen()) {
                    mViewBk.setVisibility(View.GONE);
                } else {
                    mViewBk.setVisibility(View.VISIBLE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Runnable mRunnable_hiddenNoSignal = new Runnable() {
        @Override
        public void run() {
            // The tip is hidden only when both flags are on; otherwise it stays as it is.
            if (FourCamera_Ipc.ipc_SIGNAL_ON && FourCamera_Ipc.ipc_FixVideoId && mTxtTip != null) {
                mTxtTip.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void ResponseClick(View view) {
        // An id not listed here gets no action.
        switch (view.getId()) {
            // The zoom button always asks for the full-screen layout, whatever layout is current.
            case FinalFourCameraCtrl.FourCamera_Zoom_Out:
                updateAmplifySurfaceView(FinalFourCameraCtrl.SetImg_CheckBox_Big);
                break;
            case FinalFourCameraCtrl.FourCamera_Main_Close:
                Log.i("zl", "=======FourCamera_Main_Close===hide_Manual==========");
                App_FourCamera.getInstance().hide_Manual();
                break;
            case FinalFourCameraCtrl.FourCamera_Set_Img:
                App_FourCamera.getInstance().goPage(FinalFourCameraCtrl.Page_Image);
                break;
            case FinalFourCameraCtrl.FourCamera_Capture:
                // nanoTime is a monotonic clock, so this stamp is useful only when compared with
                // another nanoTime reading.
                App_FourCamera.mTicksCapture = System.nanoTime();
                break;
        }
    }

    /**
     * Only the four SetImg_CheckBox values change the layout. Any other value skips the switch but
     * still posts the two runnables at the end.
     */
    public void updateAmplifySurfaceView(int SetImg_CheckBox) {
        DisplayMetrics metrics = getPage().getResources().getDisplayMetrics();
        Log.i("zl", "======updateAmplifySurfaceView===SetImg_CheckBox==" + SetImg_CheckBox
                + "====widthPixels===" + metrics.widthPixels
                + "====heightPixels===" + metrics.heightPixels);

        switch (SetImg_CheckBox) {
            case FinalFourCameraCtrl.SetImg_CheckBox_Big:
                SystemProperties.set("persist.sf.checkbox.image", "400");
                App_FourCamera.updatemSurfaceView();
                if (SystemProperties.getInt("persist.launcher.toobar_height", 0) > 10) {
                    mBtnMainClose.setVisibility(View.VISIBLE);
                } else {
                    mBtnMainClose.setVisibility(View.GONE);
                }
                // The full-screen position is the origin plus the display size. For example,
                // 1920x720 gives 0, 0, 1920, 720.
                App_FourCamera.iPos_X = 0;
                App_FourCamera.iPos_Y = 0;
                App_FourCamera.iPos_W = metrics.widthPixels;
                App_FourCamera.iPos_H = metrics.heightPixels;
                App_FourCamera.getBrowHeight();
                mBtnZoom.setVisibility(View.GONE);
                mBtnMainClose.setVisibility(View.VISIBLE);
                mBtnImgMax.setVisibility(View.VISIBLE);
                break;
            case FinalFourCameraCtrl.SetImg_CheckBox_Left: {
                // Rounded corners are applied unless ro.fyt.realplatform reads "823". The same
                // check appears in each of the three window layouts.
                if (!SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
                    setNewSurfaceViewCorner(40f);
                }
                App_FourCamera.bPos_Launcher = true;
                // Example: on 1920x720 this gives X 76 and Y 72, and landscape gives W 960 and H
                // 360.
                App_FourCamera.iPos_X = (int) (metrics.widthPixels * 0.04);
                App_FourCamera.iPos_Y = (int) (metrics.heightPixels * 0.1);

                int mWidth = (int) (metrics.widthPixels * 0.5);
                int mHeight = (int) (metrics.heightPixels * 0.5);
                // This block only logs the close button's position; it does not change the sizes.
                if (FourCamera_Ipc.ipc_NTSC_PAL == 0 || FourCamera_Ipc.ipc_NTSC_PAL == 1) {
                    int[] mPropSize = FourCamera_Ipc.getSystemPropSize();
                    if (mPropSize[0] == 720 && mPropSize[1] == 480) {
                        Log.i("zl", "=====mBtnMainClose=====" + mBtnMainClose.getX()
                                + "====mBtnMainClose.getScaleX()===" + mBtnMainClose.getScaleX());
                    }
                }
                if (metrics.widthPixels > metrics.heightPixels) {
                    App_FourCamera.iPos_W = mWidth;
                    App_FourCamera.iPos_H = mHeight;
                } else {
                    // Example for portrait: 720x1280 gives W 504 and H 302, since 504 times 0.6 is
                    // 302.4 and is truncated.
                    App_FourCamera.iPos_W = (int) (metrics.widthPixels * 0.7);
                    App_FourCamera.iPos_H = (int) (App_FourCamera.iPos_W * 0.6);
                }
                App_FourCamera.getInstance().hide_ManImage();
                mBtnZoom.setVisibility(View.VISIBLE);
                mBtnMainClose.setVisibility(View.VISIBLE);
                mBtnImgMax.setVisibility(View.GONE);
                break;
            }
            case FinalFourCameraCtrl.SetImg_CheckBox_Right:
                if (!SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
                    setNewSurfaceViewCorner(40f);
                }
                App_FourCamera.bPos_Launcher = true;

                if (metrics.widthPixels > metrics.heightPixels) {
                    // Example: 1920x720 gives X 960 minus 76, which is 884, and Y 72, so the
                    // window's left edge starts 76 pixels left of the screen centre.
                    App_FourCamera.iPos_X = (metrics.widthPixels / 2) - (int) (metrics.widthPixels * 0.04);
                    App_FourCamera.iPos_Y = (int) (metrics.heightPixels * 0.1);
                    int mWidth = (int) (metrics.widthPixels * 0.5);
                    int mHeight = (int) (metrics.heightPixels * 0.5);
                    if (FourCamera_Ipc.ipc_NTSC_PAL == 0 || FourCamera_Ipc.ipc_NTSC_PAL == 1) {
                        int[] mPropSize = FourCamera_Ipc.getSystemPropSize();
                        if (mPropSize[0] == 720 && mPropSize[1] == 480) {
                            Log.i("zl", "=====mBtnMainClose=====" + mBtnMainClose.getX()
                                    + "====mBtnMainClose.getScaleX()===" + mBtnMainClose.getScaleX());
                        }
                    }
                    App_FourCamera.iPos_W = mWidth;
                    App_FourCamera.iPos_H = mHeight;
                } else {
                    // Example for portrait: 720x1280 gives X 360 minus 144, which is 216, Y 128, W
                    // 504 and H 302.
                    App_FourCamera.iPos_X = (metrics.widthPixels / 2) - (int) (metrics.widthPixels * 0.2);
                    App_FourCamera.iPos_Y = (int) (metrics.heightPixels * 0.1);
                    App_FourCamera.iPos_W = (int) (metrics.widthPixels * 0.7);
                    App_FourCamera.iPos_H = (int) (App_FourCamera.iPos_W * 0.6);
                }
                App_FourCamera.getInstance().hide_ManImage();
                mBtnZoom.setVisibility(View.VISIBLE);
                mBtnMainClose.setVisibility(View.VISIBLE);
                mBtnImgMax.setVisibility(View.GONE);
                break;
            case FinalFourCameraCtrl.SetImg_CheckBox_Small:
                if (!SystemProperties.get("ro.fyt.realplatform", "").equals("823")) {
                    setNewSurfaceViewCorner(40f);
                }
                App_FourCamera.bPos_Launcher = true;
                App_FourCamera.iPos_X = 0;
                App_FourCamera.iPos_Y = 0;
                if (metrics.widthPixels > metrics.heightPixels) {
                    int mWidth = 0;
                    int mHeight = 0;
                    // Only these four widths get fixed sizes. For example, 2880x1080 gives X 43, Y
                    // 108 and 1440x720, while 1920x720 keeps X and Y at 0, because its height is
                    // under 800, and gets 1280x720.
                    if (metrics.widthPixels == 2000 ||
                            metrics.widthPixels == 2880 ||
                            metrics.widthPixels == 1920 ||
                            metrics.widthPixels == 1600) {
                        if (metrics.heightPixels >= 800) {
                            App_FourCamera.iPos_X = (int) (metrics.heightPixels * 0.04);
                            App_FourCamera.iPos_Y = (int) (metrics.heightPixels * 0.1);
                        }
                        if (metrics.widthPixels > 2000) {
                            mWidth = 1440;
                        } else {
                            mWidth = 1280;
                        }
                        mHeight = 720;
                    } else {
                        // Any other landscape width scales to 70 percent. For example, 1280x720
                        // gives 896x504.
                        mWidth = (int) (metrics.widthPixels * 0.7);
                        mHeight = (int) (metrics.heightPixels * 0.7);
                    }
                    App_FourCamera.iPos_W = mWidth;
                    App_FourCamera.iPos_H = mHeight;
                } else {
                    // Example for portrait: 720x1280 gives Y 102, W 720 and H 432, while X stays
                    // 0.
                    App_FourCamera.iPos_Y = (int) (metrics.heightPixels * 0.08);
                    App_FourCamera.iPos_W = metrics.widthPixels;
                    App_FourCamera.iPos_H = (int) (metrics.widthPixels * 0.6);
                }
                App_FourCamera.getInstance().hide_ManImage();
                mBtnZoom.setVisibility(View.VISIBLE);
                mBtnMainClose.setVisibility(View.VISIBLE);
                mBtnImgMax.setVisibility(View.GONE);
                break;
        }
        // The second runnable, passed with 2000, hides all three buttons, so the buttons shown by
        // any case above are cleared again.
        Main.postRunnable_Ui(true, App_FourCamera.getInstance().mRunnable_CheckTop);
        Main.postRunnable_Ui(false, new Runnable() {
                    @Override
                    public void run() {
                        mBtnImgMax.setVisibility(View.GONE);
                        mBtnZoom.setVisibility(View.GONE);
                        mBtnMainClose.setVisibility(View.GONE);
                    }
                }
                , 2000
        );
    }

    /**
     * This and hiddenView only make the max button visible; showView hides it.
     */
    public void hiddenSurfaceView() {
        mBtnImgMax.setVisibility(View.VISIBLE);
    }

    public void hiddenView() {
        mBtnImgMax.setVisibility(View.VISIBLE);
    }

    public void showView() {
        mBtnImgMax.setVisibility(View.GONE);
    }

    /**
     * Clicks are handled through ResponseClick. This and the two drag callbacks below do nothing.
     */
    @Override
    public void onClick(View v) {
    }

    @Override
    public void onDown(View v) {

    }

    @Override
    public void onDragged(View v) {

    }

}
