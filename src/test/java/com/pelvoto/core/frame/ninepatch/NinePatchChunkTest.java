package com.pelvoto.core.frame.ninepatch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.imageio.ImageIO;

/** A raw .9.png (as a skin zip holds it) becomes a nine-patch whose chunk comes from its 1-px border. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = NinePatchChunkTest.ChunkSeen.class)
public class NinePatchChunkTest {

	/** Keeps the chunk that NinePatch is given. */
	@Implements(NinePatch.class)
	public static class ChunkSeen {
		static byte[] chunk;

		@Implementation
		protected static long validateNinePatchChunk(byte[] c) {
			chunk = c;
			return 1;
		}
	}

	static int[] ints(ByteBuffer b, int count) {
		int[] v = new int[count];
		for (int i = 0; i < count; i++)
			v[i] = b.getInt();
		return v;
	}

	@Test
	public void borderMarksGiveStretchRegionsAndPadding() throws Exception {
		// 12x10 with a 10x8 inside: top marks x 3..5, left marks y 2..3, bottom marks x 2..8,
		// no right marks (the content height is then the vertical stretch region)
		BufferedImage img = new BufferedImage(12, 10, BufferedImage.TYPE_INT_ARGB);
		for (int x = 1; x < 11; x++)
			for (int y = 1; y < 9; y++)
				img.setRGB(x, y, 0xFF3366CC);
		for (int x = 3; x <= 5; x++)
			img.setRGB(x, 0, 0xFF000000);
		for (int y = 2; y <= 3; y++)
			img.setRGB(0, y, 0xFF000000);
		for (int x = 2; x <= 8; x++)
			img.setRGB(x, 9, 0xFF000000);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(img, "png", png);

		NinePatchDrawable d = (NinePatchDrawable) NinePatchChunk.create9PatchDrawable(
				RuntimeEnvironment.getApplication(), new ByteArrayInputStream(png.toByteArray()), "btn.9.png");

		Rect padding = new Rect();
		d.getPadding(padding);
		assertEquals(new Rect(1, 1, 2, 5), padding);

		ByteBuffer b = ByteBuffer.wrap(ChunkSeen.chunk).order(ByteOrder.nativeOrder());
		int numX = b.get(1), numY = b.get(2), numColors = b.get(3);
		b.position(12);
		assertArrayEquals(new int[] {1, 2, 1, 5}, ints(b, 4));
		b.position(32);
		assertArrayEquals(new int[] {2, 5}, ints(b, numX));
		assertArrayEquals(new int[] {1, 3}, ints(b, numY));
		assertEquals(ChunkSeen.chunk.length, 32 + 4 * (numX + numY + numColors));

		// the drawn image is the inside, without its border
		assertEquals(10, d.getIntrinsicWidth());
		assertEquals(8, d.getIntrinsicHeight());
	}
}
