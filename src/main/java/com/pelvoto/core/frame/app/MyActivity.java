/*
 * Hosting activity that registers itself in MyApplication.mActs for its lifetime and sets a JPage
 * as its content view. The JPage uses a Page_ContentView notify and holds a FrameLayout,
 * mPageMain. bTop records whether the activity counts as on top, and it gates the doActionResume
 * and doActionPause hooks. handleSizeChanged sets the shared MyUi.mStrHeadXml layout prefix when
 * the window shrinks to half the display or less. While that prefix is set, onPause does not
 * pause. The prefix also feeds window transparency, which only applies in landscape.
 */
package com.pelvoto.core.frame.app;

import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.page.IPageNotify;
import com.pelvoto.core.frame.page.Page_ContentView;
import com.pelvoto.core.util.FuncUtils;

public abstract class MyActivity extends Activity {
	
	public ViewGroup mPageMain;
	public AnimatorSet mAnimSet;

	public void goPage(int idPage) {}
	public void doActionResume() {}
	public void doActionPause() {}
	
	public void requestAppIdRight(){}
	
	public JPage mPage;
	public boolean bTop = false;
	public JPage mPageCurrent;

    /**
     * Registration and view setup happen before super.onCreate, and the launching intent is
     * handled last; later intents arrive through onNewIntent.
     */
    protected void onCreate(Bundle savedInstanceState) {
	    if (MyApplication.mActs != null)
	    	MyApplication.mActs.add(this);
    	mPage = new JPage(this, null);
    	mPage.setNotify(new Page_ContentView (mPage, this));
    	setContentView(mPage);
		mPageMain = new FrameLayout (this);
		mPage.addView(mPageMain);
		
		super.onCreate(savedInstanceState);
        handleIntent (this.getIntent());
    }
    
    protected void onDestroy() {
    	// bTop makes doActionPause run once per resume, although onPause, onStop and onDestroy can
    	// each try to pause.
    	if (bTop) {
    		bTop = false;
    		doActionPause();
		}
    	if (MyApplication.mActs != null)
	    	MyApplication.mActs.remove(this);
    	super.onDestroy();
    }
    
    public void handleIntent(Intent intent) {}
    
    protected void onPause() {
    	// With a half-screen prefix set, the activity stays marked top through onPause, and the
    	// pause is left to onStop.
    	if (TextUtils.isEmpty(MyUi.mStrHeadXml)) {
        	bTop = false;
        	doActionPause();
        }
    	super.onPause();
    }
    
    protected void onResume() {
    	bTop = true;
    	doActionResume();
    	super.onResume();
    }
    protected void onNewIntent(Intent intent) {
    	handleIntent (intent);
    	super.onNewIntent (intent);
    }
    
    protected void onStop() {
    	if (bTop) {
    		bTop = false;
    		doActionPause();
		}
        super.onStop();
    }
    /**
     * Example: on a 1080x1920 display a visible frame of 1080x900 gives 972000, doubled 1944000 <=
     * 2073600, so the portrait prefix "half_ver_" is chosen.
     */
    public void handleSizeChanged () {
    	View view = getWindow().getDecorView();
    	if (view != null) {
    		Rect rect = new Rect ();
    		view.getWindowVisibleDisplayFrame(rect);
    		if (rect.width() > 0 && rect.height() > 0) {
    			int area = rect.width() * rect.height();
    			FuncUtils.getDisplayMetrics(this);
    			// a visible frame of at most half the display selects the half-screen layouts
    			if (area * 2 <= FuncUtils.mDisplayMetrics.widthPixels * FuncUtils.mDisplayMetrics.heightPixels) {
    				if (FuncUtils.mDisplayMetrics.widthPixels < FuncUtils.mDisplayMetrics.heightPixels)
    					MyUi.mStrHeadXml = "half_ver_";
    				else
    					MyUi.mStrHeadXml = "half_hor_";
    			}
    			else
    				MyUi.mStrHeadXml = "";
    			
    			// Entering a half layout marks the activity top and resumes it, even after an
    			// onPause.
    			if (!TextUtils.isEmpty(MyUi.mStrHeadXml)) {
    				bTop = true;
    				doActionResume();
    			}
    			
    			// A current page that reports needing a reload is re-entered through goPage with
    			// its own id.
    			if (mPageCurrent != null && mPageCurrent.isNeedReload())
    				goPage (mPageCurrent.getId());
    		}
    	}
    }
    
    public boolean isTop () {
    	return bTop;
    }
    
    /**
     * Returns null when ui is null or has no page at idPage.
     */
    public IPageNotify getPageNotify (MyUi ui, int idPage) {
		if (ui != null) {
			JPage page = ui.mPages.get(idPage);
			if (page != null)
				return page.getNotify();
		}
		return null;
	}
    
    public void showSystemUi() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
		getWindow().getDecorView().requestFitSystemWindows();
	}
	
    public void hideSystemUi() {
		getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY   
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
        		| View.SYSTEM_UI_FLAG_FULLSCREEN   
                );
		
		getWindow().getDecorView().requestFitSystemWindows();
    }
    
    public boolean isSystemUiVisible() {
    	// The whole flag set is compared, so any extra visibility flag makes this false.
    	return getWindow().getDecorView().getSystemUiVisibility() == View.SYSTEM_UI_FLAG_VISIBLE;
    }
	
    public void setTransParentWindow(boolean bTransParent) {
    	// Reads the cached FuncUtils.mDisplayMetrics without refreshing it. In portrait, or when
    	// not on top, nothing changes.
    	if (FuncUtils.mDisplayMetrics.widthPixels > FuncUtils.mDisplayMetrics.heightPixels && bTop) {
    		if (bTransParent) {
    			hideSystemUi ();
    			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    			getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				// Only platform id 9 also toggles FLAG_FULLSCREEN, here and in the opaque branch.
				if (MyApplication.mIdPlatForm == 9)
					getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
    		else {
    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

				if (MyApplication.mIdPlatForm == 9) {
					getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
				}
    			showSystemUi ();
			}
		}
    }
}
