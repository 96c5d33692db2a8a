package com.pelvoto.core.frame.app;

import android.view.View;

import com.pelvoto.core.frame.ctrl.JPage;

/**
 * What a module gives its MyUi: the layout name of each page, the code behind a page once it is
 * built, the views of item types MyUi does not build, and a last touch on every view it makes.
 */
public interface InterfaceUi {
	void InitMapPage(MyUi ui);

	void InitPage(JPage page);

	View createUiItemOtherWay(JPage page, MyUiItem uiItem);

	void setProperty(View view);
}
