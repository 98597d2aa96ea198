/*
 * Stores and reads string values by key in one private SharedPreferences file. The KEY_ constants
 * name the keys callers pass in.
 */
package com.milarix.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharePreferenceUtils {
	private static final String FILE_NAME = "ThemeApkSettings";
	public static final String KEY_THEMEAPK_PACKAGENAME = "ThemeAPK_PackageName";
	public static final String KEY_PACKAGE_NAME = "PackageName";
	public static final String KEY_LINK_URL = "LinkUrl";
	public static final String KEY_LINK_TYPE = "LinkType";
	public static final String KEY_REFER = "Refer_Source";
	public static final String KEY_CLICK_AD_DOWNLOAD_TIME = "ClickADDownloadTime";
	public static final String KEY_PREF_PACKAGE_NAME = "PrefPackageName";
	public static final String KEY_PREF_LINK_URL = "PrefLinkUrl";
	
	public static void writeString(Context context, String key, String val) {
		// Every key lives in the one "ThemeApkSettings" file, opened in private mode.
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, val);
		// commit writes to disk before returning, so a readString right after sees the value.
		editor.commit();
	}
	
	public static String readString(Context context, String key) {
		SharedPreferences settings = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		// A key never written, or one written as null, reads back as the empty string rather than
		// null.
		return settings.getString(key, "");
	}
	
}
