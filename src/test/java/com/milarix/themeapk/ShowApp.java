/*
 * Opens the app's launcher activity against a LauncherServiceStub and waits until the last
 * associate tile has an image and a link type is stored. It then prints the screen's texts, page
 * count, tile states and stored link keys, and draws the window into a PNG. The stub is stopped in
 * finally, even if a step throws.
 */
package com.milarix.themeapk;

import static com.milarix.themeapk.TestSupport.waitFor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.milarix.utils.SharePreferenceUtils;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;
import launcherstub.LauncherServiceStub;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): runs the app in Robolectric with the launcher-service stand-in, opens
 * its launcher entry, prints what the screen shows and saves it as target/screen.png. Not part of
 * the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class ShowApp {

    @Test
    public void start() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The stub is started before the activity, so the calls made during startup find it.
        LauncherServiceStub service = new LauncherServiceStub(app.getString(R.string.launcher_service_url));
        try {
            // The launch intent comes from the manifest's MAIN/LAUNCHER entry, so this opens
            // whichever activity that entry names.
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity activity = Robolectric.buildActivity(
                    Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
            ImageView lastTile = activity.findViewById(R.id.associate_three);
            // waitFor's result is not checked, so on timeout the report still prints whatever the
            // screen holds.
            waitFor(() -> lastTile.getDrawable() != null
                    && !SharePreferenceUtils.readString(app, "LinkType").isEmpty());

            System.out.println("Screen: " + launch.getComponent().getClassName());
            for (int id : new int[] { R.id.tv_title, R.id.tv_author, R.id.tv_desc, R.id.btn_apply }) {
                System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": "
                        + ((TextView) activity.findViewById(id)).getText());
            }
            // MyPagerAdapter caps this count at the length of ThemeAPKActivity.mBitmap.
            System.out.println("  preview pages: " + ((ViewPager) activity.findViewById(R.id.view_pager)).getAdapter().getCount());
            for (int id : new int[] { R.id.associate_one, R.id.associate_two, R.id.associate_three }) {
                ImageView tile = activity.findViewById(id);
                System.out.println("  " + activity.getResources().getResourceEntryName(id) + ": "
                        + (tile.getDrawable() != null ? "filled" : "empty"));
            }
            for (String key : new String[] { "PackageName", "LinkUrl", "PrefLinkUrl", "PrefPackageName", "LinkType" }) {
                System.out.println("  " + key + " = " + SharePreferenceUtils.readString(app, key));
            }

            View screen = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's size, which the @Config qualifiers set; at xhdpi's
            // 2x density, 360 dp is 720 px wide.
            Bitmap png = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(png));
            // The path is relative to the working directory, and FileOutputStream throws if
            // target/ does not exist.
            try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
                png.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Saved target/screen.png");
        } finally {
            service.stop();
        }
    }
}
