/*
 * Install prompt screen. Clicking its one button opens a link in an ACTION_VIEW activity and then
 * finishes, so going back does not return to the prompt.
 */
package com.milarix.themeapk;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.milarix.utils.GpUtils;
import com.milarix.utils.SharePreferenceUtils;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;

/**
 * Asks the user to install the launcher: the Google Play button opens the server's link
 * (PrefLinkUrl), or the default LinkUrl when there is none, and closes this screen.
 */
public class InstallLauncherActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nq_install_launcher_activity);
        findViewById(R.id.googleplay_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String url = SharePreferenceUtils.readString(this, SharePreferenceUtils.KEY_PREF_LINK_URL);
        // TextUtils.isEmpty treats null and empty alike, so a missing or empty server link falls
        // back to LinkUrl, which is used even if it is empty too.
        if (TextUtils.isEmpty(url)) {
            url = SharePreferenceUtils.readString(this, SharePreferenceUtils.KEY_LINK_URL);
        }
        GpUtils.viewDetail(this, url);
        finish();
    }
}
