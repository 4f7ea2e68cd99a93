/*
 * Starts the splash screen from the package's launch intent while an UpdateServer serves a reply
 * through the JVM's HTTP proxy properties, then checks where the splash goes. The reply's
 * data.minversion decides the route. With 23 the splash moves on to the premium screen. With 24 it
 * shows an update dialog whose button opens the Play Store page. With -9 the splash stays. With no
 * server a paid user still reaches home, and a reply that is not JSON still routes to premium.
 */
package com.zi.spiral.collage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.PremiumActivity;
import com.zi.spiral.collage.photoeditor.activities.SplashActivity;
import com.zi.spiral.collage.photoeditor.helper.SharedPrefs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    /**
     * In this reply template, %d becomes data.minversion, and the title is what the forced-update
     * test expects on the dialog.
     */
    private static final String REPLY = "{\"data\":{\"minversion\":%d,\"title\":\"New version\",\"message\":\"Please update\"}}";

    private SplashActivity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // This also checks that the manifest's launcher entry is the splash screen.
        assertEquals(SplashActivity.class.getName(), launch.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNotNull(splash.findViewById(R.id.img_splash));
        return splash;
    }

    @Test
    public void currentVersionGoesToPremiumWhenNotPaid() throws Exception {
        // Try-with-resources stops the server and clears the proxy properties even when an
        // assertion fails, so no test inherits another test's proxy.
        try (UpdateServer ignored = new UpdateServer(String.format(REPLY, 23))) {
            SplashActivity splash = launch();
            assertEquals(PremiumActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
    }

    @Test
    public void paidUserGoesHomeEvenWithoutServer() throws Exception {
        // paid, as a completed purchase leaves the prefs
        new SharedPrefs(RuntimeEnvironment.getApplication()).setpremium(true);
        // A null reply leaves the proxy on a port nothing listens on, so the request fails and
        // only the paid flag decides.
        try (UpdateServer ignored = new UpdateServer(null)) {
            SplashActivity splash = launch();
            assertEquals(MainScreen.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
        }
    }

    @Test
    public void malformedReplyStillRoutes() throws Exception {
        try (UpdateServer ignored = new UpdateServer("not json")) {
            SplashActivity splash = launch();
            assertEquals(PremiumActivity.class.getName(), Screens.nextStarted(splash).getComponent().getClassName());
        }
    }

    @Test
    public void newerMinimumVersionForcesUpdate() throws Exception {
        try (UpdateServer ignored = new UpdateServer(String.format(REPLY, 24))) {
            SplashActivity splash = launch();
            // The reply arrives over a real socket from another process, so the dialog is polled
            // for rather than expected after one idle.
            AlertDialog dialog = Screens.waitFor(ShadowAlertDialog::getLatestAlertDialog);
            assertEquals("New version", shadowOf(dialog).getTitle().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(splash).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("http://play.google.com/store/apps/details?id=" + splash.getPackageName(), store.getDataString());
            // Five more seconds with no further start show that, once the store is opened, the
            // splash does not also go on to another screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertNull(shadowOf(splash).getNextStartedActivity());
        }
    }

    @Test
    public void maintenanceKeepsTheSplash() throws Exception {
        try (UpdateServer ignored = new UpdateServer(String.format(REPLY, -9))) {
            SplashActivity splash = launch();
            // Nothing is expected here, so instead of waitFor a fixed 30 rounds give 6 s of looper
            // time and about 0.9 s of real time for the reply to arrive and be acted on.
            for (int i = 0; i < 30; i++) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                Thread.sleep(30);
            }
            assertNull(shadowOf(splash).getNextStartedActivity());
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            assertFalse(splash.isFinishing());
        }
    }
}
