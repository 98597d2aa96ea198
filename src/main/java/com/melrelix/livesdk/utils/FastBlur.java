/*
 * Blurs a bitmap with two box-blur passes, rows then columns, both through blurLines on one ARGB
 * pixel array.
 */
package com.melrelix.livesdk.utils;

import android.graphics.Bitmap;

/**
 * Box blur: each pixel becomes the mean of its neighbours within radius, first along the rows,
 * then along the columns.
 */
public class FastBlur {

	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// When canReuseInBitmap is false, the blur goes into a mutable copy and sentBitmap is left
		// untouched.
		Bitmap bitmap = canReuseInBitmap ? sentBitmap : sentBitmap.copy(sentBitmap.getConfig(), true);
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		// Row pass: h lines of w pixels, with pixels 1 apart and lines w apart; the column pass
		// swaps these, so its pixels lie w apart.
		blurLines(pix, h, w, 1, w, radius);
		blurLines(pix, w, h, w, 1, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/**
	 * Blurs lines of len pixels each; a line starts lineStep after the one before it, and its
	 * pixels lie pixelStep apart.
	 */
	private static void blurLines(int[] pix, int lines, int len, int pixelStep, int lineStep, int radius) {
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int start = l * lineStep;
			for (int i = 0; i < len; i++) {
				// The line is copied first because averages are written back into pix in place;
				// reading pix directly would feed already-blurred values into later windows.
				line[i] = pix[start + i * pixelStep];
			}
			for (int i = 0; i < len; i++) {
				int from = Math.max(0, i - radius);
				int to = Math.min(len - 1, i + radius);
				int a = 0, r = 0, g = 0, b = 0;
				for (int k = from; k <= to; k++) {
					// The unsigned shift keeps alpha positive; a signed shift would make alpha
					// above 127 negative.
					a += line[k] >>> 24;
					r += (line[k] >> 16) & 0xff;
					g += (line[k] >> 8) & 0xff;
					b += line[k] & 0xff;
				}
				// Windows are clipped at the edges, so n shrinks there: with radius 2, pixel 0
				// averages pixels 0 to 2 and n is 3.
				int n = to - from + 1;
				pix[start + i * pixelStep] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}
}
