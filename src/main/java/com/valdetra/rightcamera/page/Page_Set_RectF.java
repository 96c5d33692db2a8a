/*
 * Public mutable static inset values for left, top, right and bottom, in two sets suffixed N and P
 * that start identical.
 */
package com.valdetra.rightcamera.page;

public class Page_Set_RectF {
	public static int iLeftN = 8;
	public static int iTopN = 14;
	public static int iRightN = 18;
	public static int iBottomN = 0;
	public static int iLeftP = 8;
	public static int iTopP = 14;
	public static int iRightP = 18;
	public static int iBottomP = 0;
}
