/*
 * Shows one image in a zoomable view, loading the path from the "saveimage" extra with Glide; the
 * back button finishes the activity.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.jsibbold.zoomage.ZoomageView;
import com.zi.spiral.collage.photoeditor.R;

public class PreviewImage extends AppCompatActivity {
    ZoomageView mPreviewImage;
    ImageView mBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_preview_image);

        mPreviewImage = findViewById(R.id.previewImage);
        mBack = findViewById(R.id.backButton);
        // SaveImagePreview passes its saved file path under this key.
        String image_path = this.getIntent().getStringExtra("saveimage");
        Glide.with(this).load(image_path).into(mPreviewImage);
        mBack.setOnClickListener(view -> finish());


    }
}
