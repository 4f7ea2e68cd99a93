/*
 * Robolectric tests of the gallery picker. Before each test, three dated PNGs are laid in two
 * albums through DevicePictures. Each test then opens ActivityGalleryImages with a type extra and
 * taps rows of its album, image and picked lists. It checks the count text, toasts, whether the
 * activity finishes, and the "uri" extra of the result. Two tests also check that the activity
 * closed the media cursor it read.
 */
package com.zi.spiral.collage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.gallery.ActivityGalleryImages;
import com.zi.spiral.collage.photoeditor.gallery.fragments.FragmentGalleryImages;
import com.zi.spiral.collage.photoeditor.gallery.models.ModelImages;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ActivityGalleryImagesTest {

    /**
     * Kept so tests can compare the returned path and build a model row from it.
     */
    private File beach;

    @Before
    public void pictures() throws Exception {
        DevicePictures.install();
        // The dates order the rows newest first: one.png (3,000,000), then two.png (2,000,000),
        // then three.png (1,000,000).
        DevicePictures.add("Camera", "one.png", 0xFF0000FF, 3_000_000L);
        beach = DevicePictures.add("Beach", "two.png", 0xFF00FF00, 2_000_000L);
        DevicePictures.add("Camera", "three.png", 0xFFFF0000, 1_000_000L);
    }

    /**
     * The "type" extra chooses image or video mode, and "color" is fixed at 1. setup() runs create
     * through resume, and the idle then runs work the activity posted while loading.
     */
    private ActivityGalleryImages open(String type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityGalleryImages.class);
        intent.putExtra("type", type);
        intent.putExtra("color", 1);
        ActivityGalleryImages gallery = Robolectric.buildActivity(ActivityGalleryImages.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return gallery;
    }

    /**
     * The list is measured and laid out into a 1000 x 2000 box first.
     * findViewHolderForAdapterPosition only finds holders that are laid out, so without this the
     * lookup returns null and the click throws.
     */
    private static void tapRow(RecyclerView list, int position, int viewId) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(viewId).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void picksFromASecondAlbumAndReturnsItsPath() {
        ActivityGalleryImages gallery = open("type_image");
        RecyclerView albums = gallery.findViewById(R.id.album_recycle);
        // Three album rows are expected from two folders, so one row is extra to the Camera and
        // Beach folders.
        assertEquals(3, albums.getAdapter().getItemCount());
        tapRow(albums, 2, R.id.thumbnail);
        RecyclerView images = gallery.findViewById(R.id.image_recycle);
        // Picking the row at position 2 narrows the image list to the single Beach picture.
        assertEquals(1, images.getAdapter().getItemCount());
        tapRow(images, 0, R.id.thumbnail);
        assertEquals("Selected 1 images", ((TextView) gallery.findViewById(R.id.tv_count_selected_img)).getText().toString());

        gallery.findViewById(R.id.tvdone).performClick();
        assertTrue(gallery.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        // The result carries the plain file path from the DATA column, not a content URI.
        assertEquals(beach.getPath(), shadowOf(gallery).getResultIntent().getStringExtra("uri"));
        // lastQuery is the cursor DevicePictures handed out, so this proves the activity closed
        // it.
        assertTrue(DevicePictures.lastQuery.isClosed());
    }

    @Test
    public void videoModeListsAClipOverTwoGigabytes() throws Exception {
        // The clip is 3,000,000,000 bytes, above Integer.MAX_VALUE (2,147,483,647). The test
        // checks that the size column is read without the listing breaking.
        File clip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Clips/clip.mp4");
        clip.getParentFile().mkdirs();
        try (RandomAccessFile file = new RandomAccessFile(clip, "rw")) {
            // setLength fixes the file length without the test writing its bytes.
            file.setLength(3_000_000_000L);
        }
        ActivityGalleryImages gallery = open("type_video");
        // Four rows, one more than the image test's three. DevicePictures answers every query from
        // the whole Pictures tree, so the Clips folder adds a row.
        assertEquals(4, ((RecyclerView) gallery.findViewById(R.id.album_recycle)).getAdapter().getItemCount());
        assertTrue(DevicePictures.lastQuery.isClosed());
    }

    @Test
    public void imagePaneShowsTheListItIsHanded() {
        ActivityGalleryImages gallery = open("type_image");
        FragmentGalleryImages pane = (FragmentGalleryImages) gallery.getSupportFragmentManager().findFragmentById(R.id.mimage_fragment);
        ArrayList<ModelImages> one = new ArrayList<>();
        // notifyData is handed a one-item list directly, bypassing the media query, and the pane
        // must show exactly that list.
        one.add(new ModelImages("01/01/2020", "Beach", beach.getPath(), "40", "30", "1"));
        pane.notifyData(one);
        assertEquals(1, ((RecyclerView) gallery.findViewById(R.id.image_recycle)).getAdapter().getItemCount());
    }

    @Test
    public void allImagesComeFirstNewestFirstAndOnlyOneIsPicked() {
        ActivityGalleryImages gallery = open("type_image");
        RecyclerView images = gallery.findViewById(R.id.image_recycle);
        // Before any album is tapped, the image list already holds all three pictures.
        assertEquals(3, images.getAdapter().getItemCount());
        tapRow(images, 0, R.id.thumbnail);
        tapRow(images, 1, R.id.thumbnail);
        // A second pick is refused with a toast, and the first pick stays.
        assertEquals("Please select only one Image", ShadowToast.getTextOfLatestToast());
        gallery.findViewById(R.id.tvdone).performClick();
        // Position 0 is the newest file, one.png, so that is the path returned.
        assertTrue(shadowOf(gallery).getResultIntent().getStringExtra("uri").endsWith("Camera/one.png"));
    }

    @Test
    public void doneWithNothingPickedIsRefused() {
        ActivityGalleryImages gallery = open("type_image");
        gallery.findViewById(R.id.tvdone).performClick();
        assertEquals("Please choose image first", ShadowToast.getTextOfLatestToast());
        assertFalse(gallery.isFinishing());
    }

    @Test
    public void cancelAndClearDropThePick() {
        ActivityGalleryImages gallery = open("type_image");
        RecyclerView images = gallery.findViewById(R.id.image_recycle);
        // Picking row 0 adds it to the picked strip, whose first row's cancel control then removes
        // it.
        tapRow(images, 0, R.id.thumbnail);
        tapRow(gallery.findViewById(R.id.rv_picked_image), 0, R.id.iv_cancel);
        assertEquals("Selected 0 images", ((TextView) gallery.findViewById(R.id.tv_count_selected_img)).getText().toString());

        tapRow(images, 1, R.id.thumbnail);
        gallery.findViewById(R.id.btn_clear).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yesbutton_clear).performClick();
        // Clearing through the confirm dialog sets a differently worded text than the cancel path
        // ("0 Selected" versus "Selected 0 images").
        assertEquals("0 Selected", ((TextView) gallery.findViewById(R.id.tv_count_selected_img)).getText().toString());
        gallery.findViewById(R.id.tvdone).performClick();
        // Done is refused again, because clearing left nothing picked.
        assertFalse(gallery.isFinishing());

        // back first leaves the albums alone, then closes
        gallery.findViewById(R.id.tvback).performClick();
        // The idle lets the first back's posted work run before the second tap.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(gallery.isFinishing());
        gallery.findViewById(R.id.tvback).performClick();
        assertTrue(gallery.isFinishing());
    }
}
