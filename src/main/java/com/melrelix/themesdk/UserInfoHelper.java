/*
 * Keeps the activation uid in shared preferences under one key and wraps it in the TUserInfo sent
 * with service calls; getUserInfo builds a new object on every call.
 */
package com.melrelix.themesdk;

import android.content.Context;
import android.text.TextUtils;

import com.milarix.utils.SharePreferenceUtils;
import com.nq.interfaces.userinfo.TServiceInfo;
import com.nq.interfaces.userinfo.TUserInfo;

/**
 * The user info sent with each service call; the uid comes from activation and is stored.
 */
public class UserInfoHelper {
	private static final String KEY_UID = "Uid";

	/**
	 * The service info's uid is the stored one, or null before activation.
	 */
	public static TUserInfo getUserInfo(Context context) {
		String uid = SharePreferenceUtils.readString(context, KEY_UID);
		TUserInfo userInfo = new TUserInfo();
		userInfo.serviceInfo = new TServiceInfo();
		// A missing or empty uid becomes null, so writeStruct leaves the field out of the request.
		userInfo.serviceInfo.uid = TextUtils.isEmpty(uid) ? null : uid;
		return userInfo;
	}

	public static void setUid(Context context, String uid) {
		SharePreferenceUtils.writeString(context, KEY_UID, uid);
	}
}
