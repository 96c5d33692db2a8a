/*
 * Plain mutable pair of integer width and height.
 */
package com.pelvoto.core.util;

public class MySize {
	public int width;
	public int height;
	
	public MySize(int width, int height)
	{
		this.width = width;
		this.height = height;
	}
}
