package com.pelvoto.core.frame.app;

import com.pelvoto.core.util.MySharePreference2;

/**
 * One module of the app (the right camera, the four-camera overlay): its ui, its preferences and
 * the application it runs in.
 */
public class MyApp {
	public MyUi uiApp;
	public MyApplication myApplication;
	public MySharePreference2 mySharePreference2;
	/** Set by the platform config's EnableFocusChange item. */
	public boolean bEnableFocusChange = false;
}
