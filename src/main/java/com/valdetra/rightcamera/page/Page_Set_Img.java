/*
 * Holds the camera image's brightness, colour and contrast as static state and runs the page that
 * edits it. A mode (user, standard, soft or fancy) selects a value triple, and initPara loads the
 * saved mode and user values from preferences, then copies the chosen triple into mBright, mColor
 * and mContrast. Moving a seek bar changes one current value and sends it over IPC, and
 * checkImageModeChange drops to user mode once the triple no longer matches the preset. Checkbox
 * clicks tick at once, but the mode change is applied by a posted runnable that reloads the
 * values, refreshes the widgets and calls setImage.
 */
package com.valdetra.rightcamera.page;

import android.view.MotionEvent;
import android.view.View;

import com.pelvoto.core.frame.ctrl.JCheckBox;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.ctrl.JSeekBar;
import com.pelvoto.core.frame.ctrl.JText;
import com.pelvoto.core.frame.page.MyPage;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.rightcamera.Act_RightCamera;
import com.valdetra.rightcamera.App_RightCamera;
import com.valdetra.rightcamera.data.FinalAvCtrl;

public class Page_Set_Img extends MyPage {

	/**
	 * Current mode, one of the SetImg_ constants; standard until initPara() reads the saved value.
	 */
	public static int mSetImgMode = 1;

	/**
	 * Per-mode preset values; the _User fields keep the last custom triple, and mBright, mColor
	 * and mContrast hold what is currently applied.
	 */
	public static int Bright_Standard;
	public static int Bright_Soft;
	public static int Bright_Fancy;
	public static int mBright_User;
	public static int mBright;
	public static int Color_Standard;
	public static int Color_Soft;
	public static int Color_Fancy;
	public static int mColor_User;
	public static int mColor;
	public static int Contrast_Standard;
	public static int Contrast_Soft;
	public static int Contrast_Fancy;
	public static int mContrast_User;
	public static int mContrast;

	public static final int SetImg_User = 0;
	public static final int SetImg_Standard = 1;
	public static final int SetImg_Soft = 2;
	public static final int SetImg_Fancy = 3;

	/**
	 * Preference keys for the saved mode and the three user values.
	 */
	public static final String Key_Image = "image_mode";
	public static final String Key_Bright = "bright_user";
	public static final String Key_Color = "color_user";
	public static final String Key_Contrast = "contrast_user";

	private JSeekBar mSeekBar_Bright;
	private JSeekBar mSeekBar_Color;
	private JSeekBar mSeekBar_Contrast;
	private JText mTxt_Bright;
	private JText mTxt_Color;
	private JText mTxt_Contrast;

	/**
	 * Id of the checkbox ticked by ToggleCheck, or -1 before any, so the previous box can be
	 * unticked.
	 */
	private int idCheckLast = -1;

	Act_RightCamera actAv;

	/**
	 * One instance is reused, so each click overwrites the id it will act on when it runs.
	 */
	Runnable_SetImageMode mRunnable_SetImageMode = new Runnable_SetImageMode();

	public Page_Set_Img(JPage page, Act_RightCamera actAv) {
		super(page, App_RightCamera.getInstance().uiApp);
		this.actAv = actAv;
	}

	/**
	 * Maps the clicked checkbox id to a mode, and an unknown id keeps the current mode. Work is
	 * done only on a real change: clicking Soft while in Standard sets the mode from 1 to 2, loads
	 * the Soft triple, refreshes the three controls and tells IPC to apply the image.
	 */
	public class Runnable_SetImageMode implements Runnable {
		int id;

		public void SetId(int id) {
			this.id = id;
		}

		@Override
		public void run() {
			int setImgMode = mSetImgMode;
			switch (id) {
			case FinalAvCtrl.SetImg_CheckBox_User:
				setImgMode = SetImg_User;
				break;
			case FinalAvCtrl.SetImg_CheckBox_Standard:
				setImgMode = SetImg_Standard;
				break;
			case FinalAvCtrl.SetImg_CheckBox_Soft:
				setImgMode = SetImg_Soft;
				break;
			case FinalAvCtrl.SetImg_CheckBox_Fancy:
				setImgMode = SetImg_Fancy;
				break;
			}
			if (setImgMode != mSetImgMode) {
				mSetImgMode = setImgMode;
				initPara(mSetImgMode);
				updateBright();
				updateColor();
				updateContrast();
				App_RightCamera.getInstance().mIpcObj.setImage();
			}
		}
	}

	@Override
	public void init() {
		// Caches the controls, then shows the current static values and ticks the box for the
		// current mode.
		mSeekBar_Bright = (JSeekBar) getPage().getChildViewByid(
				FinalAvCtrl.SetImg_SeekBar_Bright);
		mSeekBar_Color = (JSeekBar) getPage().getChildViewByid(
				FinalAvCtrl.SetImg_SeekBar_Color);
		mSeekBar_Contrast = (JSeekBar) getPage().getChildViewByid(
				FinalAvCtrl.SetImg_SeekBar_Contrast);

		mTxt_Bright = (JText) getPage()
				.getChildViewByid(FinalAvCtrl.SetImg_Txt_Bright);
		mTxt_Color = (JText) getPage().getChildViewByid(
				FinalAvCtrl.SetImg_Txt_Color);
		mTxt_Contrast = (JText) getPage().getChildViewByid(
				FinalAvCtrl.SetImg_Txt_Contrast);

		updateBright();
		updateColor();
		updateContrast();
		updateSetImgMode();
	}

	/**
	 * Without saved values the mode defaults to standard and each user value to its standard
	 * preset, so on first run user and standard give the same triple.
	 */
	public static void initPara() {
		mSetImgMode = App_RightCamera.getInstance().mySharePreference2
				.getIntValue(Key_Image, SetImg_Standard);
		mBright_User = App_RightCamera.getInstance().mySharePreference2
				.getIntValue(Key_Bright, Bright_Standard);
		mColor_User = App_RightCamera.getInstance().mySharePreference2
				.getIntValue(Key_Color, Color_Standard);
		mContrast_User = App_RightCamera.getInstance().mySharePreference2
				.getIntValue(Key_Contrast, Contrast_Standard);

		initPara(mSetImgMode);
	}

	/**
	 * The default branch covers fancy and also any out-of-range mode value.
	 */
	public static void initPara(int setImgMode) {
		switch (setImgMode) {
		case SetImg_User:
			mBright = mBright_User;
			mColor = mColor_User;
			mContrast = mContrast_User;
			break;
		case SetImg_Standard:
			mBright = Bright_Standard;
			mColor = Color_Standard;
			mContrast = Contrast_Standard;
			break;
		case SetImg_Soft:
			mBright = Bright_Soft;
			mColor = Color_Soft;
			mContrast = Contrast_Soft;
			break;
		default:
			mBright = Bright_Fancy;
			mColor = Color_Fancy;
			mContrast = Contrast_Fancy;
			break;
		}
	}

	/**
	 * The null checks let these run before init() has found the controls, for example from the
	 * runnable; the same holds for the two methods below.
	 */
	public void updateBright() {
		if (mSeekBar_Bright != null) {
			mSeekBar_Bright.setProgress(mBright);
		}
		if (mTxt_Bright != null) {
			mTxt_Bright.setText("" + mBright);
		}
	}

	public void updateColor() {
		if (mSeekBar_Color != null) {
			mSeekBar_Color.setProgress(mColor);
		}
		if (mTxt_Color != null) {
			mTxt_Color.setText("" + mColor);
		}
	}

	public void updateContrast() {
		if (mSeekBar_Contrast != null) {
			mSeekBar_Contrast.setProgress(mContrast);
		}
		if (mTxt_Contrast != null) {
			mTxt_Contrast.setText("" + mContrast);
		}
	}

	/**
	 * An unknown mode leaves id at -1, so no box is ticked.
	 */
	private void updateSetImgMode() {
		int id = -1;
		switch (mSetImgMode) {
		case SetImg_User:
			id = FinalAvCtrl.SetImg_CheckBox_User;
			break;
		case SetImg_Standard:
			id = FinalAvCtrl.SetImg_CheckBox_Standard;
			break;
		case SetImg_Soft:
			id = FinalAvCtrl.SetImg_CheckBox_Soft;
			break;
		case SetImg_Fancy:
			id = FinalAvCtrl.SetImg_CheckBox_Fancy;
			break;
		}
		if (id > 0) {
			ToggleCheck(id);
		}
	}

	/**
	 * Does nothing if the box is missing or already ticked; otherwise unticks the previous box
	 * first, so among boxes ticked here only one stays checked.
	 */
	public void ToggleCheck(int id) {
		JCheckBox ckeb = (JCheckBox) getPage().getChildViewByid(id);
		if (ckeb != null && idCheckLast != id) {
			if (idCheckLast > 0) {
				JCheckBox ckebLast = (JCheckBox) getPage()
						.getChildViewByid(idCheckLast);
				if (ckebLast != null) {
					ckebLast.setChecked(false);
				}
			}
			ckeb.setChecked(true);
			idCheckLast = id;
		}
	}

	/**
	 * Example: in Soft mode, moving brightness away from Bright_Soft switches the mode to User and
	 * ticks the User box. User mode has no case here and never changes. Whenever the mode ends as
	 * User, the current triple is copied into the user values, so choosing User later restores the
	 * last custom settings.
	 */
	public void checkImageModeChange() {
		int setImgMode = mSetImgMode;
		switch (mSetImgMode) {
		case SetImg_Standard:
			if (!(mBright == Bright_Standard && mColor == Color_Standard && mContrast == Contrast_Standard)) {
				setImgMode = SetImg_User;
			}
			break;
		case SetImg_Soft:
			if (!(mBright == Bright_Soft && mColor == Color_Soft && mContrast == Contrast_Soft)) {
				setImgMode = SetImg_User;
			}
			break;
		case SetImg_Fancy:
			if (!(mBright == Bright_Fancy && mColor == Color_Fancy && mContrast == Contrast_Fancy)) {
				setImgMode = SetImg_User;
			}
			break;
		}
		if (setImgMode != mSetImgMode) {
			mSetImgMode = setImgMode;
			updateSetImgMode();
		}
		if (mSetImgMode == SetImg_User) {
			mBright_User = mBright;
			mColor_User = mColor;
			mContrast_User = mContrast;
		}
	}

	@Override
	public void ResponseClick(View v) {
		int id = v.getId();
		switch (id) {
		case FinalAvCtrl.SetImg_SeekBar_Bright: {
			JSeekBar skb = (JSeekBar) v;
			int value = skb.getValue();
			// The value is sent to IPC only when it differs from the current one, and only after
			// the mode check has run.
			if (value != mBright) {
				mBright = value;
				if (mTxt_Bright != null) {
					mTxt_Bright.setText("" + value);
				}
				checkImageModeChange();
				App_RightCamera.getInstance().mIpcObj.setBright(value);
			}
		}
			break;

		case FinalAvCtrl.SetImg_SeekBar_Color: {
			JSeekBar skb = (JSeekBar) v;
			int value = skb.getValue();
			if (value != mColor) {
				mColor = value;
				if (mTxt_Color != null) {
					mTxt_Color.setText("" + value);
				}
				checkImageModeChange();
				App_RightCamera.getInstance().mIpcObj.setColor(value);
			}
		}
			break;

		case FinalAvCtrl.SetImg_SeekBar_Contrast: {
			JSeekBar skb = (JSeekBar) v;
			int value = skb.getValue();
			if (value != mContrast) {
				mContrast = value;
				if (mTxt_Contrast != null) {
					mTxt_Contrast.setText("" + value);
				}
				checkImageModeChange();
				App_RightCamera.getInstance().mIpcObj.setContrast(value);
			}
		}
			break;

		case FinalAvCtrl.SetImg_CheckBox_User:
		case FinalAvCtrl.SetImg_CheckBox_Standard:
		case FinalAvCtrl.SetImg_CheckBox_Soft:
		case FinalAvCtrl.SetImg_CheckBox_Fancy:
			// The tick shows at once, while the mode itself is applied later by the posted
			// runnable.
			ToggleCheck(id);
			mRunnable_SetImageMode.SetId(id);
			Main.postRunnable_Ui(true, mRunnable_SetImageMode, 500);
			break;
		}
	}

	@Override
	public void dispatchTouchEvent(MotionEvent event) {
		// Touches are only passed to the activity's OSD hide check.
		int iAction = event.getAction();
		actAv.checkHideOsd(iAction);
	}
}
