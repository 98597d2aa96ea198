/*
 * Builds ThemeAPKActivity under Robolectric and checks its texts, preview pager, blurred backdrop,
 * stored preferences and associated-resource tiles. The tile tests start a LauncherServiceStub
 * before building the activity, so its requests reach that server. They stop it in finally, which
 * frees the port for the next test. One test calls FastBlur directly on a tiny bitmap.
 */
package com.milarix.themeapk;

import static com.milarix.themeapk.TestSupport.centerPixel;
import static com.milarix.themeapk.TestSupport.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.melrelix.livesdk.utils.FastBlur;
import com.milarix.utils.SharePreferenceUtils;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;
import launcherstub.LauncherServiceStub;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Native graphics runs real Android drawing, so the bitmaps that centerPixel and the blur test
 * read hold rendered pixels.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeScreenTest {
    /**
     * Expected centre colours of the first and second preview images, and of a page pointer when
     * unselected and when selected.
     */
    private static final int PREVIEW_1 = 0xFF00695C;
    private static final int PREVIEW_2 = 0xFF4A148C;
    private static final int POINTER_DEFAULT = 0xFF808080;
    private static final int POINTER_SELECTED = 0xFFFFFFFF;

    @Test
    public void screenShowsThemePreviewsAndBlurredBackdrop() {
        ThemeAPKActivity activity = Robolectric.buildActivity(ThemeAPKActivity.class).setup().get();
        // Idling runs what the activity posted to the main thread during setup, so the checks see
        // its settled state.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Boost Theme", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Author: Theme Studio", ((TextView) activity.findViewById(R.id.tv_author)).getText().toString());
        assertTrue(((TextView) activity.findViewById(R.id.tv_desc)).getText().toString().startsWith("A clean look"));
        assertEquals("Apply", ((TextView) activity.findViewById(R.id.btn_apply)).getText().toString());

        ViewPager pager = activity.findViewById(R.id.view_pager);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.page_three).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.page_four).getVisibility());
        ImageView backdrop = activity.findViewById(R.id.priview_bg);
        assertEquals(PREVIEW_1, centerPixel(backdrop));

        // Passing false skips the scroll animation, so the page changes at once; the idle then
        // runs what the change posted.
        pager.setCurrentItem(1, false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PREVIEW_2, centerPixel(backdrop));
        assertEquals(POINTER_DEFAULT, centerPixel(activity.findViewById(R.id.page_one)));
        assertEquals(POINTER_SELECTED, centerPixel(activity.findViewById(R.id.page_two)));

        // Setup stores three values in shared preferences: the theme package, its market link with
        // this app's package as the utm_source referrer (%3D is an encoded '='), and this app's
        // own package.
        String pkg = "homescreen.boost.launcher.free.small.theme.apk.v2";
        assertEquals(pkg, SharePreferenceUtils.readString(activity, "PackageName"));
        assertEquals("market://details?id=" + pkg + "&referrer=utm_source%3D" + activity.getPackageName(),
                SharePreferenceUtils.readString(activity, "LinkUrl"));
        assertEquals(activity.getPackageName(), SharePreferenceUtils.readString(activity, "ThemeAPK_PackageName"));
    }

    @Test
    public void blurAveragesEachPixelWithItsNeighboursOnACopy() {
        // Starts from a black 5x1 line with one white middle pixel. At radius 1, pixels 1 to 3
        // each average one white among three: 255 / 3 = 85 = 0x55 per channel, giving 0xFF555555.
        // The end pixels, two away from the white one, stay black.
        Bitmap line = Bitmap.createBitmap(5, 1, Bitmap.Config.ARGB_8888);
        line.eraseColor(Color.BLACK);
        line.setPixel(2, 0, Color.WHITE);
        Bitmap blurred = FastBlur.doBlur(line, 1, false);
        int[] pixels = new int[5];
        blurred.getPixels(pixels, 0, 5, 0, 0, 5, 1);
        assertArrayEquals(new int[] { Color.BLACK, 0xFF555555, 0xFF555555, 0xFF555555, Color.BLACK }, pixels);
        // The input still has its white pixel, so doBlur with false left the source bitmap
        // unchanged.
        assertEquals(Color.WHITE, line.getPixel(2, 0));
    }

    @Test
    public void associatedTilesShowTheServiceResourcesAndOpenTheirLinks() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The stub serves on the port and path of launcher_service_url, answering from
        // stubs/launcher-service.properties, so it must be up before the activity sends requests.
        LauncherServiceStub service = new LauncherServiceStub(app.getString(R.string.launcher_service_url));
        try {
            ThemeAPKActivity activity = Robolectric.buildActivity(ThemeAPKActivity.class).setup().get();
            ImageView[] tiles = { activity.findViewById(R.id.associate_one), activity.findViewById(R.id.associate_two),
                    activity.findViewById(R.id.associate_three) };
            // The tiles fill from background loading; asserting waitFor's result makes a timeout
            // fail here instead of at the colour checks.
            assertTrue(waitFor(() -> tiles[2].getDrawable() != null));
            assertEquals(0xFFE53935, centerPixel(tiles[0]));
            assertEquals(0xFF43A047, centerPixel(tiles[1]));
            assertEquals(0xFF1E88E5, centerPixel(tiles[2]));

            // The click opens the second resource's jump URL as an ACTION_VIEW intent, which
            // Robolectric records instead of starting.
            tiles[1].performClick();
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertEquals(Uri.parse("market://details?id=com.example.theme.green"), view.getData());
        } finally {
            service.stop();
        }
    }

    @Test
    public void fewerThanThreeAssociatedResourcesFillOnlyTheirTiles() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LauncherServiceStub service = new LauncherServiceStub(app.getString(R.string.launcher_service_url));
        // Replaces this app's associate entry with one resource in the stub's
        // resourceId,title,image file,jump URL form, leaving the second and third tiles without
        // data.
        service.data().setProperty("associate." + app.getString(R.string.resource_id),
                "ZT01,Red,red.png,market://details?id=com.example.theme.red");
        try {
            ThemeAPKActivity activity = Robolectric.buildActivity(ThemeAPKActivity.class).setup().get();
            ImageView one = activity.findViewById(R.id.associate_one);
            ImageView two = activity.findViewById(R.id.associate_two);
            assertTrue(waitFor(() -> one.getDrawable() != null));
            assertEquals(0xFFE53935, centerPixel(one));
            assertNull(two.getDrawable());
            two.performClick();
            assertNull(shadowOf(activity).getNextStartedActivity());
        } finally {
            service.stop();
        }
    }

    @Test
    public void associatedSectionIsHiddenOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // With no active network info the device looks offline, and the activity built afterwards
        // shows the associated section GONE; no service runs here.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        ThemeAPKActivity activity = Robolectric.buildActivity(ThemeAPKActivity.class).setup().get();
        assertEquals(View.GONE, activity.findViewById(R.id.associate_layout).getVisibility());
    }
}
