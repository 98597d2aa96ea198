/*
 * Robolectric tests of the theme screen's apply button and of InstallLauncherActivity.
 * installRunningLauncher registers a launcher package with a launchable Home activity, a receiver
 * for the apply action and a running process. tapApply builds the theme screen, waits for its
 * server link, clicks apply and returns the next started activity. No launcher service is started
 * in this class.
 */
package com.milarix.themeapk;

import static com.milarix.themeapk.TestSupport.waitForServerLink;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.util.Log;

import com.milarix.utils.SharePreferenceUtils;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ApplyThemeTest {
    private static final String LAUNCHER = "com.example.launcher";
    private static final String APPLY_ACTION = "com.milarix.themeapk.apply_receiver";
    /**
     * Each test gets a fresh application, so packages, preferences and recorded intents do not
     * carry over between tests.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Installs and runs a launcher stand-in that has a receiver for the apply action. */
    private ComponentName installRunningLauncher() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = LAUNCHER;
        pm.installPackage(info);
        ComponentName main = new ComponentName(LAUNCHER, LAUNCHER + ".Home");
        pm.addActivityIfNotPresent(main);
        // The MAIN/LAUNCHER filter is what makes Home the package's launch activity.
        IntentFilter launch = new IntentFilter(Intent.ACTION_MAIN);
        launch.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, launch);
        ComponentName receiver = new ComponentName(LAUNCHER, LAUNCHER + ".ApplyReceiver");
        pm.addReceiverIfNotPresent(receiver);
        // The receiver is found by the apply action; the test then expects the broadcast to name
        // this component explicitly.
        pm.addIntentFilterForReceiver(receiver, new IntentFilter(APPLY_ACTION));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = LAUNCHER;
        // A process named after the package makes the launcher show up as running.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        return receiver;
    }

    private Intent tapApply() throws Exception {
        ThemeAPKActivity activity = Robolectric.buildActivity(ThemeAPKActivity.class).setup().get();
        waitForServerLink(activity);
        activity.findViewById(R.id.btn_apply).performClick();
        // getNextStartedActivity removes the intent it returns from the recorded queue, so each
        // call yields the next start, or null when none is left.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void applyWithoutLauncherOpensInstallScreen() throws Exception {
        assertEquals(InstallLauncherActivity.class.getName(), tapApply().getComponent().getClassName());
    }

    @Test
    public void applyLaunchesTheRunningLauncherAndSendsItTheTheme() throws Exception {
        ComponentName receiver = installRunningLauncher();
        // Apply starts the launcher's Home and broadcasts once to its receiver, with the apply
        // action and this app's package in the pkg extra.
        assertEquals(new ComponentName(LAUNCHER, LAUNCHER + ".Home"), tapApply().getComponent());
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals(1, sent.size());
        assertEquals(receiver, sent.get(0).getComponent());
        assertEquals(APPLY_ACTION, sent.get(0).getAction());
        assertEquals(app.getPackageName(), sent.get(0).getStringExtra("pkg"));
    }

    @Test
    public void savedServerPackageThatIsNotInstalledOpensInstallScreenWhenServiceIsUnreachable() throws Exception {
        installRunningLauncher();
        // The launcher is installed and running, but the saved server package is a different one
        // that is not installed. With no service reachable, apply falls back to the install screen
        // without broadcasting.
        SharePreferenceUtils.writeString(app, "PrefPackageName", "com.example.other");
        assertEquals(InstallLauncherActivity.class.getName(), tapApply().getComponent().getClassName());
        assertTrue(shadowOf(app).getBroadcastIntents().isEmpty());
    }

    @Test
    public void installScreenOpensTheServerLinkElseTheDefaultLink() {
        // Only the default link is stored at first, so the button has to fall back to it.
        SharePreferenceUtils.writeString(app, "LinkUrl", "market://details?id=default");
        InstallLauncherActivity screen = Robolectric.buildActivity(InstallLauncherActivity.class).setup().get();
        screen.findViewById(R.id.googleplay_button).performClick();
        assertEquals(Uri.parse("market://details?id=default"), shadowOf(app).getNextStartedActivity().getData());
        assertTrue(screen.isFinishing());

        // With PrefLinkUrl stored as well, it takes precedence over LinkUrl;
        // getNextStartedActivity returns this second start because the first one was already
        // taken.
        SharePreferenceUtils.writeString(app, "PrefLinkUrl", "market://details?id=server");
        screen = Robolectric.buildActivity(InstallLauncherActivity.class).setup().get();
        screen.findViewById(R.id.googleplay_button).performClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("market://details?id=server"), view.getData());
    }

    @Test
    public void manifestReceiverTakesBroadcastsAimedAtIt() {
        Intent intent = new Intent().setComponent(new ComponentName(app, ThemeApkBroadcastReceiver.class));
        // One matching receiver for an explicit intent shows that the receiver is declared in the
        // manifest.
        assertEquals(1, app.getPackageManager().queryBroadcastReceivers(intent, 0).size());
        app.sendBroadcast(intent);
        // The broadcast is delivered on the main looper, so the looper must be idled before the
        // receiver's log line exists.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("receive a message", ShadowLog.getLogsForTag("ThemeApkBroadcastReceiver").get(0).msg);
    }
}
