/*
 * Integer ids for the camera pages and their controls, used both to look views up and as click ids
 * in switch statements. Every value is unique and positive, in the 140001 to 140021 range.
 * Page_Set_Img relies on positivity, since it treats an id above zero as a real checkbox and -1 as
 * none.
 */
package com.valdetra.rightcamera.data;

public class FinalAvCtrl {
	public static final int Page_Av = 140001;
	public static final int Page_Set_Img = 140002;

	/**
	 * Image settings page: value labels, seek bars and the four mode checkboxes that Page_Set_Img
	 * maps to its mode constants.
	 */
	public static final int SetImg_Txt_Bright = 140003;
	public static final int SetImg_Txt_Color = 140004;
	public static final int SetImg_Txt_Contrast = 140005;
	public static final int SetImg_SeekBar_Bright = 140006;
	public static final int SetImg_SeekBar_Color = 140007;
	public static final int SetImg_SeekBar_Contrast = 140008;
	public static final int SetImg_CheckBox_User = 140009;
	public static final int SetImg_CheckBox_Standard = 140010;
	public static final int SetImg_CheckBox_Soft = 140011;
	public static final int SetImg_CheckBox_Fancy = 140012;
	public static final int Av_Txt_Tip = 140017;

	/**
	 * Main camera page controls: OSD time group and labels, background, camera texture and
	 * settings buttons.
	 */
	public static final int Av_Group_OsdTime = 140013;
	public static final int Av_Group_Set = 140014;
	public static final int Av_Bk = 140015;
	public static final int Av_CameraTexture = 140016;
	public static final int Av_Txt_OsdTime = 140018;
	public static final int Av_Txt_OsdAmPm = 140019;
	public static final int Av_Set_Img = 140020;
	public static final int Av_Set_Eq = 140021;
}
