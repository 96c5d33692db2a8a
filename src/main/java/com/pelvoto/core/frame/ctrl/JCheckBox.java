package com.pelvoto.core.frame.ctrl;

import android.content.Context;

/**
 * A JButton that stays checked: a click only tells the page, which checks or unchecks the boxes
 * (so a group of them works as one choice); checked shows the pressed drawable.
 */
public class JCheckBox extends JButton {
	public JCheckBox(Context context, JPage page) {
		super(context, page);
	}

	public void setChecked(boolean bChecked) {
		setSelected(bChecked);
	}
}
