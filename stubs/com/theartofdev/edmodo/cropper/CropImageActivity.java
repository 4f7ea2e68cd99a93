/*
 * Stand-in for the edmodo cropper's crop screen: shows the picture in a CropImageView; Done writes
 * the cropped pixels to a file in the cache and returns its uri, Cancel returns RESULT_CANCELED.
 */
package com.theartofdev.edmodo.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class CropImageActivity extends Activity {

    private CropImageView cropImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        Button cancel = new Button(this);
        cancel.setText("Cancel");
        cancel.setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        Button done = new Button(this);
        done.setText("Done");
        done.setOnClickListener(v -> crop());
        bar.addView(cancel);
        bar.addView(done);
        root.addView(bar);
        cropImageView = new CropImageView(this);
        root.addView(cropImageView, new LinearLayout.LayoutParams(-1, 0, 1f));
        setContentView(root);
        cropImageView.setImageUriAsync(getIntent().getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_SOURCE));
    }

    private void crop() {
        // Cropping and writing happen on the click's thread and as PNG, while the library's crop
        // screen saves in the background and as JPEG by default.
        Bitmap cropped = cropImageView.getCroppedImage();
        if (cropped == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        File file = new File(getCacheDir(), "cropped_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            e.printStackTrace();
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent result = new Intent();
        // The extra holds a bare Uri, where the library puts a parcelable CropImage.ActivityResult
        // under this key.
        result.putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, Uri.fromFile(file));
        setResult(RESULT_OK, result);
        finish();
    }
}
