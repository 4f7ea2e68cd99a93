/*
 * Checks the screen shown after a picture is saved: its share buttons, the chooser hand-off
 * through a content Uri, the full-screen viewer and the menu's home entry. The open helper resets
 * the file-provider roots, starts the screen with the saved path and advances the clock past the
 * tap guard, so every click in the tests is accepted. Pictures come from
 * MyCreationActivityTest.creation, and the shared Uri is read back through the content resolver to
 * prove it points at the same bytes.
 */
package com.zi.spiral.collage.photoeditor;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.ImageView;

import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.PreviewImage;
import com.zi.spiral.collage.photoeditor.activities.SaveImagePreview;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SaveImagePreviewTest {

    private SaveImagePreview open(File picture) {
        Screens.forgetFileProviderRoots();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaveImagePreview.class);
        // "saveimage" carries the path shown and shared; "spiralflag" is set to true in every use.
        intent.putExtra("saveimage", picture.getPath());
        intent.putExtra("spiralflag", true);
        SaveImagePreview preview = Robolectric.buildActivity(SaveImagePreview.class, intent).setup().get();
        // the screen ignores taps within 1.2 s (share: 4 s) of the last one, counted from boot
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return preview;
    }

    @Test
    public void sharesToAppsOrTheChooser() throws Exception {
        File picture = MyCreationActivityTest.creation("saved.png", 1_700_000_000_000L);
        SaveImagePreview preview = open(picture);
        // With activity checking on, launches that resolve to no app fail, so the WhatsApp and
        // Instagram buttons must show their toasts; the quotes are part of the toast text.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        preview.findViewById(R.id.share_whatsapp).performClick();
        assertEquals("\"Whatsapp have not been installed.\"", ShadowToast.getTextOfLatestToast());
        preview.findViewById(R.id.share_instagram).performClick();
        assertEquals("\"Instagram have not been installed.\"", ShadowToast.getTextOfLatestToast());

        // Checking is turned off so the chooser launch is recorded instead of failing.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        preview.findViewById(R.id.share_more).performClick();
        Intent chooser = shadowOf(preview).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri shared = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", shared.getScheme());
        // Reading the content Uri must return exactly the saved file's bytes, proving the provider
        // maps it to that file.
        try (InputStream in = preview.getContentResolver().openInputStream(shared)) {
            assertArrayEquals(Files.readAllBytes(picture.toPath()), in.readAllBytes());
        }
    }

    @Test
    public void pictureOpensFullScreenAndHomeGoesHome() throws Exception {
        File picture = MyCreationActivityTest.creation("saved.png", 1_700_000_000_000L);
        SaveImagePreview preview = open(picture);
        preview.findViewById(R.id.saveImagePreview).performClick();
        Intent full = shadowOf(preview).getNextStartedActivity();
        assertEquals(PreviewImage.class.getName(), full.getComponent().getClassName());
        assertEquals(picture.getPath(), full.getStringExtra("saveimage"));
        // The full-screen menu entry must start nothing here.
        preview.onOptionsItemSelected(new RoboMenuItem(R.id.full_screen));
        assertNull(shadowOf(preview).getNextStartedActivity());

        PreviewImage zoom = Robolectric.buildActivity(PreviewImage.class, full).setup().get();
        ImageView image = zoom.findViewById(R.id.previewImage);
        // The viewer loads its image asynchronously; Screens.waitFor must hand back a non-null
        // drawable for the test to pass.
        assertNotNull(Screens.waitFor(image::getDrawable));

        preview.onOptionsItemSelected(new RoboMenuItem(R.id.home_screen));
        assertEquals(MainScreen.class.getName(), shadowOf(preview).getNextStartedActivity().getComponent().getClassName());
    }
}
