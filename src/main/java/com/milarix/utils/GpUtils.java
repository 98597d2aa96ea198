/*
 * Starts an ACTION_VIEW activity for a link.
 */
package com.milarix.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class GpUtils {

	/**
	 * Opens uri (a market:// or web link) in the app that views it.
	 */
	public static void viewDetail(Activity activity, String uri) {
		// Uri.parse accepts any string; if no activity handles the intent, startActivity throws
		// ActivityNotFoundException.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
	}
}
