/*
 * Logs one line for every broadcast it receives and reads nothing from the intent or context,
 * taking no further action.
 */
package com.milarix.themeapk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ThemeApkBroadcastReceiver extends BroadcastReceiver{
    private static final String TAG = "ThemeApkBroadcastReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        Log.i(TAG, "receive a message");
    }
}
