/*
 * Static logging helpers that write debug and error lines under one tag.
 */
package com.melrelix.themesdk;

import android.util.Log;

class NqLog {
	private static final String TAG = "NqLog";

	public static void d(String msg) {
		Log.d(TAG, msg);
	}

	public static void e(Throwable e) {
		Log.e(TAG, String.valueOf(e.getMessage()), e);
	}
}
