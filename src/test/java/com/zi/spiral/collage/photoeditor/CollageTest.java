/*
 * Robolectric tests of the collage page. Each test reaches PhotoCollageActivity from the home
 * screen, either through a template grid or straight from the scrapbook tile. It answers each
 * gallery request with a PNG made by DevicePictures and then saves. It checks the saved file by
 * sampling pixels of the decoded bitmap with near(), which allows small colour differences.
 * Helpers idle() and near() come from EditImageActivityTest.
 */
package com.zi.spiral.collage.photoeditor;

import static com.zi.spiral.collage.photoeditor.EditImageActivityTest.idle;
import static com.zi.spiral.collage.photoeditor.EditImageActivityTest.near;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.zi.spiral.collage.photoeditor.activities.CollageTempleteActivity;
import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.SaveImagePreview;
import com.zi.spiral.collage.photoeditor.otherfunctions.ui.PhotoCollageActivity;
import com.zi.spiral.collage.photoeditor.otherfunctions.ui.TemplateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CollageTest {

    /** Opens the template grid from the home tile and taps one template. */
    private PhotoCollageActivity template(int tile, Class<?> grid, int position) {
        // Builds the home screen through MainScreenTest's helper, then taps the given tile.
        MainScreen home = MainScreenTest.home(true);
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        // Confirms the tile opens the expected grid class before building it.
        assertEquals(grid.getName(), intent.getComponent().getClassName());
        // asSubclass throws unless the grid class extends CollageTempleteActivity. Passing
        // TemplateActivity therefore relies on it being such a subclass.
        CollageTempleteActivity templates = (CollageTempleteActivity) Robolectric.buildActivity(grid.asSubclass(CollageTempleteActivity.class), intent).setup().get();
        EditImageActivityTest.tapRow(templates.findViewById(R.id.templates), position);
        // Tapping a template row starts the collage page, which page() builds from that intent.
        return page(shadowOf(templates).getNextStartedActivity());
    }

    private PhotoCollageActivity page(Intent intent) {
        assertEquals(PhotoCollageActivity.class.getName(), intent.getComponent().getClassName());
        PhotoCollageActivity page = Robolectric.buildActivity(PhotoCollageActivity.class, intent).setup().get();
        // Idling lets the page finish work it posted during setup, such as placing its slots.
        idle();
        return page;
    }

    /** Taps a view, and answers the gallery it opens with the given picture. */
    private void pick(PhotoCollageActivity page, View tap, File picture) {
        tap.performClick();
        // Robolectric records the started gallery instead of running it. receiveResult feeds the
        // page's result handler a RESULT_OK with the same "uri" path extra the gallery returns.
        ShadowActivity.IntentForResult gallery = shadowOf(page).getNextStartedActivityForResult();
        shadowOf(page).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("uri", picture.getPath()));
        idle();
    }

    private Bitmap save(PhotoCollageActivity page) {
        page.findViewById(R.id.saveCollage).performClick();
        Intent saved = shadowOf(page).getNextStartedActivity();
        assertEquals(SaveImagePreview.class.getName(), saved.getComponent().getClassName());
        // The save is expected to mark the preview as a collage and pass the saved file's path in
        // "saveimage", which is decoded here.
        assertTrue(saved.getBooleanExtra("collageflag", false));
        return BitmapFactory.decodeFile(saved.getStringExtra("saveimage"));
    }

    @Test
    public void collagePutsEachPhotoInItsSlot() throws Exception {
        PhotoCollageActivity page = template(R.id.collage_image, CollageTempleteActivity.class, 1);
        RelativeLayout slots = page.findViewById(R.id.page);
        // The template at position 1 is expected to lay out exactly two slots as children of the
        // page.
        assertEquals(2, slots.getChildCount());
        pick(page, slots.getChildAt(0), DevicePictures.add("Camera", "red.png", Color.RED, 1_000L));
        pick(page, slots.getChildAt(1), DevicePictures.add("Camera", "blue.png", Color.BLUE, 2_000L));
        Bitmap picture = save(page);
        int w = picture.getWidth(), h = picture.getHeight();
        // Sampling a quarter and three quarters across at mid-height expects the first slot on the
        // left and the second on the right.
        assertTrue(near(picture.getPixel(w / 4, h / 2), Color.RED));
        assertTrue(near(picture.getPixel(3 * w / 4, h / 2), Color.BLUE));
    }

    @Test
    public void pipShowsThePhotoBehindAndInsideTheFrame() throws Exception {
        // left half red, right half blue
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        // Columns 0 to 19 are painted red over the blue fill, giving a 40 x 40 image split down
        // the middle.
        photo.eraseColor(Color.BLUE);
        for (int x = 0; x < 20; x++) for (int y = 0; y < 40; y++) photo.setPixel(x, y, Color.RED);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "pip.png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhotoCollageActivity page = template(R.id.pipcamera, TemplateActivity.class, 1);
        // Only the first child is picked. The test expects the same photo to appear both inside
        // the frame and as the backdrop.
        pick(page, ((RelativeLayout) page.findViewById(R.id.page)).getChildAt(0), file);
        Bitmap picture = save(page);
        int w = picture.getWidth(), h = picture.getHeight();
        // the frame's slot spans 10% to 60% of the page: at 45% it shows its right (blue) half
        assertTrue(near(picture.getPixel(45 * w / 100, 45 * h / 100), Color.BLUE));
        assertTrue(near(picture.getPixel(15 * w / 100, 45 * h / 100), Color.RED));
        // round the inset, a frame that is neither half of the photo
        int frame = picture.getPixel(10 * w / 100 + 12, 45 * h / 100);
        assertFalse(near(frame, Color.RED) || near(frame, Color.BLUE));
        // outside it the backdrop: at 45% its left (red) half
        assertTrue(near(picture.getPixel(45 * w / 100, 80 * h / 100), Color.RED));
        assertTrue(near(picture.getPixel(80 * w / 100, 80 * h / 100), Color.BLUE));
    }

    @Test
    public void scrapbookAddsMovablePhotos() throws Exception {
        MainScreen home = MainScreenTest.home(true);
        home.findViewById(R.id.scrapbook).performClick();
        // The scrapbook tile opens the page directly, with no template grid.
        PhotoCollageActivity page = page(shadowOf(home).getNextStartedActivity());
        pick(page, page.findViewById(R.id.addPhoto), DevicePictures.add("Camera", "red.png", Color.RED, 1_000L));
        View sticker = ((RelativeLayout) page.findViewById(R.id.page)).getChildAt(0);
        long now = SystemClock.uptimeMillis();
        // Both events share one timestamp. DOWN at (200, 200) and MOVE to (700, 900) drag the
        // added photo across the page.
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        sticker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 700, 900, 0));
        idle();
        Bitmap picture = save(page);
        // The dragged photo is expected under (700, 900) in the saved picture, with the white page
        // left at (100, 100).
        assertTrue(near(picture.getPixel(700, 900), Color.RED));
        assertTrue(near(picture.getPixel(100, 100), Color.WHITE));
    }
}
