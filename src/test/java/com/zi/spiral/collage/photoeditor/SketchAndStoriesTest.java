/*
 * Drives the sketch and story screens under Robolectric, which only records started activities, so
 * each next screen is built by hand from the recorded intent. The gallery test walks home, source
 * dialog, permission screen and sketch screen with a two-tone photo, picks the second filter and
 * checks the saved pixels. The camera test checks the capture request and what a cancel does. The
 * story tests move fake looper time with play and read the shown picture with shown, and before
 * each test the FileProvider cache is cleared.
 */
package com.zi.spiral.collage.photoeditor;

import static com.zi.spiral.collage.photoeditor.EditImageActivityTest.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gun0912.tedpermission.TedPermissionActivity;
import com.zi.spiral.collage.photoeditor.activities.CollageStory;
import com.zi.spiral.collage.photoeditor.activities.CollageTempleteActivity;
import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.SaveImagePreview;
import com.zi.spiral.collage.photoeditor.activities.SketchStory;
import com.zi.spiral.collage.photoeditor.activities.SpiralStory;
import com.zi.spiral.collage.photoeditor.sketchimage.SketchActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SketchAndStoriesTest {

    /**
     * This makes the content uri built in the camera test point into this test's own storage
     * folders.
     */
    @Before
    public void freshStorage() {
        Screens.forgetFileProviderRoots();
    }

    @Test
    public void gallerySketchTurnsFlatAreasWhiteAndEdgesDark() throws Exception {
        // a photo dark grey on the left half, white on the right
        Bitmap two = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        // Columns 0 to 29 are grey 60 and columns 30 to 59 are white, so the only edge lies
        // between x = 29 and x = 30.
        two.eraseColor(Color.WHITE);
        for (int x = 0; x < 30; x++) for (int y = 0; y < 40; y++) two.setPixel(x, y, Color.rgb(60, 60, 60));
        File photo = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "edge.png");
        // The Pictures folder is created first because fresh test storage may lack it; the file's
        // plain path is later handed back as the picker's result.
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            two.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        MainScreen home = MainScreenTest.home(true);
        home.findViewById(R.id.sketch_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // The permission screen's setup runs its check; idle then lets the outcome reach home,
        // which records the sketch screen's intent.
        Robolectric.buildActivity(TedPermissionActivity.class, shadowOf(home).getNextStartedActivity()).setup();
        idle();
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        ShadowActivity.IntentForResult gallery = shadowOf(sketch).getNextStartedActivityForResult();
        assertEquals(3, gallery.intent.getIntExtra("color", 0));
        // The picked picture comes back as a file path under the extra "uri".
        shadowOf(sketch).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("uri", photo.getPath()));

        RecyclerView strip = sketch.findViewById(R.id.sketchFilters);
        // Before layout, findViewHolderForAdapterPosition returns null, so idle runs first.
        idle();
        View pencil = strip.findViewHolderForAdapterPosition(1).itemView;
        float x = pencil.getLeft() + pencil.getWidth() / 2f, y = pencil.getTop() + pencil.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart, at the centre of item 1 in the strip's coordinates, reach
        // that child as a tap.
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
        TextView label = strip.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_sketch_filter);
        assertEquals(Color.parseColor("#6779f7"), label.getCurrentTextColor());

        sketch.findViewById(R.id.saveSketch).performClick();
        Intent saved = shadowOf(sketch).getNextStartedActivity();
        assertEquals(SaveImagePreview.class.getName(), saved.getComponent().getClassName());
        assertTrue(saved.getBooleanExtra("flagg", false));
        Bitmap picture = BitmapFactory.decodeFile(saved.getStringExtra("saveimage"));
        // x = 8 and x = 50 lie in flat halves and must come out nearly white (red above 230); x =
        // 29, the last grey column, sits on the edge and must stay dark (red below 150).
        assertTrue(Color.red(picture.getPixel(8, 20)) > 230);
        assertTrue(Color.red(picture.getPixel(29, 20)) < 150);
        assertTrue(Color.red(picture.getPixel(50, 20)) > 230);
    }

    @Test
    public void cameraSketchAsksTheCameraAppAndClosesWhenCancelled() {
        MainScreenTest.cameraApp();
        Intent start = new Intent(RuntimeEnvironment.getApplication(), SketchActivity.class).putExtra("ic_camera", true);
        SketchActivity sketch = Robolectric.buildActivity(SketchActivity.class, start).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(sketch).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture target is a content uri of the app's FileProvider, not a file uri.
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.zi.spiral.collage.photoeditor.provider", output.getAuthority());
        shadowOf(sketch).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertTrue(sketch.isFinishing());
    }

    /** Lets the stories play for the given time, frame by frame. */
    private static void play(long millis) {
        // Time moves in 20 ms steps, 350 of them for 7000 ms, and each step idles the main looper
        // so frames and timers fall due in order.
        for (long t = 0; t < millis; t += 20) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    private static int shown(Activity story) {
        // The drawable's shadow gives the resource id the drawable was made from, which can be
        // compared with R.drawable ids.
        return shadowOf(((ImageView) story.findViewById(R.id.imageViewStory)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void tryNowSheetHoldsTheStoriesUntilItIsCancelled() {
        // A 16 ms frame delay makes the story animators advance with the looper clock that play
        // moves.
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        SketchStory sketch = Robolectric.buildActivity(SketchStory.class).setup().get();
        sketch.findViewById(R.id.try_now).performClick();
        // 7000 ms is more than the 6500 ms in which the next test sees the spiral stories end, so
        // only a held story keeps the screen open.
        play(7000);
        assertFalse(sketch.isFinishing());

        SpiralStory spiral = Robolectric.buildActivity(SpiralStory.class).setup().get();
        spiral.findViewById(R.id.try_now).performClick();
        play(7000);
        assertFalse(spiral.isFinishing());
        assertEquals(R.drawable.spiral1, shown(spiral));
        // Cancelling the sheet lets the stories run on to their end.
        ShadowDialog.getLatestDialog().cancel();
        play(7000);
        assertTrue(spiral.isFinishing());
    }

    @Test
    public void storiesSkipBackAndEndInTheNextScreen() {
        ShadowChoreographer.setPostFrameCallbackDelay(16);
        SpiralStory spiral = Robolectric.buildActivity(SpiralStory.class).setup().get();
        assertEquals(R.drawable.spiral1, shown(spiral));
        spiral.findViewById(R.id.skip).performClick();
        assertEquals(R.drawable.spiral2, shown(spiral));
        spiral.findViewById(R.id.reverse).performClick();
        assertEquals(R.drawable.spiral1, shown(spiral));
        // Reverse restarted the first story, so 3500 ms brings the second story but not the end,
        // and 3000 ms more ends the last story.
        play(3500);
        assertEquals(R.drawable.spiral2, shown(spiral));
        assertFalse(spiral.isFinishing());
        play(3000);
        assertEquals(CollageStory.class.getName(), shadowOf(spiral).getNextStartedActivity().getComponent().getClassName());
        assertTrue(spiral.isFinishing());

        SketchStory sketch = Robolectric.buildActivity(SketchStory.class).setup().get();
        // Two skips pass the last sketch story, which ends the screen with no time passing.
        sketch.findViewById(R.id.skip).performClick();
        sketch.findViewById(R.id.skip).performClick();
        assertTrue(sketch.isFinishing());

        CollageStory collage = Robolectric.buildActivity(CollageStory.class).setup().get();
        collage.findViewById(R.id.try_now).performClick();
        Intent templates = shadowOf(collage).getNextStartedActivity();
        assertEquals(CollageTempleteActivity.class.getName(), templates.getComponent().getClassName());
        assertTrue(templates.getBooleanExtra("frameImage", false));
    }
}
