package com.pelvoto.core.frame.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

//a .9.png read from a skin zip is raw: its 1-px border still holds the marks that aapt would have
//compiled into a chunk. Build that chunk here: the top and left marks are the stretch regions, the
//bottom and right marks the content area (padding).
public class NinePatchChunk
{
	private static final int NO_COLOR = 0x00000001;

	public static Drawable create9PatchDrawable(Context context, InputStream inputStream, String strName)
	{
		Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
		if (bitmap == null)
			return null;
		int nW = bitmap.getWidth() - 2;
		int nH = bitmap.getHeight() - 2;

		int[] xDivs = getMarks(bitmap, 1, 0, 1, 0, nW);
		int[] yDivs = getMarks(bitmap, 0, 1, 0, 1, nH);
		int[] xPad = getMarks(bitmap, 1, nH + 1, 1, 0, nW);
		int[] yPad = getMarks(bitmap, nW + 1, 1, 0, 1, nH);
		//without content marks, the content area is the first stretch region, as aapt does
		if (xPad.length == 0)
			xPad = xDivs;
		if (yPad.length == 0)
			yPad = yDivs;
		Rect padding = new Rect(
				xPad.length > 0 ? xPad[0] : 0,
				yPad.length > 0 ? yPad[0] : 0,
				xPad.length > 0 ? nW - xPad[1] : 0,
				yPad.length > 0 ? nH - yPad[1] : 0);

		Bitmap inner = Bitmap.createBitmap(bitmap, 1, 1, nW, nH);
		byte[] chunk = getChunk(xDivs, yDivs, padding);
		return new NinePatchDrawable(context.getResources(), inner, chunk, padding, strName);
	}

	//the runs of black pixels along one border line, as start/end pairs in inner image coordinates
	private static int[] getMarks(Bitmap bitmap, int nX, int nY, int nStepX, int nStepY, int nCount)
	{
		List<Integer> listMarks = new ArrayList<Integer>();
		boolean bInMark = false;
		for (int i = 0; i < nCount; i++)
		{
			boolean bBlack = bitmap.getPixel(nX + i * nStepX, nY + i * nStepY) == Color.BLACK;
			if (bBlack != bInMark)
			{
				listMarks.add(i);
				bInMark = bBlack;
			}
		}
		if (bInMark)
			listMarks.add(nCount);
		int[] marks = new int[listMarks.size()];
		for (int i = 0; i < marks.length; i++)
			marks[i] = listMarks.get(i);
		return marks;
	}

	//Res_png_9patch in the device's byte order: flag, counts, two skipped offsets, padding, colour
	//offset, then the divs and one "no colour" hint per region
	private static byte[] getChunk(int[] xDivs, int[] yDivs, Rect padding)
	{
		int nColors = (xDivs.length + 1) * (yDivs.length + 1);
		ByteBuffer buffer = ByteBuffer.allocate(32 + (xDivs.length + yDivs.length + nColors) * 4).order(ByteOrder.nativeOrder());
		buffer.put((byte) 1);
		buffer.put((byte) xDivs.length);
		buffer.put((byte) yDivs.length);
		buffer.put((byte) nColors);
		buffer.putInt(0);
		buffer.putInt(0);
		buffer.putInt(padding.left);
		buffer.putInt(padding.right);
		buffer.putInt(padding.top);
		buffer.putInt(padding.bottom);
		buffer.putInt(0);
		for (int x : xDivs)
			buffer.putInt(x);
		for (int y : yDivs)
			buffer.putInt(y);
		for (int i = 0; i < nColors; i++)
			buffer.putInt(NO_COLOR);
		return buffer.array();
	}
}
