/*
 * Downloads and decodes one image through the URL's own protocol, blocking the caller until done.
 */
package com.milarix.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.URL;

public class DownloadImageUtil {

	/**
	 * Fetches the image at url; null when it can't be fetched or decoded.
	 */
	public static Bitmap downloadImage(String url) {
		try {
			InputStream in = new URL(url).openStream();
			try {
				return BitmapFactory.decodeStream(in);
			} finally {
				// The stream is closed even when decoding throws; a malformed URL or an I/O error
				// falls through to the outer catch.
				in.close();
			}
		} catch (Exception e) {
			Log.e("DownloadImageUtil", "download " + url + " failed", e);
			return null;
		}
	}
}
