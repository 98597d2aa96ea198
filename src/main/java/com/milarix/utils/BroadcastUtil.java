/*
 * Finds apps that register a receiver for the theme-apply action and sends them this package's
 * name. All three methods run the same PackageManager query and use results in the order the
 * system returns them.
 */
package com.milarix.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.util.Log;

import java.util.List;

public class BroadcastUtil {
	private static final String APPLY_THEMEAPK_ACTION = "com.milarix.themeapk.apply_receiver";
	private static final String EXTRA_PARAM_KEY = "pkg";
	
	public static void sendBroadcastToLauncher(Context context, String packageName) {
		List<ResolveInfo> acts = context.getPackageManager().queryBroadcastReceivers(new Intent(APPLY_THEMEAPK_ACTION), 0);
		for (int i = 0; i < acts.size(); i++) {
			// Only receivers in the given package get the broadcast, and if that package declares
			// several, each gets its own explicit intent. A null packageName throws here as soon
			// as any receiver is found.
			if (packageName.equals(acts.get(i).activityInfo.packageName)) {
				Intent intent = new Intent();
				intent.setAction(APPLY_THEMEAPK_ACTION);
				Log.i("lty","className:"+acts.get(i).activityInfo.name);
				intent.setClassName(packageName, acts.get(i).activityInfo.name);
				intent.putExtra(EXTRA_PARAM_KEY, context.getPackageName());
				Log.i("ThemeAPKActivity","packageName :"+context.getPackageName());
				context.sendBroadcast(intent);
			}
		}
	}

	public static boolean isLauncherExist(Context context) {
		boolean hasLauncher = false;
		List<ResolveInfo> acts = context.getPackageManager().queryBroadcastReceivers(new Intent(APPLY_THEMEAPK_ACTION), 0);
		// Returns true if any package at all has such a receiver, not just one particular
		// launcher.
		if (acts != null && acts.size() > 0) {
			hasLauncher = true;
		}
		return hasLauncher;
	}

	public static String getLauncherPackageName(Context context) {
		String packageName = "";
		List<ResolveInfo> acts = context.getPackageManager().queryBroadcastReceivers(new Intent(APPLY_THEMEAPK_ACTION), 0);
		// Takes the first match only, and the empty string stays as the result when there is none.
		if (acts != null && acts.size() > 0 ) {
			if (acts.get(0).activityInfo != null) {
				packageName = acts.get(0).activityInfo.packageName;
			}
		}
		return packageName;
	}
}
