/*
 * Drives the effects flow end to end through Robolectric: pick a gallery photo from the home
 * screen, land on the crop screen, then either crop to a rectangle or trace a freehand cut-out.
 * The cropScreen helper feeds freehand, and both feed the tests, so every test starts from the
 * same home-to-crop path. The freehand tests depend on the order save, answer the dialog, idle,
 * then read started intents. EditImageActivityTest and DevicePictures supply the editor, saving
 * and picture helpers.
 */
package com.zi.spiral.collage.photoeditor;

import static com.zi.spiral.collage.photoeditor.EditImageActivityTest.idle;
import static com.zi.spiral.collage.photoeditor.EditImageActivityTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.zi.spiral.collage.photoeditor.activities.CropActivity;
import com.zi.spiral.collage.photoeditor.activities.EditImageActivity;
import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.ManualCropActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EffectsTest {

    /**
     * Builds the crop screen the way a user reaches it, asserting each hop so a broken link fails
     * here rather than in a later test.
     */
    private CropActivity cropScreen() throws Exception {
        // The picture is given Color.RED; the tests below check red pixels in the cropped and
        // cut-out results.
        File photo = DevicePictures.add("Camera", "photo.png", Color.RED, 1_000L);
        MainScreen home = MainScreenTest.home(true);
        home.findViewById(R.id.effects_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.from_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        // The effects tile asks the gallery for color 2, whereas the spiral tile in MainScreenTest
        // asks for 1.
        assertEquals(2, gallery.intent.getIntExtra("color", 0));
        // The gallery answers with the file path under "uri"; the home screen must turn that into
        // the crop launch read on the next line.
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("uri", photo.getPath()));
        Intent crop = shadowOf(home).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        CropActivity screen = Robolectric.buildActivity(CropActivity.class, crop).setup().get();
        assertEquals("Crop", ((TextView) screen.findViewById(R.id.title)).getText().toString());
        return screen;
    }

    /** Opens the freehand screen from the crop screen and traces a box over the middle of the photo. */
    private ManualCropActivity freehand(boolean trace) throws Exception {
        CropActivity crop = cropScreen();
        crop.findViewById(R.id.freehand).performClick();
        ManualCropActivity manual = Robolectric.buildActivity(ManualCropActivity.class, shadowOf(crop).getNextStartedActivity()).setup().get();
        View view = ((ViewGroup) manual.findViewById(R.id.container)).getChildAt(0);
        // The body is empty because each call removes one started intent; draining until null
        // leaves the queue holding only what the freehand screen starts afterwards.
        while (shadowOf(manual).getNextStartedActivity() != null) {
            // forget what the earlier screens started
        }
        if (trace) {
            // The box is centred with half-side r equal to a sixth of the width. For a 600 px wide
            // view r is 100 and the box spans x 200 to 400.
            float cx = view.getWidth() / 2f, cy = view.getHeight() / 2f, r = view.getWidth() / 6f;
            float[][] corners = {{cx - r, cy - r}, {cx + r, cy - r}, {cx + r, cy + r}, {cx - r, cy + r}};
            long now = SystemClock.uptimeMillis();
            // DOWN, then MOVE through all four corners (the first repeats the DOWN point), then UP
            // at the last corner, so the path covers every edge of the box but the closing one.
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, corners[0][0], corners[0][1], 0));
            for (float[] corner : corners) {
                view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, corner[0], corner[1], 0));
            }
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, corners[3][0], corners[3][1], 0));
        }
        return manual;
    }

    @Test
    public void rectangleCropReachesTheEditor() throws Exception {
        CropActivity crop = cropScreen();
        crop.findViewById(R.id.crop).performClick();
        Intent edit = shadowOf(crop).getNextStartedActivity();
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());
        EditImageActivity editor = EditImageActivityTest.editor(edit);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap();
        // The shown bitmap must be 40 px wide and still red at (20, 15), proving the crop output,
        // not a blank image, reached the editor.
        assertEquals(40, shown.getWidth());
        assertEquals(Color.RED, shown.getPixel(20, 15));
    }

    @Test
    public void freehandCutOutLiesOverTheWallpaper() throws Exception {
        ManualCropActivity manual = freehand(true);
        manual.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs pending main-looper work so the editor launch posted after the dialog answer is
        // queued before it is read.
        idle();
        Intent edit = shadowOf(manual).getNextStartedActivity();
        assertTrue(edit.getBooleanExtra("crop", false));
        assertEquals("Crop", edit.getStringExtra("from"));
        // the freehand screen waits for the editor's result and hands it on
        assertFalse(manual.isFinishing());
        // A result handed to the freehand screen must come back out as its own result, with the
        // same "imagePath".
        shadowOf(manual).receiveResult(edit, Activity.RESULT_OK, new Intent().putExtra("imagePath", "cut.png"));
        assertEquals("cut.png", shadowOf(manual).getResultIntent().getStringExtra("imagePath"));

        EditImageActivity editor = EditImageActivityTest.editor(edit);
        // Tapping the first tool row starts a gallery pick for the wallpaper, read on the next
        // line.
        EditImageActivityTest.tapRow(editor.findViewById(R.id.toolsRecycler), 0);
        ShadowActivity.IntentForResult gallery = shadowOf(editor).getNextStartedActivityForResult();
        File wallpaper = DevicePictures.add("Walls", "green.png", Color.GREEN, 2_000L);
        shadowOf(editor).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("uri", wallpaper.getPath()));
        Bitmap picture = BitmapFactory.decodeFile(EditImageActivityTest.save(editor).getPath());
        // The traced box sits over the middle, so the centre must keep the photo's red while (10,
        // 10), outside the box, must show the green wallpaper.
        int cx = picture.getWidth() / 2, cy = picture.getHeight() / 2;
        assertTrue(near(picture.getPixel(cx, cy), Color.RED));
        assertTrue(near(picture.getPixel(10, 10), Color.GREEN));
    }

    @Test
    public void resetClearsThePathAndNoKeepsTheScreen() throws Exception {
        ManualCropActivity manual = freehand(true);
        manual.findViewById(R.id.btnSave).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(manual).getNextStartedActivity());

        manual.findViewById(R.id.btnReset).performClick();
        // Clearing the dialog record lets the final assertion prove that saving after a reset
        // opens no dialog at all, only the toast.
        ShadowDialog.reset();
        manual.findViewById(R.id.btnSave).performClick();
        assertEquals("Draw around the part to keep", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
    }
}
