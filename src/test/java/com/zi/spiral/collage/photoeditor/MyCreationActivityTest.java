/*
 * Covers the My Creations list: pictures saved into its storage folder appear newest first, a tap
 * opens the preview, a long press enters selection mode with a bottom bar for delete, share and
 * select-all, and an empty folder shows a not-found label. The creation helper writes the pictures
 * and sets their modification times before the activity is built, since the list is filled during
 * setup. The touch helper replays real touch sequences on a row so the list's own tap and
 * long-press handling runs. SaveImagePreviewTest reuses creation to make its picture.
 */
package com.zi.spiral.collage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.activities.MyCreationActivity;
import com.zi.spiral.collage.photoeditor.activities.SaveImagePreview;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class MyCreationActivityTest {

    /** Saves a picture into My Creations' folder, dated as given. */
    static File creation(String name, long modified) throws Exception {
        // Creates the folder when absent; mkdirs is harmless when it already exists.
        File folder = new File(Environment.getExternalStorageDirectory(), "Neon Spiral Editor");
        folder.mkdirs();
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 10x10 ARGB bitmap compressed to PNG at quality 100 gives a small real image file.
            Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The timestamp is set after writing, since writing would otherwise replace it; the list
        // orders rows by it.
        file.setLastModified(modified);
        return file;
    }

    private static void touch(RecyclerView list, int position, boolean hold) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // getLeft and getTop are relative to the RecyclerView, so this is the row centre in the
        // list's own coordinates, which dispatchTouchEvent expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding the clock for one second past DOWN lets the long-press timeout fire, turning the
        // gesture into a long click instead of a tap.
        if (hold) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click or long-click work posted after UP so its effects are visible to the
        // caller.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(MyCreationActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Before
    public void freshStorage() {
        // Runs before every test; SaveImagePreviewTest.open calls it too before building its
        // screen.
        Screens.forgetFileProviderRoots();
    }

    @Test
    public void listsNewestFirstAndDeletesTheSelection() throws Exception {
        File older = creation("older.png", 1_600_000_000_000L);
        File newer = creation("newer.png", 1_700_000_000_000L);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.creationRecycler);
        assertEquals(2, list.getAdapter().getItemCount());

        // Row 0 must be the newer file, since its timestamp is the larger of the two.
        touch(list, 0, false);
        Intent preview = shadowOf(creations).getNextStartedActivity();
        assertEquals(SaveImagePreview.class.getName(), preview.getComponent().getClassName());
        assertEquals(newer.getPath(), preview.getStringExtra("saveimage"));

        touch(list, 0, true);
        assertEquals(View.VISIBLE, creations.findViewById(R.id.bottomoptionbar).getVisibility());
        creations.findViewById(R.id.actiondelete).performClick();
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming runs the delete; after idling only the selected newer file is gone, the list
        // drops to one row and the bar hides.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        assertTrue(older.exists());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(View.GONE, creations.findViewById(R.id.bottomoptionbar).getVisibility());
    }

    @Test
    public void selectAllSharesEveryPictureAndDeselectAllClears() throws Exception {
        creation("a.png", 1_600_000_000_000L);
        creation("b.png", 1_700_000_000_000L);
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        RecyclerView list = creations.findViewById(R.id.creationRecycler);
        // Long-pressing row 1 starts selection with one picture chosen, so the button first reads
        // "Select All".
        touch(list, 1, true);
        assertEquals("Select All", text(creations, R.id.actionselect_all));
        creations.findViewById(R.id.actionselect_all).performClick();
        assertEquals("Deselect All", text(creations, R.id.actionselect_all));
        creations.findViewById(R.id.actionselect_all).performClick();
        assertEquals("Select All", text(creations, R.id.actionselect_all));
        // After deselecting everything, share must start nothing.
        creations.findViewById(R.id.actionshare).performClick();
        assertEquals(null, shadowOf(creations).getNextStartedActivity());

        creations.findViewById(R.id.actionselect_all).performClick();
        creations.findViewById(R.id.actionshare).performClick();
        Intent chooser = shadowOf(creations).getNextStartedActivity();
        // The share is wrapped in a chooser; both pictures travel as content Uris from the app's
        // file provider.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        ArrayList<Uri> pictures = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, pictures.size());
        assertEquals("com.zi.spiral.collage.photoeditor.provider", pictures.get(0).getAuthority());
    }

    @Test
    public void listsPicturesWhateverTheTimeZone() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Forces a non-default zone so the listing is checked where local time differs from the
        // default.
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Paris"));
        try {
            creation("paris.png", 1_700_000_000_000L);
            MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
            assertEquals(1, ((RecyclerView) creations.findViewById(R.id.creationRecycler)).getAdapter().getItemCount());
        } finally {
            // The default zone is JVM-wide, so it is put back even when an assertion fails,
            // keeping other tests unaffected.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void emptyFolderShowsNotFound() {
        // No picture is created, so the list is empty and the label shows in its place.
        MyCreationActivity creations = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        assertEquals(View.VISIBLE, creations.findViewById(R.id.tvnoFile).getVisibility());
        assertEquals(View.GONE, creations.findViewById(R.id.creationRecycler).getVisibility());
    }
}
