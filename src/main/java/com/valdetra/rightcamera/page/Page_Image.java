/*
 * Drives an image-settings page for one camera slot: three seek bars for brightness, color and
 * contrast, four preset buttons, four image-layout buttons, a group of level buttons and two
 * on/off switches. Current values live in App_FourCamera's mValImage array, three ints per camera
 * starting at 3*idCamera. They are mirrored into persist.sf system properties so they outlast the
 * page. init must read the properties through updatemValImage before updateDisp copies the array
 * into the bars and labels. ResponseClick dispatches clicks by view id, persists each change, and
 * then pushes it to the camera through setImage2386 on one platform check or setImage otherwise.
 */
package com.valdetra.rightcamera.page;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.SystemProperties;
import android.util.Log;
import android.view.View;

import com.pelvoto.core.frame.ctrl.JButton;
import com.pelvoto.core.frame.ctrl.JCheckBox;
import com.pelvoto.core.frame.ctrl.JPage;
import com.pelvoto.core.frame.ctrl.JSeekBar;
import com.pelvoto.core.frame.ctrl.JText;
import com.pelvoto.core.frame.page.IPageNotify;
import com.pelvoto.core.frame.page.MyPage;
import com.pelvoto.core.ipc.module.main.Main;
import com.valdetra.rightcamera.App_FourCamera;
import com.valdetra.rightcamera.data.FinalFourCameraCtrl;

public class Page_Image extends MyPage {
	/**
	 * Camera slot the page edits; being static, it is shared by every Page_Image and by the static
	 * updatemValImage, and resume sets it back to 2, so mValImage indices 6, 7 and 8 are the ones
	 * read and written.
	 */
	static int idCamera = 2;

	JSeekBar mSeekBar_Bright, mSeekBar_Color, mSeekBar_Contrast;
	JText mTxt_Bright, mTxt_Color, mTxt_Contrast, mTxt_ImageSetting;

	/**
	 * Working copies of the three settings; updatemValImage and the preset buttons fill them
	 * before they are copied into mValImage.
	 */
	public static int mBright, mColor, mContrast;
	JButton  m_close,checkBox,checkBoxImage,checkBox_User, checkBox_Standard, checkBox_Soft, checkBox_Fancy
			,checkBox_Big,checkBox_Left,checkBox_Right,checkBox_Small,checkBox_level;
	/**
	 * Last selection ids for the preset, image and level groups; each is replaced by its persisted
	 * property when its update method runs.
	 */
	int checkbox = FinalFourCameraCtrl.SetImg_CheckBox_User;
	int checkboxImage = FinalFourCameraCtrl.SetImg_CheckBox_Big;
	int checklevel = FinalFourCameraCtrl.SetImg_CheckBox_Near;
	JButton[] mBtnCamera = new JButton[4];

	/**
	 * Id of the JCheckBox that ToggleCheck last checked; -1 means none yet, so the first toggle
	 * has nothing to clear.
	 */
	private int idCheckLast = -1;
	/**
	 * Binds the page to App_FourCamera's shared uiApp, which ResponseClick later uses to look up
	 * Page_Main.
	 */
	public Page_Image(JPage page) {
		super(page, App_FourCamera.getInstance().uiApp);
	}

	@Override
	public void init() {
		Log.i("zl","===init=");
		mSeekBar_Bright = (JSeekBar) getPage().findViewById(FinalFourCameraCtrl.Image_SeekBar_Bright);
		mSeekBar_Color = (JSeekBar) getPage().findViewById(FinalFourCameraCtrl.Image_SeekBar_Color);
		mSeekBar_Contrast = (JSeekBar) getPage().findViewById(FinalFourCameraCtrl.Image_SeekBar_Contrast);
		mTxt_Bright = (JText) getPage().findViewById(FinalFourCameraCtrl.Image_Txt_Bright);
		mTxt_Color = (JText) getPage().findViewById(FinalFourCameraCtrl.Image_Txt_Color);
		mTxt_Contrast = (JText) getPage().findViewById(FinalFourCameraCtrl.Image_Txt_Contrast);
		mTxt_ImageSetting = (JText) getPage().findViewById(FinalFourCameraCtrl.Image_Txt_ImageSetting);
		checkBox_User = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_User);
        checkBox_Standard = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_Standard);
        checkBox_Soft = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_Soft);
        checkBox_Fancy = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_Fancy);
		
		checkBox_Big = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_Big);
        checkBox_Left = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_Left);
        checkBox_Right = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_Right);
        checkBox_Small = (JButton) getPage().findViewById(FinalFourCameraCtrl.SetImg_CheckBox_Small);
        
        m_close = (JButton) getPage().findViewById(FinalFourCameraCtrl.FourCamera_Close);
        m_close.setVisibility(View.VISIBLE);
		// updatemValImage must run first, because updateDisp takes the bar values from mValImage
		// rather than from the properties.
		updatemValImage();
		updateDisp();
		updateCheckbox();
		updateCheckboxImage();
		updateLevelCheckbox();
	}
	
	
	/**
	 * Each value falls back from its main property to its 2 property and then to 10; for example,
	 * with only persist.sf.mtxt_color2=7 set, mColor becomes 7, and all three results are stored
	 * in mValImage at 3*idCamera, 3*idCamera+1 and 3*idCamera+2.
	 */
	public  static void updatemValImage() {
		Log.i("zl","===init==2==");
		mBright = SystemProperties.getInt("persist.sf.mtxt_brght",SystemProperties.getInt("persist.sf.mtxt_brght2",10));
		mColor = SystemProperties.getInt("persist.sf.mtxt_color",SystemProperties.getInt("persist.sf.mtxt_color2",10));
		mContrast = SystemProperties.getInt("persist.sf.mtxt_contrast",SystemProperties.getInt("persist.sf.mtxt_contrast2",10));
		Log.i("zl","====mBright====="+mBright+"==mColor==="+mColor+"====mContrast==="+mContrast);
		App_FourCamera.getInstance().mValImage[3 * idCamera] = mBright;
		App_FourCamera.getInstance().mValImage[3 * idCamera + 1] = mColor;
		App_FourCamera.getInstance().mValImage[3 * idCamera + 2] = mContrast;
	}

	/**
	 * Shows the static mBright rather than the mValImage entry, so it reflects the last value read
	 * or preset, not a later seek-bar move, which writes only mValImage.
	 */
	public void updateBright() {
		if (mSeekBar_Bright != null) {
			mSeekBar_Bright.setProgress(mBright);
		}
		if (mTxt_Bright != null)
			mTxt_Bright.setText(mBright + "");
	}

	public void updateColor() {
		if (mSeekBar_Color != null) {
			mSeekBar_Color.setProgress(mColor);
		}
		if (mTxt_Color != null)
			mTxt_Color.setText(mColor + "");
	}

	public void updateContrast() {
		if (mSeekBar_Contrast != null) {
			mSeekBar_Contrast.setProgress(mContrast);
		}
		if (mTxt_Contrast != null)
			mTxt_Contrast.setText(mContrast + "");

	}
	

	@Override
	public void resume() {
		// Properties are not reread here, so the page shows whatever mValImage holds for slot 2 at
		// this moment.
		idCamera = 2;
		updateDisp();
	}


	public void updateDisp() {
		for (int i=0 ; i<4 ; i++) {
			if (mBtnCamera[i]!=null) {
				mBtnCamera[i].setFocus(i==idCamera);
			}
		}
		// Reads the current slot's three entries, e.g. indices 6, 7 and 8 for idCamera 2, and
		// writes them to the seek bars and labels, skipping any view that was not found.
		int bright = App_FourCamera.getInstance().mValImage[3*idCamera];
		int color = App_FourCamera.getInstance().mValImage[3*idCamera+1];
		int contrast = App_FourCamera.getInstance().mValImage[3*idCamera+2];
		
		if (mSeekBar_Bright!=null) {
			mSeekBar_Bright.setProgress(bright);
		}
		if (mSeekBar_Color!=null) {
			mSeekBar_Color.setProgress(color);
		}
		if (mSeekBar_Contrast!=null) {
			mSeekBar_Contrast.setProgress(contrast);
		}

		if (mTxt_Bright!=null) {
			mTxt_Bright.setText(bright+"");
		}
		if (mTxt_Color!=null) {
			mTxt_Color.setText(color+"");
		}
		if (mTxt_Contrast!=null) {
			mTxt_Contrast.setText(contrast+"");
		}
	}
//    点击操作
	public void ToggleCheck(int id) {
		JCheckBox button = (JCheckBox) (getPage().getChildViewByid(id));
		if (button != null ) {
			if (idCheckLast != id ) {
				if ( idCheckLast > 0 ) {
					// 把历史上一个设置为不选
					JCheckBox buttonLast = (JCheckBox) (getPage().getChildViewByid(idCheckLast));
					if (buttonLast != null ) {
						buttonLast.setChecked(false);
					}
				}
				button.setChecked(true);
				idCheckLast = id;
			}
		}
	}
	
	public void updateCheckbox(){
		// The default SetImg_CheckBox_User is 396, the first of the preset buttons 396 to 399.
		// Every id in the loop must exist on the page, or setBackground fails on null.
		checkbox = SystemProperties.getInt("persist.sf.checkbox", FinalFourCameraCtrl.SetImg_CheckBox_User);
		for (int i = FinalFourCameraCtrl.SetImg_CheckBox_User; i <= FinalFourCameraCtrl.SetImg_CheckBox_Fancy; i++) {
			checkBox = (JButton)getPage().findViewById(i);
			// If the persisted id lies outside the loop's range, no button matches and all four
			// show the plain check drawable.
			if(i == checkbox){
				checkBox.setBackground(getPage().ui.getDrawableFromPath(
						"checkp", null, null));
				continue;
			}
			checkBox.setBackground(getPage().ui.getDrawableFromPath("check",
					null, null));
			
		}
	}
	
	public void updateCheckboxImage(){
		// The default SetImg_CheckBox_Big is 400, the first of the buttons 400 to 403.
		checkboxImage = SystemProperties.getInt("persist.sf.checkbox.image", FinalFourCameraCtrl.SetImg_CheckBox_Big);
		// As with the presets, only the persisted id gets checkp, and a value outside this range
		// leaves every button plain.
		for (int i = FinalFourCameraCtrl.SetImg_CheckBox_Big; i <= FinalFourCameraCtrl.SetImg_CheckBox_Small; i++) {
			checkBoxImage = (JButton)getPage().findViewById(i); 
			if(i == checkboxImage){
				checkBoxImage.setBackground(getPage().ui.getDrawableFromPath("checkp", null,null));
				continue;
			}
			checkBoxImage.setBackground(getPage().ui.getDrawableFromPath("check",null, null));
			
		}
	}
	

	
	public void updateLevelCheckbox(){
		// Falls back to the field's current value, so the first call defaults to
		// SetImg_CheckBox_Near and later calls keep the last value read.
		checklevel = SystemProperties.getInt("persist.sf.checklevelbox", checklevel);
		for (int i = FinalFourCameraCtrl.SetImg_CheckBox_Besides; i <= FinalFourCameraCtrl.SetImg_CheckBox_Far; i++) {
			checkBox_level = (JButton)getPage().findViewById(i);
			if(i == checklevel){
				checkBox_level.setBackground(getPage().ui.getDrawableFromPath(
						"checkp", null, null));
				continue;
			}
			checkBox_level.setBackground(getPage().ui.getDrawableFromPath("check",
					null, null));
			
		}
	}
	
	
	/**
	 * Called after each seek-bar change, so any manual edit counts as the User preset, both on
	 * screen and in persist.sf.checkbox.
	 */
	public void updateUserCheckbox(){
		SystemProperties.set("persist.sf.checkbox", "396");
		checkBox_User.setBackground(getPage().ui.getDrawableFromPath(
				"checkp", null, null));
		checkBox_Standard.setBackground(getPage().ui.getDrawableFromPath("check",
				null, null));
		checkBox_Soft.setBackground(getPage().ui.getDrawableFromPath("check",
				null, null));
		checkBox_Fancy.setBackground(getPage().ui.getDrawableFromPath("check",
				null, null));
	}
	

	/**
	 * Read when the page object is built, so App_FourCamera's myApplication must already be set by
	 * then.
	 */
	Context context = App_FourCamera.getInstance().myApplication;
    /**
     * Null whenever no sound is playing; the null check in start_mediaPlayer stops a second call
     * from starting an overlapping player.
     */
    MediaPlayer mediaPlayer = null;
    /**
     * Plays the raw resource a_321 on a loop, then posts through Main.postRunnable_Ui, with a 3000
     * ms delay argument, a task that stops and releases the player and nulls the field so the next
     * call can start again.
     */
    public void start_mediaPlayer(){
    	Log.i("zl","===mediaPlayer==="+mediaPlayer);
    	if (mediaPlayer == null) {
			mediaPlayer = MediaPlayer.create(context, context.getResources().getIdentifier("a_321", "raw", context.getPackageName()));
			mediaPlayer.setLooping(true); 
			mediaPlayer.start();
	    	Main.postRunnable_Ui(false, new Runnable() {
				@Override
				public void run() {
					if (mediaPlayer != null) {
						mediaPlayer.setLooping(false); 
						mediaPlayer.stop();
						mediaPlayer.release();
						mediaPlayer = null;
					}
				}
	    	}, 3000);
		}
    }
	@Override
	public void ResponseClick(View v) {
		// Each seek-bar case writes its value into mValImage, shows it, persists it under both its
		// main and 2 property, and marks the User preset.
		int id = v.getId();
		switch (id) {
		case FinalFourCameraCtrl.Image_SeekBar_Bright:
			Log.i("zl","====Image_SeekBar_Bright===");
			JSeekBar jBar = (JSeekBar) v;
			int progress = jBar.getValue();
			App_FourCamera.getInstance().mValImage[3 * idCamera] = progress;
			int val = App_FourCamera.getInstance().mValImage[3 * idCamera];
			if (mTxt_Bright!=null){
				mTxt_Bright.setText(val+"");
				// Both keys get the value: updatemValImage reads the main key first, and the User
				// preset reads back the 2 key.
				SystemProperties.set("persist.sf.mtxt_brght", val+"");
				SystemProperties.set("persist.sf.mtxt_brght2", val+"");
			}
			updateUserCheckbox();
			// The change reaches the camera only when the bar's bClickDown flag is false; the
			// break inside the platform check leaves the switch, so setImage is not also called.
			if(!jBar.bClickDown){
				if(SystemProperties.get("ro.fyt.realplatform","").equals("823") || SystemProperties.get("sys.fyt.back_video_ic","").equals("TP9963")){
					App_FourCamera.getInstance().setImage2386(idCamera);
					break;
				}
				App_FourCamera.getInstance().setImage(idCamera);
			}
			break;
		case FinalFourCameraCtrl.Image_SeekBar_Color:
	    	jBar = (JSeekBar) v;
	    	progress = jBar.getValue();
			App_FourCamera.getInstance().mValImage[3 * idCamera + 1] = progress;
			val = App_FourCamera.getInstance().mValImage[3 * idCamera + 1];
			if (mTxt_Color!=null) {
				mTxt_Color.setText(val+"");
				SystemProperties.set("persist.sf.mtxt_color", val+"");
				SystemProperties.set("persist.sf.mtxt_color2", val+"");
			}
			updateUserCheckbox();
			// Same push rule and platform split as brightness.
			if (!jBar.bClickDown) {
				if(SystemProperties.get("ro.fyt.realplatform","").equals("823") || SystemProperties.get("sys.fyt.back_video_ic","").equals("TP9963")){
					App_FourCamera.getInstance().setImage2386(idCamera);
					break;
				}
				App_FourCamera.getInstance().setImage(idCamera);
			}
			break;
		case FinalFourCameraCtrl.Image_SeekBar_Contrast:
			jBar = (JSeekBar) v;
			progress = jBar.getValue();
			App_FourCamera.getInstance().mValImage[3 * idCamera + 2] = progress;
			val = App_FourCamera.getInstance().mValImage[3 * idCamera + 2];
			if (mTxt_Contrast!=null) {
				mTxt_Contrast.setText(val+"");
				SystemProperties.set("persist.sf.mtxt_contrast", val+"");
				SystemProperties.set("persist.sf.mtxt_contrast2", val+"");
			}
			updateUserCheckbox();
			// Same push rule and platform split as brightness.
			if (!jBar.bClickDown) {
				if(SystemProperties.get("ro.fyt.realplatform","").equals("823") || SystemProperties.get("sys.fyt.back_video_ic","").equals("TP9963")){
					App_FourCamera.getInstance().setImage2386(idCamera);
					break;
				}
				App_FourCamera.getInstance().setImage(idCamera);
			}
			break;
			
		case FinalFourCameraCtrl.SetImg_CheckBox_User:
		case FinalFourCameraCtrl.SetImg_CheckBox_Standard:
		case FinalFourCameraCtrl.SetImg_CheckBox_Soft:
		case FinalFourCameraCtrl.SetImg_CheckBox_Fancy:
			// User brings back the values the seek bars last wrote to the 2 keys; the other
			// presets are fixed triples, e.g. Soft gives brightness 8, color 8 and contrast 10.
			if(id == FinalFourCameraCtrl.SetImg_CheckBox_User){
				mBright = SystemProperties.getInt("persist.sf.mtxt_brght2",10);
				mColor = SystemProperties.getInt("persist.sf.mtxt_color2",10);
				mContrast = SystemProperties.getInt("persist.sf.mtxt_contrast2",10);
			}else if(id == FinalFourCameraCtrl.SetImg_CheckBox_Standard){
				mBright = 10;
				mColor = 10;
				mContrast = 10;
			}else if(id == FinalFourCameraCtrl.SetImg_CheckBox_Soft){
				mBright = 8;
				mColor = 8;
				mContrast = 10;
			}else if(id == FinalFourCameraCtrl.SetImg_CheckBox_Fancy){
				mBright = 12;
				mColor = 9;
				mContrast = 11;
			}
			// Only the clicked preset gets checkp; the other three get check.
			for (int i = FinalFourCameraCtrl.SetImg_CheckBox_User; i <= FinalFourCameraCtrl.SetImg_CheckBox_Fancy; i++) {
				checkBox = (JButton)getPage().findViewById(i);
				if(i == id){
					checkBox.setBackground(getPage().ui.getDrawableFromPath(
							"checkp", null, null));
					continue;
				}
				checkBox.setBackground(getPage().ui.getDrawableFromPath("check",
						null, null));
				
			}
			App_FourCamera.getInstance().mValImage[3*idCamera] = mBright;
			App_FourCamera.getInstance().mValImage[3*idCamera+1] = mColor;
			App_FourCamera.getInstance().mValImage[3*idCamera+2] = mContrast;

			// Only the main keys are overwritten, so the 2 keys keep the manual values for a later
			// User click.
			SystemProperties.set("persist.sf.mtxt_brght", App_FourCamera.getInstance().mValImage[3*idCamera]+"");
			SystemProperties.set("persist.sf.mtxt_color", App_FourCamera.getInstance().mValImage[3*idCamera+1]+"");
			SystemProperties.set("persist.sf.mtxt_contrast", App_FourCamera.getInstance().mValImage[3*idCamera+2]+"");
			updateDisp();
			// Stored so that updateCheckbox marks this preset on the next init.
			SystemProperties.set("persist.sf.checkbox", id+"");
			// setImage2386 is used when ro.fyt.realplatform is 823 or sys.fyt.back_video_ic is
			// TP9963; otherwise setImage.
			if(SystemProperties.get("ro.fyt.realplatform","").equals("823") || SystemProperties.get("sys.fyt.back_video_ic","").equals("TP9963")){
				
				App_FourCamera.getInstance().setImage2386(idCamera);
				break;
			}
			
			App_FourCamera.getInstance().setImage(idCamera);
			break;

		case FinalFourCameraCtrl.SetImg_CheckBox_Big:
		case FinalFourCameraCtrl.SetImg_CheckBox_Left:
		case FinalFourCameraCtrl.SetImg_CheckBox_Right:
		case FinalFourCameraCtrl.SetImg_CheckBox_Small:
			// Persists the clicked layout id and passes it to Page_Main's updateAmplifySurfaceView
			// when that page exists and its notify is a Page_Main; otherwise only the drawables
			// change.
			for (int i = FinalFourCameraCtrl.SetImg_CheckBox_Big; i <= FinalFourCameraCtrl.SetImg_CheckBox_Small; i++) {
				checkBoxImage = (JButton)getPage().findViewById(i);
				if(i == id){
					SystemProperties.set("persist.sf.checkbox.image", id+"");
					Log.i("zl","======id======"+id);
					JPage page = uiApp.getPage(FinalFourCameraCtrl.Page_Main);
					if (page != null) {
						IPageNotify notify = page.getNotify();
						if (notify instanceof Page_Main) {
							((Page_Main) notify).updateAmplifySurfaceView(id);
						}
					}
					checkBoxImage.setBackground(getPage().ui.getDrawableFromPath(
							"checkp", null, null));
					continue;
				}
				checkBoxImage.setBackground(getPage().ui.getDrawableFromPath("check",
						null, null));
				
			}
			break;

			case FinalFourCameraCtrl.FourCamera_Close:
				// Only hides the view; the settings were already persisted on each change.
				App_FourCamera.getInstance().hide_ManImage();
				break;
			case FinalFourCameraCtrl.FourCamera_Sound_Switch:
				// Flips the stored flag and shows the new state through the button's focus; any
				// nonzero stored value counts as on and is reset to 0.
				int mtxt_sound = SystemProperties.getInt("persist.sf.mtxt_sound",0);
				JButton button = (JButton) getPage().findViewById(id);
				if(mtxt_sound==0){
					button.setFocus(true);
					SystemProperties.set("persist.sf.mtxt_sound","1");
				}else {
					button.setFocus(false);
					SystemProperties.set("persist.sf.mtxt_sound","0");
				}
				break;
			case FinalFourCameraCtrl.FourCamera_Visual_Switch:
				// Same 0/1 toggle as the sound switch, kept in persist.sf.mtxt_visual.
				int mtxt_visual = SystemProperties.getInt("persist.sf.mtxt_visual",0);
				button = (JButton) getPage().findViewById(id);
				if(mtxt_visual==0){
					button.setFocus(true);
					SystemProperties.set("persist.sf.mtxt_visual","1");
				}else {
					button.setFocus(false);
					SystemProperties.set("persist.sf.mtxt_visual", "0");
				}
				break;
		}
	}
	/**
	 * Resets the settings through initImageSet and then redraws bars and labels from mValImage for
	 * the current slot.
	 */
	Runnable RECOVER = new Runnable() {// 恢复图像设置
		@Override
		public void run() {
			App_FourCamera.getInstance().initImageSet();
			updateDisp();
		}
	};
}
