package com.zi.spiral.collage.photoeditor.sketchimage;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.adapter.HorizontalRecyclerViewAdapter;
import com.zi.spiral.collage.photoeditor.gallery.ActivityGalleryImages;
import com.zi.spiral.collage.photoeditor.helper.Utilityy;
import com.zi.spiral.collage.photoeditor.others.RecyclerTouchListener;
import com.zi.spiral.collage.photoeditor.others.SketchFilterModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Pencil sketches of a photo taken with the camera ("ic_camera" true) or picked from the gallery.
 * The strip offers the original and a few sketch filters computed from the photo's pixels; Save
 * writes the shown picture into the creations folder and opens SaveImagePreview.
 */
public class SketchActivity extends AppCompatActivity {

    private static final int CAMERA_REQUEST = 1888;
    private static final int GALLERY_REQUEST = 201;
    /** Longest side a photo is sketched at. */
    private static final int MAX_SIDE = 1024;

    ImageView sketchImage;
    List<SketchFilterModel> filters = new ArrayList<>();
    HorizontalRecyclerViewAdapter adapter;
    Bitmap photo, shown;
    File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sketch);
        ((Toolbar) findViewById(R.id.toolbar)).setTitle("Sketch");
        sketchImage = findViewById(R.id.sketchImage);
        filters.add(new SketchFilterModel(R.drawable.sketch_original, "Original"));
        filters.add(new SketchFilterModel(R.drawable.sketch_pencil, "Pencil"));
        filters.add(new SketchFilterModel(R.drawable.sketch_dark, "Dark pencil"));
        filters.add(new SketchFilterModel(R.drawable.sketch_colour, "Colour pencil"));
        filters.get(0).setSelected(true);
        RecyclerView strip = findViewById(R.id.sketchFilters);
        strip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        adapter = new HorizontalRecyclerViewAdapter(this, filters);
        strip.setAdapter(adapter);
        strip.addOnItemTouchListener(new RecyclerTouchListener(this, strip, new RecyclerTouchListener.ClickListener() {
            @Override
            public void onClick(View view, int position) {
                applyFilter(position);
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));
        findViewById(R.id.saveSketch).setOnClickListener(v -> save());

        if (getIntent().getBooleanExtra("ic_camera", false)) {
            takePhoto();
        } else {
            Intent intent = new Intent(this, ActivityGalleryImages.class);
            intent.putExtra("type", "type_image");
            intent.putExtra("color", 3);
            startActivityForResult(intent, GALLERY_REQUEST);
        }
    }

    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "sketch.jpg");
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        if (intent.resolveActivity(getPackageManager()) == null) {
            Utilityy.showToast(this, "No camera app found");
            finish();
            return;
        }
        startActivityForResult(intent, CAMERA_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        String path = null;
        if (resultCode == RESULT_OK && requestCode == CAMERA_REQUEST) {
            path = photoFile.getPath();
        } else if (resultCode == RESULT_OK && requestCode == GALLERY_REQUEST && data != null) {
            path = data.getStringExtra("uri");
        }
        Bitmap picked = path == null ? null : BitmapFactory.decodeFile(path);
        if (picked == null) {
            finish();
            return;
        }
        float scale = Math.min(1f, MAX_SIDE / (float) Math.max(picked.getWidth(), picked.getHeight()));
        photo = scale < 1f ? Bitmap.createScaledBitmap(picked, Math.round(picked.getWidth() * scale), Math.round(picked.getHeight() * scale), true) : picked;
        applyFilter(0);
    }

    private void applyFilter(int position) {
        for (int i = 0; i < filters.size(); i++) {
            filters.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
        if (photo == null) return;
        shown = position == 0 ? photo : sketch(photo, position);
        sketchImage.setImageBitmap(shown);
    }

    /**
     * The pencil sketch: the grey picture colour-dodged with its blurred negative, so flat areas
     * turn to paper white and edges to pencil strokes. Style 2 darkens the strokes, style 3 tints
     * them with the photo's colours.
     */
    static Bitmap sketch(Bitmap source, int style) {
        int width = source.getWidth(), height = source.getHeight();
        int[] pixels = new int[width * height];
        source.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] grey = new int[pixels.length];
        int[] negative = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int c = pixels[i];
            grey[i] = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            negative[i] = 255 - grey[i];
        }
        int[] blurred = blur(negative, width, height, 4);
        int[] out = new int[pixels.length];
        for (int i = 0; i < pixels.length; i++) {
            int value = blurred[i] >= 255 ? 255 : Math.min(255, grey[i] * 255 / (255 - blurred[i]));
            if (style == 2) value = value * value / 255;
            int c = pixels[i];
            out[i] = style == 3
                    ? Color.argb(Color.alpha(c), Color.red(c) * value / 255, Color.green(c) * value / 255, Color.blue(c) * value / 255)
                    : Color.argb(Color.alpha(c), value, value, value);
        }
        return Bitmap.createBitmap(out, width, height, Bitmap.Config.ARGB_8888);
    }

    /** Box blur of the given radius, across then down. */
    private static int[] blur(int[] values, int width, int height, int radius) {
        int[] across = new int[values.length];
        int[] down = new int[values.length];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int sum = 0, count = 0;
                for (int k = Math.max(0, x - radius); k <= Math.min(width - 1, x + radius); k++, count++) {
                    sum += values[y * width + k];
                }
                across[y * width + x] = sum / count;
            }
        }
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                int sum = 0, count = 0;
                for (int k = Math.max(0, y - radius); k <= Math.min(height - 1, y + radius); k++, count++) {
                    sum += across[k * width + x];
                }
                down[y * width + x] = sum / count;
            }
        }
        return down;
    }

    private void save() {
        if (shown == null) return;
        Intent intent = Utilityy.saveCreation(this, shown);
        if (intent == null) return;
        intent.putExtra("flagg", true);
        startActivity(intent);
    }
}
