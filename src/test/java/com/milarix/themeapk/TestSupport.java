/*
 * Helps Robolectric tests wait for the app's background work and read back its results. waitFor
 * polls while draining the main looper. waitForServerLink uses it on a private ThemeAPKActivity
 * field read by reflection, and centerPixel samples an image view's bitmap.
 */
package com.milarix.themeapk;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

/** Waits for the app's background work, running what it posts to the main thread meanwhile. */
class TestSupport {

    /**
     * Each round runs the main looper's queue before checking, so results posted from background
     * threads arrive. After 200 rounds of 50 ms sleeps it gives up, about ten seconds in.
     */
    static boolean waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    /** Waits until the server-link request has set the package that apply will use. */
    static void waitForServerLink(ThemeAPKActivity activity) throws Exception {
        Field field = ThemeAPKActivity.class.getDeclaredField("mPrefPackageName");
        field.setAccessible(true);
        if (!waitFor(() -> get(field, activity) != null)) {
            throw new AssertionError("server link request did not end");
        }
    }

    /**
     * Turns the checked IllegalAccessException into an error so this can be called inside a
     * BooleanSupplier lambda, which cannot throw checked exceptions.
     */
    private static Object get(Field field, Object o) {
        try {
            return field.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    /** The colour in the middle of an image view's bitmap, or 0 when it shows none. */
    static int centerPixel(ImageView view) {
        if (!(view.getDrawable() instanceof BitmapDrawable)) {
            return 0;
        }
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        return bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
    }
}
