/*
 * Robolectric tests that run the app against a LauncherServiceStub listening at the app's own
 * service URL. They cover activation when the theme screen opens, the error for an unknown theme
 * package, and stat events queued offline and sent once the network returns. Background work is
 * awaited by polling with waitFor, and each test gets a new stub.
 */
package com.milarix.themeapk;

import static com.milarix.themeapk.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.ContextWrapper;
import android.net.ConnectivityManager;

import com.melrelix.livesdk.commons.stat.StatManager;
import com.melrelix.themesdk.ThemeAPKGPLink;
import com.milarix.utils.SharePreferenceUtils;

import homescreen.boost.launcher.free.small.theme.apk.v2.ZT557f86d0e4b094a9441e97de.R;
import launcherstub.LauncherServiceStub;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LauncherServiceTest {
    private Context app;
    private LauncherServiceStub service;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        service = new LauncherServiceStub(app.getString(R.string.launcher_service_url));
    }

    @After
    public void tearDown() {
        // Stopping the stub in @After frees the URL for the next test's stub, even after a failed
        // test.
        service.stop();
    }

    @Test
    public void openingTheScreenActivatesTheUserAndSavesTheServerLink() throws Exception {
        Robolectric.buildActivity(ThemeAPKActivity.class).setup();
        // A non-empty LinkType is polled as the sign that startup's service work has finished; the
        // other keys are then checked directly.
        assertTrue(waitFor(() -> !SharePreferenceUtils.readString(app, "LinkType").isEmpty()));
        assertEquals("uid-1", SharePreferenceUtils.readString(app, "Uid"));
        assertEquals("market://details?id=com.example.launcher&referrer=theme",
                SharePreferenceUtils.readString(app, "PrefLinkUrl"));
        assertEquals("com.example.launcher", SharePreferenceUtils.readString(app, "PrefPackageName"));
        assertEquals("1", SharePreferenceUtils.readString(app, "LinkType"));
    }

    @Test
    public void unknownThemePackageIsAnErrorWithTheServiceErrorCode() {
        // Only getPackageName is overridden, so the request names a package the stub does not
        // know, while resources and preferences still come from the real application.
        Context other = new ContextWrapper(app) {
            @Override
            public String getPackageName() {
                return "com.example.unknown";
            }
        };
        try {
            ThemeAPKGPLink.getThemeAPKGPLink(other);
            fail("unknown package got a link");
        } catch (RuntimeException e) {
            // The service's error code and description reach the caller inside the
            // RuntimeException's message.
            assertEquals("getThemeAPKGPLinkException(errorCode=404, errorDesc=unknown theme package com.example.unknown)",
                    e.getMessage());
        }
    }

    @Test
    public void statsAreQueuedOfflineAndSentInOrderOnceOnline() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        File queue = new File(app.getFilesDir(), "stat.bin");

        // A null active network makes the app treat itself as offline, so the event is written to
        // stat.bin.
        shadowOf(cm).setActiveNetworkInfo(null);
        StatManager.getInstance(app).onAction(StatManager.TYPE_STORE_ACTION, "detail", "ZT01", StatManager.ACTION_CLICK, "tile");
        // Queued lines join their fields with #$&; the last field is desc and scene joined by an
        // underscore.
        assertEquals(Arrays.asList("1#$&ZT01#$&detail_tile"), Files.readAllLines(queue.toPath()));

        // Two events in quick succession: the queued one is still sent once, and first.
        shadowOf(cm).setActiveNetworkInfo(network);
        StatManager.getInstance(app).onAction(StatManager.TYPE_STORE_ACTION, "detail", "AD_7", StatManager.ACTION_DISPLAY, "apply");
        StatManager.getInstance(app).onAction(StatManager.TYPE_STORE_ACTION, "detail", "ZT02", StatManager.ACTION_CLICK, "tile");
        // The stub logs each action as one line, and the scene sent is desc and scene joined, for
        // example detail_apply.
        assertTrue(waitFor(() -> service.actions().containsAll(
                Arrays.asList("null 0 AD_7 detail_apply", "null 1 ZT02 detail_tile"))));
        // Three actions in all means the queued event was sent exactly once; the emptied queue
        // file is then deleted.
        assertEquals(3, service.actions().size());
        assertEquals("null 1 ZT01 detail_tile", service.actions().get(0));
        assertFalse(queue.exists());
    }
}
