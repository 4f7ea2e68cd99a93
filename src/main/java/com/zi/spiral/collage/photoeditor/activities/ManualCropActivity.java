/*
 * Opens the image whose URI arrives in the starting intent, decodes it and turns it upright by its
 * EXIF orientation. Each time the screen resumes, it places a new free-hand crop view over that
 * image. When the crop view's dialog is confirmed, the editor opens for a result with request code
 * 101. The image path and skip flag from that result are then passed back to this screen's caller.
 * Closing instead moves to the other crop screen with the same URI.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.admanager.MyApplication;
import com.zi.spiral.collage.photoeditor.helper.FreeHandCropView;

import java.io.FileDescriptor;
import java.io.IOException;
import java.io.InputStream;

public class ManualCropActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String EXTRA_URI = "";
    private ImageButton btnClose;
    private FrameLayout container;
    private Button btnSave;
    private ImageButton btnReset;
    /**
     * Decoded once in onCreate and reused by every crop view built in onResume; if onCreate gets
     * past its null check, this is non-null.
     */
    private Bitmap bitmap;
    Uri imageUri;

    /**
     * onCreate reads the URI back under the same key, so both sides must use EXTRA_URI.
     */
    public static Intent callingIntent(Context context, Uri uri) {
        Intent intent = new Intent(context, ManualCropActivity.class);
        intent.putExtra(EXTRA_URI, uri);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.effectcolor));
        setContentView(R.layout.activity_manual_crop);
        btnClose = findViewById(R.id.btnClose);
        btnSave = findViewById(R.id.btnSave);
        container = findViewById(R.id.container);
        btnReset = findViewById(R.id.btnReset);
        Intent intent = getIntent();
        // The starting intent must carry the URI: the next line dereferences it.
        imageUri = intent.getParcelableExtra(EXTRA_URI);
        // The orientation is read first, from its own stream, because BitmapFactory does not apply
        // EXIF rotation when decoding.
        int rotation = getCameraPhotoOrientation(this, imageUri, imageUri.getPath());
        Log.e("rotate", "check" + rotation);
        ParcelFileDescriptor parcelFileDescriptor;
        try {
            // The descriptor is closed right after decoding because decodeFileDescriptor has read
            // the whole image by the time it returns. On IOException the bitmap stays null, and the
            // screen closes with a message below.
            parcelFileDescriptor = getContentResolver().openFileDescriptor(imageUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor);
            parcelFileDescriptor.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (bitmap == null) {
            Toast.makeText(this, "Could not open the picture", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The photo is turned upright as its EXIF orientation asks.
        if (rotation != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(rotation);
            // For 90 or 270 degrees width and height swap, e.g. a 4000x3000 bitmap becomes
            // 3000x4000; filtering smooths the resampled pixels.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        FrameLayout ad_view_container = findViewById(R.id.ad_view_container);
        MyApplication.showNativeBanner(ad_view_container);
        // Only close is wired here; the save and reset buttons are handed to the crop view built
        // in addFreeHandCropView.
        btnClose.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps a return from the editor from stacking a second crop view over the
        // first; each resume starts a fresh crop over the same bitmap.
        container.removeAllViews();
        addFreeHandCropView();
    }

    private void addFreeHandCropView() {
        FreeHandCropView.ImageCropListener imageCropListener = new FreeHandCropView.ImageCropListener() {

            @Override
            public void onClickDialogPositiveButton() {
                Intent intent = new Intent(ManualCropActivity.this, EditImageActivity.class);
                intent.putExtra("crop", true);
                intent.putExtra("from", "Crop");
                // Request code 101 is the one onActivityResult matches.
                startActivityForResult(intent, 101);
            }

            @Override
            public void onClickDialogNegativeButton() {
            }
        };
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        container.addView(new FreeHandCropView(this, bitmap, imageCropListener, btnSave, btnReset), layoutParams);
    }

    @Override
    public void onClick(View v) {
        // The URI goes to CropActivity as a string under "BitmapImage", and this screen finishes,
        // so back does not return to it.
        if (btnClose == v) {
            Intent intent = new Intent(this, CropActivity.class);
            intent.putExtra("BitmapImage", imageUri.toString());
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled editor leaves this screen open; a confirmed one copies its path and skip
        // flag (false if absent) into a fresh result and finishes.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            String imagePath = data.getStringExtra("imagePath");
            Intent intent = new Intent();
            intent.putExtra("imagePath", imagePath);
            intent.putExtra("skip", data.getBooleanExtra("skip", false));
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Maps the EXIF orientation of the image at imageUri, a file or content URI, to degrees: 90,
     * 180 or 270. Any other tag value, a missing tag, or any exception gives 0.
     */
    public int getCameraPhotoOrientation(Context context, Uri imageUri, String imagePath) {
        int rotate = 0;
        try {
            context.getContentResolver().notifyChange(imageUri, null);
            InputStream in = context.getContentResolver().openInputStream(imageUri);
            // The constructor reads the tags from the stream, so the stream can be closed right
            // after.
            ExifInterface exif = new ExifInterface(in);
            in.close();
            int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // E.g. a tag of ORIENTATION_ROTATE_90 gives 90, which onCreate applies with postRotate
            // as a clockwise turn.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_270:
                    rotate = 270;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    rotate = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    rotate = 90;
                    break;
            }
            Log.i("RotateImage", "Exif orientation: " + orientation);
            Log.i("RotateImage", "Rotate value: " + rotate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rotate;
    }
}
