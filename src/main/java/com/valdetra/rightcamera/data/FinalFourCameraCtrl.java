/*
 * Declares only named int constants, grouped under comments by screen: the recording view, the
 * settings menu and its sub-pages, the keyboards, a confirm popup, image settings and image
 * adjustment. The class has no methods and no fields that change, so it holds no state and needs
 * no call order. Values run from 1 to 440 and mostly rise in declaration order. Several groups are
 * declared out of numeric order, and from 395 upward some values belong to more than one name.
 * Numbered keys, marks and menu cells use consecutive values, so each one's value is its group's
 * first value plus an offset.
 */
package com.valdetra.rightcamera.data;

/**
 * Each field is a static final int set from a literal, so Java treats it as a compile-time
 * constant and copies its value into every class that reads it. A changed value takes effect in
 * those classes only once they are recompiled. No constructor is declared, so Java adds a public
 * no-argument one, but an instance carries nothing beyond the static fields.
 */
public class FinalFourCameraCtrl {

    // 页面
    /** 主页面 */
    public static final int Page_Main = 1;
    /** 空页面 */
    public static final int Page_Empty = 2;
    /** 设置菜单页面 */
    public static final int Page_SetMenu = 3;
    /** 录像设置页面 */
    public static final int Page_SetRecord = 4;
    /** USB页面 */
    public static final int Page_USB = 5;
    /** 激活页面 */
    public static final int Page_Activa = 6;
    /** 图像设置页 */
    public static final int Page_Image = 7;
    /**
     * Value 8 follows the page values 1 to 7 but is a separate number from Page_Activa (6), so a
     * check against one does not match the other.
     */
    public static final int BK_Activa = 8;
    /**
     * 画中画
     */
    public static final int FourCamera_Group_Pip = 9;

    // 四摄录制
    /** 画中画返回按钮 */
    public static final int FourCamera_Pip_Return = 10;
    /** 四摄录制REC图标 */
    public static final int FourCamera_RecIco = 11;
    /** 四摄录制REC图标控制 */
    public static final int mViewRecIco_Start = 12;
    public static final int mViewRecIco_Stop = 13;
    /** 四摄录制标尺绘制 */
    public static final int FourCamera_MarkView = 14;
    /** 四摄录制浮窗绘制 */
    public static final int FourCamera_FloatView = 15;
    /** 四摄录制动作显示层 */
    public static final int FourCamera_ActionView = 16;
    /** 四摄录制信号丢失遮罩层 */
    public static final int FourCamera_BlackView = 17;
    /** 四摄录制图像显示层 */
    public static final int FourCamera_View = 18;
    /** 四摄录制camera纹理 */
    public static final int FourCamera_CameraTexture = 19;
    /** 四摄录制surfaceView */
    public static final int FourCamera_SurfaceView = 20;
    /**
     * The second surface view takes 21, directly after FourCamera_SurfaceView at 20.
     */
    public static final int FourCamera_SurfaceView2 = 21;
    /**
     * ExDvr_Bk (22) and ExDvr_Bk_Min (23) are adjacent; ExDvr_Txt_Tip, further down at 62, is
     * numbered apart from this pair.
     */
    public static final int ExDvr_Bk = 22;
    public static final int ExDvr_Bk_Min = 23;
    /** 四摄录制无信号页 */
    public static final int FourCamera_Nosignal = 24;
    /** 四摄录制拼接bottom页 */
    public static final int FourCamera_SpliceBottom = 25;
    /**
     * Sits at 26, after the splice bottom page at 25; FourCamera_GroupSplice (50) and the splice
     * buttons at 57 and 58 are numbered elsewhere in this group.
     */
    public static final int FourCamera_SpliceActionView = 26;
    /** 四摄录制主页 */
    public static final int FourCamera_Return = 27;
    /**
     * FourCamera_Activa (28) and FourCamera_Return_Activa (29) are distinct from Page_Activa (6),
     * BK_Activa (8) and Set_Txt_Activa (101); each name keeps its own value.
     */
    public static final int FourCamera_Activa = 28;
    public static final int FourCamera_Return_Activa = 29;
    public static final int FourUSBCamera_Return = 30;
    public static final int FourCamera_Suspended = 31;
    public static final int FourCamera_Invideo = 32;
    /**
     * FourCamera_Maximum, _Maximum_Home and _Maximum_Home_CC3_2 take 33 to 35. The similar names
     * FourCamera_Max, _Max_Home and _Max_Home_CC3_2 further down take 71 to 73, so the two triples
     * never compare equal.
     */
    public static final int FourCamera_Maximum = 33;
    public static final int FourCamera_Maximum_Home = 34;
    public static final int FourCamera_Maximum_Home_CC3_2 = 35;
    public static final int FourCamera_Logo = 36;
    public static final int FourCamera_2D3D = 37;
    public static final int FourCamera_Set = 38;
    public static final int FourCamera_RecordList = 39;
    public static final int FourCamera_3DClickArea = 40;
    /**
     * The four directions are numbered front, back, left, right: 41, 42, 43, 44. The SetAngle and
     * SetCarPara camera groups keep this order, but SetSplice does not.
     */
    public static final int FourCamera_Front = 41;
    public static final int FourCamera_Back = 42;
    public static final int FourCamera_Left = 43;
    public static final int FourCamera_Right = 44;
    /**
     * Width limits for front (45) and back (46) follow the four direction values directly.
     */
    public static final int FourCamera_LimitWidth_Front = 45;
    public static final int FourCamera_LimitWidth_Back = 46;
    public static final int FourCamera_ShowParanoma = 47;
    /**
     * Group1, Group2 and GroupSplice take 48 to 50; FourCamera_Group_Pip, at 9, is declared with
     * the pages instead.
     */
    public static final int FourCamera_Group1 = 48;
    public static final int FourCamera_Group2 = 49;
    public static final int FourCamera_GroupSplice = 50;
    /**
     * Move directions run up, down, left, right as 51 to 54. This order differs from the camera
     * directions at 41 to 44, where back comes second.
     */
    public static final int FourCamera_MoveUp = 51;
    public static final int FourCamera_MoveDown = 52;
    public static final int FourCamera_MoveLeft = 53;
    public static final int FourCamera_MoveRight = 54;
    /**
     * The four splice-step controls take 55 to 58 in the declared order: next point, save point,
     * cancel, finish.
     */
    public static final int FourCamera_NextPt = 55;
    public static final int FourCamera_SavePt = 56;
    public static final int FourCamera_CancelSplice = 57;
    public static final int FourCamera_FinishSplice = 58;
    public static final int FourCamera_State = 59;
    public static final int FourCamera_FrameRate = 60;
    public static final int FourCamera_Set_Img = 61;
    public static final int ExDvr_Txt_Tip = 62;
    public static final int FourCamera_Zoom_Out = 63;
    public static final int FourCamera_Main_Close = 64;
    public static final int FourCamera_Amplify = 65;
    public static final int FourCamera_Reduce = 66;
    public static final int FourCamera_Adjust = 67;
    /**
     * FourCamera_Pip (68) is separate from FourCamera_Group_Pip (9) and FourCamera_Pip_Return
     * (10).
     */
    public static final int FourCamera_Pip = 68;
    public static final int FourCamera_Capture = 69;
    public static final int FourCamera_Udisk = 70;
    public static final int FourCamera_Max = 71;
    public static final int FourCamera_Max_Home = 72;
    public static final int FourCamera_Max_Home_CC3_2 = 73;
    public static final int FourCamera_Formatting = 74;
    public static final int FourCamera_Video = 75;
    /**
     * MarkOrder is 76, one below FourCamera_Mark1, so MarkOrder + n equals the mark numbered n for
     * n from 1 to 8. For example, MarkOrder + 5 = 81 = FourCamera_Mark5.
     */
    public static final int FourCamera_MarkOrder = 76;
    public static final int FourCamera_Mark1 = 77;
    public static final int FourCamera_Mark2 = 78;
    public static final int FourCamera_Mark3 = 79;
    public static final int FourCamera_Mark4 = 80;
    public static final int FourCamera_Mark5 = 81;
    public static final int FourCamera_Mark6 = 82;
    public static final int FourCamera_Mark7 = 83;
    public static final int FourCamera_Mark8 = 84;
    /**
     * The truck icons take 85 to 88, so icon n is 84 + n. Their last value, 88, ends the
     * recording-view block just before the settings menu starts at 89.
     */
    public static final int FourCamera_Truck_Ico1 = 85;
    public static final int FourCamera_Truck_Ico2 = 86;
    public static final int FourCamera_Truck_Ico3 = 87;
    public static final int FourCamera_Truck_Ico4 = 88;
    // 设置主页
    public static final int SetMenu_Content = 89;
    public static final int SetMenu_Scroll = 90;
    public static final int SetMenu_CarModel = 91;
    public static final int SetMenu_Angle = 92;
    public static final int SetMenu_Car = 93;
    public static final int SetMenu_Record = 94;
    public static final int SetMenu_Para = 95;
    public static final int SetMenu_Return = 96;
    public static final int SetMenu_Extra1 = 97;
    public static final int SetMenu_Extra2 = 98;
    public static final int SetMenu_Extra3 = 99;
    public static final int Set_Txt_USB = 100;
    public static final int Set_Txt_Activa = 101;
    // 设置车型
    public static final int SetCarModel_Detail = 102;
    public static final int SetCarModel_Txt_CarType = 103;
    public static final int SetCarModel_CarTypePrev = 104;
    public static final int SetCarModel_CarTypeNext = 105;
    public static final int SetCarModel_Txt_TrackType = 106;
    public static final int SetCarModel_TrackTypePrev = 107;
    public static final int SetCarModel_TrackTypeNext = 108;
    public static final int SetCarModel_Txt_ColorType = 109;
    public static final int SetCarModel_ColorTypePrev = 110;
    public static final int SetCarModel_ColorTypeNext = 111;
    public static final int SetCarModel_Txt_DispMode = 112;
    public static final int SetCarModel_DispModePrev = 113;
    public static final int SetCarModel_DispModeNext = 114;
    /**
     * The three on/off switches take 115 to 117, and the car type wheel ends the block at 118.
     */
    public static final int SetCarModel_Ruler2DRearOnOff = 115;
    public static final int SetCarModel_RadarOnOff = 116;
    public static final int SetCarModel_CycleOnOff = 117;
    public static final int SetCarModel_Wheel_CarType = 118;
    // 设置角度
    public static final int SetAngle_Wheel_Angle = 119;
    public static final int SetAngle_Wheel_AngleFront = 120;
    public static final int SetAngle_Wheel_AngleBack = 121;
    public static final int SetAngle_Wheel_AngleLeft = 122;
    public static final int SetAngle_Wheel_AngleRight = 123;
    public static final int SetAngle_Front = 124;
    public static final int SetAngle_Back = 125;
    public static final int SetAngle_Left = 126;
    public static final int SetAngle_Right = 127;
    public static final int SetAngle_Action = 128;
    public static final int SetAngle_AngleSetExtra1 = 129;
    public static final int SetAngle_AngleSetExtra2 = 130;
    /**
     * The zoom, move and rotate entries at 131 to 133 each have a detail entry later in the block:
     * 134, 147 and 155. Each detail entry starts that operation's run of values.
     */
    public static final int SetAngle_ZoomSet = 131;
    public static final int SetAngle_MoveSet = 132;
    public static final int SetAngle_RotateSet = 133;
    public static final int SetAngle_ZoomSetDetail = 134;
    public static final int SetAngle_ZoomDisp = 135;
    public static final int SetAngle_ZoomExtra1 = 136;
    public static final int SetAngle_ZoomExtra2 = 137;
    /**
     * The zoom run lists the overall Zoom first at 138, then X and Y at 139 and 140. The step
     * buttons come in another order: X at 141 and 142, Y at 143 and 144, and the overall zoom's
     * pair last at 145 and 146.
     */
    public static final int SetAngle_Zoom = 138;
    public static final int SetAngle_XZoom = 139;
    public static final int SetAngle_YZoom = 140;
    public static final int SetAngle_XZoomPrev = 141;
    public static final int SetAngle_XZoomNext = 142;
    public static final int SetAngle_YZoomPrev = 143;
    public static final int SetAngle_YZoomNext = 144;
    public static final int SetAngle_ZoomPrev = 145;
    public static final int SetAngle_ZoomNext = 146;
    public static final int SetAngle_MoveSetDetail = 147;
    /**
     * ZMove has its own value at 148. The step buttons then run X, Y, Z, each Prev then Next, from
     * 149 to 154, so ZMovePrev is 153.
     */
    public static final int SetAngle_ZMove = 148;
    public static final int SetAngle_XMovePrev = 149;
    public static final int SetAngle_XMoveNext = 150;
    public static final int SetAngle_YMovePrev = 151;
    public static final int SetAngle_YMoveNext = 152;
    public static final int SetAngle_ZMovePrev = 153;
    public static final int SetAngle_ZMoveNext = 154;
    public static final int SetAngle_RotateSetDetail = 155;
    public static final int SetAngle_RotateExtra1 = 156;
    public static final int SetAngle_RotateExtra2 = 157;
    /**
     * RotateX, Y and Z take 158 to 160, and their step pairs take 161 to 166 in the same axis
     * order. XRotPrev is 161, YRotPrev 163 and ZRotPrev 165, each Next one above its Prev.
     */
    public static final int SetAngle_RotateX = 158;
    public static final int SetAngle_RotateY = 159;
    public static final int SetAngle_RotateZ = 160;
    public static final int SetAngle_XRotPrev = 161;
    public static final int SetAngle_XRotNext = 162;
    public static final int SetAngle_YRotPrev = 163;
    public static final int SetAngle_YRotNext = 164;
    public static final int SetAngle_ZRotPrev = 165;
    public static final int SetAngle_ZRotNext = 166;
    // 车辆设置
    public static final int SetCar_Detail = 167;
    public static final int SetCar_Txt_CarNumber = 168;
    public static final int SetCar_LeftRightTurnLaunchOnOff = 169;
    public static final int SetCar_LeftRightTurnSpeedOverPip = 170;
    public static final int SetCar_DoubleFlashLaunchOnOff = 171;
    public static final int SetCar_SpeedLowerLaunchOnOff = 172;
    public static final int SetCar_SpeedOverExitOnOff = 173;
    public static final int SetCar_NotBackPipOnOff = 174;
    public static final int SetCar_NotBackHideTrack = 175;
    /**
     * Delay seconds and pre-mode use the same text, previous, next layout as the car-model
     * options: 177 to 179 and 180 to 182.
     */
    public static final int SetCar_EnterPipAfterDelay = 176;
    public static final int SetCar_Txt_DelaySec = 177;
    public static final int SetCar_DelaySecPrev = 178;
    public static final int SetCar_DelaySecNext = 179;
    public static final int SetCar_Txt_PreMode = 180;
    public static final int SetCar_PreModePrev = 181;
    public static final int SetCar_PreModeNext = 182;
    public static final int SetCar_KeyBoard = 183;
    /**
     * KeyBoard_Province is 184, one below SetCar_Province1, so KeyBoard_Province + n equals the
     * province key numbered n for n from 1 to 35. For n = 10 that gives 194 = SetCar_Province10.
     */
    public static final int SetCar_KeyBoard_Province = 184;
    public static final int SetCar_Province1 = 185;
    public static final int SetCar_Province2 = 186;
    public static final int SetCar_Province3 = 187;
    public static final int SetCar_Province4 = 188;
    public static final int SetCar_Province5 = 189;
    public static final int SetCar_Province6 = 190;
    public static final int SetCar_Province7 = 191;
    public static final int SetCar_Province8 = 192;
    public static final int SetCar_Province9 = 193;
    public static final int SetCar_Province10 = 194;
    public static final int SetCar_Province11 = 195;
    public static final int SetCar_Province12 = 196;
    public static final int SetCar_Province13 = 197;
    public static final int SetCar_Province14 = 198;
    public static final int SetCar_Province15 = 199;
    public static final int SetCar_Province16 = 200;
    public static final int SetCar_Province17 = 201;
    public static final int SetCar_Province18 = 202;
    public static final int SetCar_Province19 = 203;
    public static final int SetCar_Province20 = 204;
    public static final int SetCar_Province21 = 205;
    public static final int SetCar_Province22 = 206;
    public static final int SetCar_Province23 = 207;
    public static final int SetCar_Province24 = 208;
    public static final int SetCar_Province25 = 209;
    public static final int SetCar_Province26 = 210;
    public static final int SetCar_Province27 = 211;
    public static final int SetCar_Province28 = 212;
    public static final int SetCar_Province29 = 213;
    public static final int SetCar_Province30 = 214;
    public static final int SetCar_Province31 = 215;
    public static final int SetCar_Province32 = 216;
    public static final int SetCar_Province33 = 217;
    public static final int SetCar_Province34 = 218;
    public static final int SetCar_Province35 = 219;
    /**
     * Backspace and finish follow the last province key directly: Province35 is 219, so they take
     * 220 and 221.
     */
    public static final int SetCar_Province_Backspace = 220;
    public static final int SetCar_Province_Finish = 221;
    /**
     * KeyBoard_ABC is 222 and the letter keys count from zero, so key n is 223 + n for n from 0 to
     * 36, 37 keys in all. SetCar_ABC36 is 259, and Backspace and Finish take 260 and 261.
     */
    public static final int SetCar_KeyBoard_ABC = 222;
    public static final int SetCar_ABC0 = 223;
    public static final int SetCar_ABC1 = 224;
    public static final int SetCar_ABC2 = 225;
    public static final int SetCar_ABC3 = 226;
    public static final int SetCar_ABC4 = 227;
    public static final int SetCar_ABC5 = 228;
    public static final int SetCar_ABC6 = 229;
    public static final int SetCar_ABC7 = 230;
    public static final int SetCar_ABC8 = 231;
    public static final int SetCar_ABC9 = 232;
    public static final int SetCar_ABC10 = 233;
    public static final int SetCar_ABC11 = 234;
    public static final int SetCar_ABC12 = 235;
    public static final int SetCar_ABC13 = 236;
    public static final int SetCar_ABC14 = 237;
    public static final int SetCar_ABC15 = 238;
    public static final int SetCar_ABC16 = 239;
    public static final int SetCar_ABC17 = 240;
    public static final int SetCar_ABC18 = 241;
    public static final int SetCar_ABC19 = 242;
    public static final int SetCar_ABC20 = 243;
    public static final int SetCar_ABC21 = 244;
    public static final int SetCar_ABC22 = 245;
    public static final int SetCar_ABC23 = 246;
    public static final int SetCar_ABC24 = 247;
    public static final int SetCar_ABC25 = 248;
    public static final int SetCar_ABC26 = 249;
    public static final int SetCar_ABC27 = 250;
    public static final int SetCar_ABC28 = 251;
    public static final int SetCar_ABC29 = 252;
    public static final int SetCar_ABC30 = 253;
    public static final int SetCar_ABC31 = 254;
    public static final int SetCar_ABC32 = 255;
    public static final int SetCar_ABC33 = 256;
    public static final int SetCar_ABC34 = 257;
    public static final int SetCar_ABC35 = 258;
    public static final int SetCar_ABC36 = 259;
    public static final int SetCar_ABC_Backspace = 260;
    public static final int SetCar_ABC_Finish = 261;
    // 参数设置
    public static final int SetPara_Splice = 262;
    public static final int SetPara_Import = 263;
    public static final int SetPara_Export = 264;
    public static final int SetPara_Default = 265;
    public static final int SetPara_DefaultKeepCalibParam = 266;
    public static final int SetPara_DefaultClearCalibParam = 267;
    public static final int SetPara_ImportCalibParam = 268;
    public static final int SetPara_ExportCalibParam = 269;
    public static final int SetPara_ActivateInfo = 270;
    //激活页面控件
    public static final int SetPara_Active_Tip = 343;
    public static final int SetPara_Active_Code = 344;
    public static final int SetPara_Active_KeyBoard = 345;
    // 设置模式
    public static final int SetPattern_Back = 271;
    public static final int SetPattern_Auto1 = 272;
    public static final int SetPattern_Auto2 = 273;
    public static final int SetPattern_Auto3 = 274;
    public static final int SetPattern_Auto4 = 275;
    public static final int SetPattern_Auto5 = 276;
    public static final int SetPattern_Auto8 = 277;
    public static final int SetPattern_Auto20 = 278;
    public static final int SetPattern_Manual1 = 279;
    public static final int SetPattern_Manual2 = 280;
    public static final int SetPattern_Manual3 = 281;
    public static final int SetPattern_Manual4 = 282;
    public static final int SetPattern_Manual5 = 283;
    // 拼接页面
    public static final int SetSplice_Return = 284;
    public static final int SetSplice_Front = 285;
    public static final int SetSplice_Left = 286;
    public static final int SetSplice_All = 287;
    public static final int SetSplice_Right = 288;
    public static final int SetSplice_Back = 289;
    public static final int SetSplice_EnterCarPara = 290;
    // 车辆参数
    public static final int SetCarPara_Return = 291;
    public static final int SetCarPara_Tip = 292;
    public static final int SetCarPara_StartSplice = 293;
    /**
     * Digit keys start at Num0, so digit d is 294 + d for d from 0 to 9; Num7 is 301. The sign,
     * its extra entry and backspace follow at 304 to 306.
     */
    public static final int SetCarPara_Num0 = 294;
    public static final int SetCarPara_Num1 = 295;
    public static final int SetCarPara_Num2 = 296;
    public static final int SetCarPara_Num3 = 297;
    public static final int SetCarPara_Num4 = 298;
    public static final int SetCarPara_Num5 = 299;
    public static final int SetCarPara_Num6 = 300;
    public static final int SetCarPara_Num7 = 301;
    public static final int SetCarPara_Num8 = 302;
    public static final int SetCarPara_Num9 = 303;
    public static final int SetCarPara_Negative = 304;
    public static final int SetCarPara_Negative_Extra = 305;
    public static final int SetCarPara_Backspace = 306;
    /**
     * Length, width and height each have a display twin 19 higher: Txt_L 307 and Txt_L_Disp 326,
     * Txt_W 308 and 327, Txt_H 309 and 328. The chip and camera type wheels at 324 and 325 have
     * display twins 5 higher, at 329 and 330.
     */
    public static final int SetCarPara_Txt_L = 307;
    public static final int SetCarPara_Txt_W = 308;
    public static final int SetCarPara_Txt_H = 309;
    public static final int SetCarPara_Txt_WheelBase = 310;
    public static final int SetCarPara_Txt_FrontWheelDist = 311;
    public static final int SetCarPara_Txt_BackHang = 312;
    public static final int SetCarPara_Txt_HeadRearView_Dist = 313;
    public static final int SetCarPara_Txt_TailBackCali_Dist = 314;
    public static final int SetCarPara_Txt_HeadFrontCali_Dist = 315;
    /**
     * Camera height and offset pairs run front, back, left, right, with height first: front 316
     * and 317, back 318 and 319, left 320 and 321, right 322 and 323. So each side's offset is its
     * height plus one.
     */
    public static final int SetCarPara_Txt_FCamera_H = 316;
    public static final int SetCarPara_Txt_FCamera_Offset = 317;
    public static final int SetCarPara_Txt_BCamera_H = 318;
    public static final int SetCarPara_Txt_BCamera_Offset = 319;
    public static final int SetCarPara_Txt_LCamera_H = 320;
    public static final int SetCarPara_Txt_LCamera_Offset = 321;
    public static final int SetCarPara_Txt_RCamera_H = 322;
    public static final int SetCarPara_Txt_RCamera_Offset = 323;
    public static final int SetCarPara_Wheel_ChipType = 324;
    public static final int SetCarPara_Wheel_CameraType = 325;
    public static final int SetCarPara_Txt_L_Disp = 326;
    public static final int SetCarPara_Txt_W_Disp = 327;
    public static final int SetCarPara_Txt_H_Disp = 328;
    public static final int SetCarPara_Wheel_ChipType_Disp = 329;
    public static final int SetCarPara_Wheel_CameraType_Disp = 330;
    /**
     * The calibration group, load and status entries end the vehicle-parameter block at 331 to
     * 333.
     */
    public static final int SetCarPara_GroupCali = 331;
    public static final int SetCarPara_CaliLoad = 332;
    public static final int SetCarPara_CaliStatus = 333;
    // 设置录像
    public static final int SetRecord_Format = 334;
    public static final int SetRecord_Txt_Sharpness = 335;
    public static final int FourCamera_Kmh = 336;
    public static final int FourCamera_Speed = 337;
    public static final int SetRecord_SharpnessPrev = 338;
    public static final int SetRecord_SharpnessNext = 339;
    public static final int SetRecord_Wheel_DevSelect = 340;
    /**
     * These two SetPara names are numbered with the record group at 341 and 342, apart from
     * SetPara_ActivateInfo at 270.
     */
    public static final int SetPara_Group_ActivateInfo = 341;
    public static final int SetPara_Version = 342;
    // 参数设置键盘
    public static final int SetPara_ABC0 = 346;
    public static final int SetPara_ABC1 = 347;
    public static final int SetPara_ABC2 = 348;
    public static final int SetPara_ABC3 = 349;
    public static final int SetPara_ABC4 = 350;
    public static final int SetPara_ABC5 = 351;
    public static final int SetPara_ABC6 = 352;
    public static final int SetPara_ABC7 = 353;
    public static final int SetPara_ABC8 = 354;
    public static final int SetPara_ABC9 = 355;
    public static final int SetPara_ABC10 = 356;
    public static final int SetPara_ABC11 = 357;
    public static final int SetPara_ABC12 = 358;
    public static final int SetPara_ABC13 = 359;
    public static final int SetPara_ABC14 = 360;
    public static final int SetPara_ABC15 = 361;
    public static final int SetPara_ABC16 = 362;
    public static final int SetPara_ABC17 = 363;
    public static final int SetPara_ABC18 = 364;
    public static final int SetPara_ABC19 = 365;
    public static final int SetPara_ABC20 = 366;
    public static final int SetPara_ABC21 = 367;
    public static final int SetPara_ABC22 = 368;
    public static final int SetPara_ABC23 = 369;
    public static final int SetPara_ABC24 = 370;
    public static final int SetPara_ABC25 = 371;
    public static final int SetPara_ABC26 = 372;
    public static final int SetPara_ABC27 = 373;
    public static final int SetPara_ABC28 = 374;
    public static final int SetPara_ABC29 = 375;
    public static final int SetPara_ABC30 = 376;
    public static final int SetPara_ABC31 = 377;
    public static final int SetPara_ABC32 = 378;
    public static final int SetPara_ABC33 = 379;
    public static final int SetPara_ABC34 = 380;
    public static final int SetPara_ABC35 = 381;
    public static final int SetPara_ABC_Backspace = 382;
    public static final int SetPara_ABC_Finish = 383;
    // 二次确认弹框
    public static final int PopConfim_Txt_Title = 384; // 标题
    public static final int PopConfim_Txt_Content = 385; // 内容
    public static final int PopConfim_Btn_Ok = 386; // 确定
    public static final int PopConfim_Btn_Cancel = 387; // 取消

    // 图像设置
    public static final int Image_SeekBar_Bright = 388; // 亮度
    public static final int Image_SeekBar_Color = 389; // 颜色
    public static final int Image_SeekBar_Contrast = 390; // 对比度
    public static final int Image_Txt_Bright = 391; // 亮度
    public static final int Image_Txt_Color = 392; // 颜色
    public static final int Image_Txt_Contrast = 393; // 对比度
    public static final int Image_Btn_RecoverDefault = 394; // 恢复默认
    public static final int Image_Txt_ImageSetting = 395; // 图像设定
    /**
     * From here on several values are reused. Image_Camera_Front shares 395 with
     * Image_Txt_ImageSetting, and Image_Camera_Rear to Right share 396 to 398 with
     * SetImg_CheckBox_User, Standard and Soft. An int holding 396 equals both names, and Java
     * rejects two case labels with the same value in one switch, so such names cannot be told
     * apart by value.
     */
    public static final int Image_Camera_Front = 395;
    public static final int Image_Camera_Rear = 396;
    public static final int Image_Camera_Left = 397;
    public static final int Image_Camera_Right = 398;
    // 图像设置
    public static final int SetImg_CheckBox_User = 396;
    public static final int SetImg_CheckBox_Standard = 397;
    public static final int SetImg_CheckBox_Soft = 398;
    public static final int SetImg_CheckBox_Fancy = 399;
    public static final int SetImg_CheckBox_Big = 400;
    public static final int SetImg_CheckBox_Left = 401;
    public static final int SetImg_CheckBox_Right = 402;
    public static final int SetImg_CheckBox_Small = 403;

    /**
     * Setting_CenPoint_Title (404) and Setting_blindTitle (405) share their values with
     * Adjust_AotuPlus and Adjust_CuoWeiMinus.
     */
    public static final int Setting_CenPoint_Title = 404;
    public static final int Setting_blindTitle = 405;

    /**
     * Besides, CLose, Near and Far take 406 to 409, the same values as Adjust_CuoWeiPlus,
     * Adjust_SeekBar_Aotu, Adjust_SeekBar_CuoWei and Adjust_Txt_Aotu.
     */
    public static final int SetImg_CheckBox_Besides = 406;
    public static final int SetImg_CheckBox_CLose = 407;
    public static final int SetImg_CheckBox_Near = 408;
    public static final int SetImg_CheckBox_Far = 409;

    /**
     * FourCamera_Close is 410, equal to Adjust_Txt_CuoWei and distinct from FourCamera_Main_Close
     * (64).
     */
    public static final int FourCamera_Close = 410;

    /**
     * USB grid cells count from 1, so cell n is 419 + n for n from 1 to 21. Grid_Menu_Usb21 is
     * 440, the highest value in the class. The run starts at 420, above every Adjust value below,
     * the last of which is 419.
     */
    public static final int Grid_Menu_Usb1 = 420;
    public static final int Grid_Menu_Usb2 = 421;
    public static final int Grid_Menu_Usb3 = 422;
    public static final int Grid_Menu_Usb4 = 423;
    public static final int Grid_Menu_Usb5 = 424;
    public static final int Grid_Menu_Usb6 = 425;
    public static final int Grid_Menu_Usb7 = 426;
    public static final int Grid_Menu_Usb8 = 427;
    public static final int Grid_Menu_Usb9 = 428;
    public static final int Grid_Menu_Usb10 = 429;
    public static final int Grid_Menu_Usb11 = 430;
    public static final int Grid_Menu_Usb12 = 431;
    public static final int Grid_Menu_Usb13 = 432;
    public static final int Grid_Menu_Usb14 = 433;
    public static final int Grid_Menu_Usb15 = 434;
    public static final int Grid_Menu_Usb16 = 435;
    public static final int Grid_Menu_Usb17 = 436;
    public static final int Grid_Menu_Usb18 = 437;
    public static final int Grid_Menu_Usb19 = 438;
    public static final int Grid_Menu_Usb20 = 439;
    public static final int Grid_Menu_Usb21 = 440;

    // 图像调校
    public final static int Adjust_Camera_Front = 399;
    public final static int Adjust_Camera_Rear = 400;
    public final static int Adjust_Camera_Left = 401;
    public final static int Adjust_Camera_Right = 402;
    /**
     * Aotu and CuoWei each have a minus then plus pair, Aotu at 403 and 404 and CuoWei at 405 and
     * 406. Seek bars at 407 and 408 and texts at 409 and 410 keep Aotu first.
     */
    public final static int Adjust_AotuMinus = 403;
    public final static int Adjust_AotuPlus = 404;
    public final static int Adjust_CuoWeiMinus = 405; // 错位减
    public final static int Adjust_CuoWeiPlus = 406; // 错位加
    public final static int Adjust_SeekBar_Aotu = 407;
    public final static int Adjust_SeekBar_CuoWei = 408; // 错位微调
    public final static int Adjust_Txt_Aotu = 409;
    public final static int Adjust_Txt_CuoWei = 410; // 错位微调Lable
    /**
     * FourCamera_Sound_Switch and Adjust_FrontLeft are both 411, and FourCamera_Visual_Switch and
     * Adjust_FrontRight are both 412. So these recording-view switches compare equal to the first
     * two adjustment point boxes.
     */
    public final static int FourCamera_Sound_Switch = 411; // 声音切换
    public final static int Adjust_FrontLeft = 411; // 第一个点选框
    public final static int FourCamera_Visual_Switch = 412; // 视角切换
    public final static int Adjust_FrontRight = 412; // 第二个点选框
    /**
     * The four point boxes take 411 to 414 in front-left, front-right, rear-left, rear-right
     * order.
     */
    public final static int Adjust_RearLeft = 413; // 第三个点选框
    public final static int Adjust_RearRight = 414; // 第四个点选框
    /**
     * Rotate and move fine-tuning take 415 to 418, left before right for each.
     */
    public final static int Adjust_LeftRot = 415; // 微调左旋
    public final static int Adjust_RightRot = 416; // 微调右旋
    public final static int Adjust_LeftMove = 417; // 微调左移
    public final static int Adjust_RightMove = 418; // 微调右移
    /**
     * Save at 419 is the last adjustment value and sits just below Grid_Menu_Usb1 (420).
     */
    public final static int Adjust_Save = 419; // 保存
}
