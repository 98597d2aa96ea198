/*
 * Checks through the package manager whether a package is installed, and starts its launch
 * activity.
 */
package com.milarix.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

public class PackageUtils {

	public static boolean isAppInstalled(Context context, String packageName) {
		try {
			// The lookup only signals presence: success means installed, and NameNotFoundException
			// means not.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Starts the package's launch activity, if it has one.
	 */
	public static void launchApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		// A package with no launcher activity gives a null intent, and then nothing starts.
		if (intent != null) {
			context.startActivity(intent);
		}
	}
}
