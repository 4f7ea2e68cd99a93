/*
 * Loads the picture named by the BitmapImage extra, a Uri string, into a crop view asynchronously.
 * Crop writes the cropped bitmap as a PNG into the cache and passes that file's Uri to
 * EditImageActivity under the same extra, tagged from Effects. Freehand hands the original Uri to
 * ManualCropActivity instead. Both paths finish this screen, so going back skips it.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.helper.Utilityy;
import com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.databinding.ActivityImageCroppingBinding;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The effects crop: shows "BitmapImage" with a crop frame. Crop opens the editor with the cropped
 * picture; Freehand opens ManualCropActivity for a freehand cut-out.
 */
public class CropActivity extends AppCompatActivity {

    ActivityImageCroppingBinding binding;
    Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.effectcolorDark));
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_cropping);
        binding.title.setText("Crop");
        // Uri.parse throws on a null string, so the BitmapImage extra must be present.
        imageUri = Uri.parse(getIntent().getStringExtra("BitmapImage"));
        binding.cropImageView.setImageUriAsync(imageUri);
        binding.toolbar2.findViewById(R.id.freehand).setOnClickListener(v -> {
            startActivity(ManualCropActivity.callingIntent(this, imageUri));
            finish();
        });
        binding.toolbar2.findViewById(R.id.crop).setOnClickListener(v -> crop());
    }

    private void crop() {
        Bitmap cropped = binding.cropImageView.getCroppedImage();
        // A null crop result stops here with a message, and the screen stays open so the user can
        // retry.
        if (cropped == null) {
            Utilityy.showToast(this, "Could not open the picture");
            return;
        }
        // The file name is fixed, so each crop overwrites the previous one in the cache, and the
        // editor decodes from this file.
        File file = new File(getCacheDir(), "effects_crop.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality value and keeps transparency.
            cropped.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Utilityy.showToast(this, "Could not crop the picture");
            return;
        }
        Intent intent = new Intent(this, EditImageActivity.class);
        intent.putExtra("BitmapImage", Uri.fromFile(file).toString());
        intent.putExtra("from", "Effects");
        startActivity(intent);
        finish();
    }
}
