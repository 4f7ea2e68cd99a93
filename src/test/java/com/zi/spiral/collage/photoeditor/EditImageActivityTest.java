/*
 * Robolectric tests of the photo editor and the sticker managers, plus static helpers that
 * CollageTest also imports. The tests drive EditImageActivity through its tool and option lists,
 * stickers, text dialog and filters. They drive the crop library's CropImageActivity and hand its
 * result back to the caller by hand. Checks compare saved or shown pixels, del-control visibility,
 * sticker manager selection and layout sizes.
 */
package com.zi.spiral.collage.photoeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;
import com.theartofdev.edmodo.cropper.CropImageView;
import com.zi.spiral.collage.photoeditor.CustomSticker.ClipArtImageView;
import com.zi.spiral.collage.photoeditor.CustomSticker.ClipArtTextView;
import com.zi.spiral.collage.photoeditor.CustomSticker.StickerManagerImageView;
import com.zi.spiral.collage.photoeditor.CustomSticker.StickerManagerTextView;
import com.zi.spiral.collage.photoeditor.activities.EditImageActivity;
import com.zi.spiral.collage.photoeditor.activities.MainScreen;
import com.zi.spiral.collage.photoeditor.activities.SaveImagePreview;
import com.zi.spiral.collage.photoeditor.others.ImageSticker;
import com.zi.spiral.collage.photoeditor.others.TextStickerModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EditImageActivityTest {

    /**
     * Runs every task already queued on the main looper, such as posted runnables and binding
     * work.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Idles first so the list has bound its holders, and again so work posted by the click runs.
     * Unlike the gallery test's helper, this one does not force a layout, so it relies on the
     * activity's own layout at the configured screen size.
     */
    static void tapRow(RecyclerView list, int position) {
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /**
     * Each of red, green and blue must differ by less than 40, and alpha is ignored. For example,
     * rgb(230, 10, 10) is near RED (differences 25, 10, 10), but rgb(200, 0, 0) is not (55).
     */
    static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40 && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * Takes the centre pixel of an asset image, used as the colour a saved spiral should show at
     * its centre.
     */
    static int assetColor(String path) throws Exception {
        Bitmap asset = BitmapFactory.decodeStream(RuntimeEnvironment.getApplication().getAssets().open(path));
        return asset.getPixel(asset.getWidth() / 2, asset.getHeight() / 2);
    }

    /** Taps Done (or Cancel) on the crop screen started for result, and hands its result back. */
    static void crop(Activity caller, String button) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, started.requestCode);
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // The walk expects the button bar to be the first child of the first child of the content
        // view, with every child a Button. Any other layout makes the casts throw.
        ViewGroup bar = (ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0);
        bar = (ViewGroup) bar.getChildAt(0);
        for (int i = 0; i < bar.getChildCount(); i++) {
            // There is no break, so every button whose text matches is clicked.
            if (((Button) bar.getChildAt(i)).getText().toString().equals(button)) bar.getChildAt(i).performClick();
        }
        // Passes whatever code and intent the crop screen set back through the caller's result
        // handler, just as the system would.
        shadowOf(caller).receiveResult(started.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    /**
     * Depth-first search that checks the root before its children and returns the first match, or
     * null if none matches.
     */
    static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    static EditImageActivity editor(Intent intent) {
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, intent).setup().get();
        idle();
        return editor;
    }

    /**
     * The first idle lets pending edits settle before Save is tapped. The returned file is the
     * path the preview receives in "saveimage".
     */
    static File save(EditImageActivity editor) {
        idle();
        editor.findViewById(R.id.saveImage).performClick();
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveImagePreview.class.getName(), saved.getComponent().getClassName());
        return new File(saved.getStringExtra("saveimage"));
    }

    @Test
    public void spiralFromHomeTileToSavedPicture() throws Exception {
        File photo = DevicePictures.add("Camera", "photo.png", Color.BLUE, 1_000_000L);
        MainScreen home = MainScreenTest.home(true);
        home.findViewById(R.id.spiral_image).performClick();
        // Choosing the gallery option starts the gallery for result, which is answered below with
        // the blue photo's path.
        ShadowDialog.getLatestDialog().findViewById(R.id.from_gallery).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putExtra("uri", photo.getPath()));
        // After the gallery result, the home screen is expected to start the crop screen. Done
        // sends the crop back, and the editor is then started with "from" set to "Spiral".
        crop(home, "Done");
        Intent edit = shadowOf(home).getNextStartedActivity();
        assertEquals("Spiral", edit.getStringExtra("from"));

        EditImageActivity editor = editor(edit);
        tapRow(editor.findViewById(R.id.toolsRecycler), 1);
        RecyclerView spirals = editor.findViewById(R.id.optionsRecycler);
        idle();
        // The click goes to the imgSpiral view inside row 0, not to the row itself.
        spirals.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.imgSpiral).performClick();
        File saved = save(editor);
        assertEquals("Neon Spiral Editor", saved.getParentFile().getName());

        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        int cx = picture.getWidth() / 2, cy = picture.getHeight() / 2;
        // The spiral asset covers the centre, while 400 pixels left of it the blue photo still
        // shows.
        assertTrue(near(picture.getPixel(cx, cy), assetColor("spirals/curved.png")));
        assertTrue(near(picture.getPixel(cx - 400, cy), Color.BLUE));
        // where the photo leaves the frame bare, the file shows what the screen shows
        View screen = editor.getWindow().getDecorView();
        Bitmap shown = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shown));
        int[] frame = new int[2];
        editor.findViewById(R.id.frame).getLocationInWindow(frame);
        // Exact equality: the saved picture's corner must match the on-screen pixel 2 px inside
        // the frame's window position.
        assertEquals(shown.getPixel(frame[0] + 2, frame[1] + 2), picture.getPixel(2, 2));
    }

    @Test
    public void tappingAStickerSelectsItAlone() throws Exception {
        File photo = DevicePictures.add("Camera", "photo.png");
        EditImageActivity editor = editor(new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("BitmapImage", Uri.fromFile(photo).toString()));
        // Both calls add image stickers, which the test expects as the frame's children at indexes
        // 2 and 3.
        editor.onStickersClick("stickers/s1.png");
        editor.onFlaresClick("flares/l2.png");
        RelativeLayout frame = editor.findViewById(R.id.frame);
        ClipArtImageView first = (ClipArtImageView) frame.getChildAt(2), second = (ClipArtImageView) frame.getChildAt(3);
        assertEquals(View.INVISIBLE, first.findViewById(R.id.del).getVisibility());
        // The sticker added last is the selected one, so only its del control shows.
        assertEquals(View.VISIBLE, second.findViewById(R.id.del).getVisibility());
        long now = SystemClock.uptimeMillis();
        first.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 200, 200, 0));
        // Touching the first sticker selects it and hides the second one's del control.
        assertEquals(View.VISIBLE, first.findViewById(R.id.del).getVisibility());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.del).getVisibility());
        // A click on the frame itself clears the selection.
        frame.performClick();
        assertEquals(View.INVISIBLE, first.findViewById(R.id.del).getVisibility());
    }

    @Test
    public void textToolAddsATextSticker() throws Exception {
        EditImageActivity editor = editor(new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("BitmapImage", Uri.fromFile(DevicePictures.add("Camera", "photo.png")).toString()));
        // Tool row 4 opens a text dialog. Its EditText is found by type because the dialog's
        // layout has no ID used here.
        tapRow(editor.findViewById(R.id.toolsRecycler), 4);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class);
        input.setText("Hello");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        RelativeLayout frame = editor.findViewById(R.id.frame);
        // The new text sticker is expected as the frame's child at index 2, selected, with its del
        // control visible.
        ClipArtTextView text = (ClipArtTextView) frame.getChildAt(2);
        assertEquals("Hello", text.getTextView().getText().toString());
        assertEquals(View.VISIBLE, text.findViewById(R.id.del).getVisibility());

        // turned a quarter, a drag of (30, 40) runs 40 along the sticker's width and -30 along its
        // height; each side moves twice that, give or take the pixel the projection truncates
        text.setRotation(90);
        // The sizes are read before the drag so the new layout parameters can be compared with
        // them.
        int width = text.getWidth(), height = text.getHeight();
        View scale = text.findViewById(R.id.sacle);
        long now = SystemClock.uptimeMillis();
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        scale.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 130, 140, 0));
        assertEquals(width + 80, text.getLayoutParams().width, 2);
        assertEquals(height - 60, text.getLayoutParams().height, 2);
    }

    @Test
    public void stickerManagersFollowRemovalsAndViewOnlyAdds() throws Exception {
        // A tiny bitmap is enough, since only selection tracking is tested here.
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        StickerManagerImageView images = new StickerManagerImageView(RuntimeEnvironment.getApplication());
        ClipArtImageView[] views = new ClipArtImageView[3];
        for (int i = 0; i < 3; i++) {
            views[i] = new ClipArtImageView(RuntimeEnvironment.getApplication(), bitmap);
            images.addView(new ImageSticker(views[i], "sticker" + i));
        }
        // After removing the first sticker, the selection must still point at "sticker2", even
        // though its position in the list moved down by one. Removing the selected sticker must
        // leave no current sticker.
        images.setCurrentSelectedIndex(views[2]);
        images.removeView(views[0]);
        assertEquals("sticker2", images.getCurrentSticker().getAssetPath());
        images.removeView(views[2]);
        assertNull(images.getCurrentSticker());

        StickerManagerTextView texts = new StickerManagerTextView(RuntimeEnvironment.getApplication(), null);
        ClipArtTextView[] labels = new ClipArtTextView[3];
        for (int i = 0; i < 3; i++) labels[i] = new ClipArtTextView(RuntimeEnvironment.getApplication(), "label" + i, null);
        // One label is added as a bare view and two as models. Removing the bare view must not
        // shift the selection off "label2".
        texts.addView(labels[0]);
        texts.addView(new TextStickerModel(labels[1], "label1"));
        texts.addView(new TextStickerModel(labels[2], "label2"));
        texts.setCurrentSelectedIndex(labels[2]);
        assertEquals("label2", texts.getCurrentStickerModel().getText());
        texts.removeView(labels[0]);
        assertEquals("label2", texts.getCurrentStickerModel().getText());
        texts.removeView(labels[2]);
        // Removing the selected label resets selectedIndex to -1.
        assertEquals(-1, texts.selectedIndex);
    }

    @Test
    public void negativeFilterInvertsThePhoto() throws Exception {
        // The negative of rgb(200, 100, 50) is 255 minus each channel, giving rgb(55, 155, 205),
        // which is checked exactly below.
        File photo = DevicePictures.add("Camera", "photo.png", Color.rgb(200, 100, 50), 1_000L);
        EditImageActivity editor = editor(new Intent(RuntimeEnvironment.getApplication(), EditImageActivity.class)
                .putExtra("BitmapImage", Uri.fromFile(photo).toString()));
        tapRow(editor.findViewById(R.id.toolsRecycler), 3);
        // Tool row 3 lists filters, option 4 applies the negative, and option 0 restores the
        // original colours exactly.
        tapRow(editor.findViewById(R.id.optionsRecycler), 4);
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(55, 155, 205), shown.getPixel(5, 5));
        tapRow(editor.findViewById(R.id.optionsRecycler), 0);
        shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.photo)).getDrawable()).getBitmap();
        assertEquals(Color.rgb(200, 100, 50), shown.getPixel(5, 5));
    }

    @Test
    public void cropFrameCutsThePictureAndCancelReturnsNothing() throws Exception {
        File photo = DevicePictures.add("Camera", "photo.png");
        MainScreen home = MainScreenTest.home(true);
        // Starts the crop library directly from the home screen with the default 40 x 30 red
        // photo.
        CropImage.activity(Uri.fromFile(photo)).start(home);
        ShadowActivity.IntentForResult started = shadowOf(home).getNextStartedActivityForResult();
        CropImageActivity cropper = Robolectric.buildActivity(CropImageActivity.class, started.intent).setup().get();
        // The CropImageView is expected as the second child of the content view's first child.
        CropImageView view = (CropImageView) ((ViewGroup) ((ViewGroup) cropper.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        // the 40 x 30 picture fills the view's width: drag its left edge to the middle
        float scale = view.getWidth() / 40f, top = (view.getHeight() - 30 * scale) / 2;
        long now = SystemClock.uptimeMillis();
        // The touch lands at x 1 on the left edge at mid-height (row 15 of 30). It moves to
        // picture column 20, cutting the crop to the right half.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, top + 15 * scale, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 20 * scale, top + 15 * scale, 0));
        Bitmap cropped = view.getCroppedImage();
        // The crop keeps columns 20 to 39 at the full 30-row height.
        assertEquals(20, cropped.getWidth());
        assertEquals(30, cropped.getHeight());

        CropImage.activity(Uri.fromFile(photo)).start(home);
        // Cancel hands back a cancelled result. The loop then drains every activity the home
        // screen started, and none may be the editor.
        crop(home, "Cancel");
        for (Intent next; (next = shadowOf(home).getNextStartedActivity()) != null; ) {
            assertTrue(!next.getComponent().getClassName().equals(EditImageActivity.class.getName()));
        }
    }
}
