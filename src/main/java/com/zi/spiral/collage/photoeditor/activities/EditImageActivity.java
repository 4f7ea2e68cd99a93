/*
 * Keeps the decoded photo in original and layers edits over it inside frame. Asset pictures become
 * ClipArtImageView stickers and typed text becomes ClipArtTextView stickers, each registered with
 * one of two managers that track selection. Tool taps arrive in onToolSelected, which fills the
 * shared options strip with an adapter whose items call back into the on...Click methods, opens
 * the gallery for a wallpaper, or asks for text. Filters never change original; each one redraws
 * it through a colour matrix into a new bitmap, so NONE restores it. Saving clears both selections
 * first and then captures the whole frame as one bitmap.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.CustomSticker.ClipArtImageView;
import com.zi.spiral.collage.photoeditor.CustomSticker.ClipArtTextView;
import com.zi.spiral.collage.photoeditor.CustomSticker.StickerManagerImageView;
import com.zi.spiral.collage.photoeditor.CustomSticker.StickerManagerTextView;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.adapter.AlphabetsAdapter;
import com.zi.spiral.collage.photoeditor.adapter.EffectsToolsAdapter;
import com.zi.spiral.collage.photoeditor.adapter.FlaresAdapter;
import com.zi.spiral.collage.photoeditor.adapter.SpiralAdapter;
import com.zi.spiral.collage.photoeditor.adapter.StickerAdapter;
import com.zi.spiral.collage.photoeditor.adapter.TextualAdapter;
import com.zi.spiral.collage.photoeditor.callbacklistener.FilterListener;
import com.zi.spiral.collage.photoeditor.gallery.ActivityGalleryImages;
import com.zi.spiral.collage.photoeditor.helper.FreeHandCropView;
import com.zi.spiral.collage.photoeditor.helper.Utilityy;
import com.zi.spiral.collage.photoeditor.others.ImageSticker;
import com.zi.spiral.collage.photoeditor.others.TextStickerModel;
import com.zi.spiral.collage.photoeditor.tools.ToolType;

import java.io.IOException;
import java.io.InputStream;

import ja.burhanrashid52.photoeditor.PhotoFilter;

/**
 * The editor: the photo ("BitmapImage", or the freehand cut-out when "crop" is set) in a frame
 * where spirals, stickers, flares, alphabets, textual art and text are added as movable stickers,
 * a filter recolours the photo and a wallpaper lies behind it. Save writes the frame into the
 * creations folder and opens SaveImagePreview.
 */
public class EditImageActivity extends AppCompatActivity implements EffectsToolsAdapter.OnItemSelected, FilterListener {

    /**
     * The request code that onActivityResult matches to recognise the wallpaper pick.
     */
    private static final int WALLPAPER_REQUEST = 301;
    /** The PhotoFilter values a colour matrix expresses; PhotoEditor's own filters need GL. */
    private static final PhotoFilter[] FILTERS = {PhotoFilter.NONE, PhotoFilter.BRIGHTNESS, PhotoFilter.CONTRAST,
            PhotoFilter.GRAY_SCALE, PhotoFilter.NEGATIVE, PhotoFilter.SATURATE, PhotoFilter.SEPIA, PhotoFilter.TEMPERATURE};

    RelativeLayout frame;
    ImageView photo, wallpaper;
    RecyclerView optionsRecycler;
    /**
     * There is one manager per sticker kind. Selecting a sticker in one manager is always paired
     * with clearing the other, as both add paths here do.
     */
    StickerManagerImageView imageStickers;
    StickerManagerTextView textStickers;
    /**
     * The unfiltered photo. Every filter starts from it, and it stays null when no picture could
     * be read.
     */
    Bitmap original;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_image);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Edit");
        frame = findViewById(R.id.frame);
        photo = findViewById(R.id.photo);
        wallpaper = findViewById(R.id.wallpaper);
        optionsRecycler = findViewById(R.id.optionsRecycler);
        optionsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        RecyclerView toolsRecycler = findViewById(R.id.toolsRecycler);
        toolsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        toolsRecycler.setAdapter(new EffectsToolsAdapter(this));
        imageStickers = new StickerManagerImageView(this);
        textStickers = new StickerManagerTextView(this, getSupportFragmentManager());
        // A tap on empty frame space deselects every sticker. ClipArtImageView's delete also
        // triggers this click before it removes itself.
        frame.setOnClickListener(v -> {
            imageStickers.setNoneSelectedIndex();
            textStickers.setNoneSelectedIndex();
        });
        findViewById(R.id.saveImage).setOnClickListener(v -> save());

        String image = getIntent().getStringExtra("BitmapImage");
        // The crop flag takes precedence over BitmapImage. The bitmap then comes from the static
        // FreeHandCropView.croppedBitmap, so a freehand save must have set it before this screen
        // opens.
        if (getIntent().getBooleanExtra("crop", false)) {
            original = FreeHandCropView.croppedBitmap;
        } else if (image != null) {
            original = decode(Uri.parse(image));
        }
        // With neither source, or after a failed decode, original is null and the view shows
        // nothing. onFilterSelected then returns early.
        photo.setImageBitmap(original);
    }

    private Bitmap decode(Uri uri) {
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            // A failed open or read is logged and yields null, and data that cannot be decoded
            // also yields null.
            return BitmapFactory.decodeStream(in);
        } catch (IOException | SecurityException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void onToolSelected(ToolType toolType) {
        // The strip is shown for every tool. Wallpaper and TEXT set no adapter, so the previous
        // options stay in it.
        optionsRecycler.setVisibility(View.VISIBLE);
        switch (toolType) {
            case Wallpaper:
                Intent intent = new Intent(this, ActivityGalleryImages.class);
                intent.putExtra("type", "type_image");
                intent.putExtra("color", 2);
                // The chosen image comes back in onActivityResult under WALLPAPER_REQUEST.
                startActivityForResult(intent, WALLPAPER_REQUEST);
                break;
            case SPIRAL:
                optionsRecycler.setAdapter(new SpiralAdapter(this));
                break;
            case STICKER:
                optionsRecycler.setAdapter(new StickerAdapter(this));
                break;
            case Flares:
                optionsRecycler.setAdapter(new FlaresAdapter(this));
                break;
            case Alphabets:
                optionsRecycler.setAdapter(new AlphabetsAdapter(this));
                break;
            case Textual:
                optionsRecycler.setAdapter(new TextualAdapter(this));
                break;
            case FILTER:
                optionsRecycler.setAdapter(new FilterAdapter());
                break;
            case TEXT:
                askForText();
                break;
        }
    }

    /**
     * Each of the five on...Click methods receives an asset path from its option adapter, and all
     * of them add the same kind of picture sticker.
     */
    public void onSpiralsClick(String assetPath) {
        addImageSticker(assetPath);
    }

    public void onStickersClick(String assetPath) {
        addImageSticker(assetPath);
    }

    public void onFlaresClick(String assetPath) {
        addImageSticker(assetPath);
    }

    public void onAlphaClick(String assetPath) {
        addImageSticker(assetPath);
    }

    public void onTextualClick(String assetPath) {
        addImageSticker(assetPath);
    }

    private void addImageSticker(String assetPath) {
        Bitmap bitmap;
        // Decodes the image from the app's assets. A missing asset shows a toast and adds nothing.
        try (InputStream in = getAssets().open(assetPath)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            Toast.makeText(this, "Sticker not found", Toast.LENGTH_SHORT).show();
            return;
        }
        ClipArtImageView sticker = new ClipArtImageView(this, bitmap);
        // Reuses the 400 by 400 params the sticker set on itself, so the frame and the sticker's
        // drag and scale handlers share one params object.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) sticker.getLayoutParams();
        // Centers the sticker; for example, a 1000-pixel-wide frame gives leftMargin 300. Before
        // the frame is laid out its size is 0, and the margins come out as -200.
        params.leftMargin = (frame.getWidth() - params.width) / 2;
        params.topMargin = (frame.getHeight() - params.height) / 2;
        frame.addView(sticker, params);
        imageStickers.addView(new ImageSticker(sticker, assetPath));
        imageStickers.setListener(sticker);
        textStickers.setNoneSelectedIndex();
        // The new sticker becomes the only selection: text stickers are cleared first, then this
        // one is selected.
        imageStickers.setCurrentSelectedIndex(sticker);
    }

    private void askForText() {
        EditText input = new EditText(this);
        new AlertDialog.Builder(this).setTitle("Add text").setView(input)
                .setPositiveButton("Add", (dialog, which) -> {
                    String text = input.getText().toString();
                    // Blank or whitespace-only input closes the dialog without adding anything.
                    if (text.trim().isEmpty()) return;
                    ClipArtTextView sticker = new ClipArtTextView(this, text, getSupportFragmentManager());
                    // Added with whatever layout params the sticker already carries, or the
                    // frame's defaults if it has none.
                    frame.addView(sticker);
                    textStickers.addView(new TextStickerModel(sticker, text));
                    textStickers.setListener(sticker);
                    imageStickers.setNoneSelectedIndex();
                    textStickers.setCurrentSelectedIndex(sticker);
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    @Override
    public void onFilterSelected(PhotoFilter photoFilter) {
        if (original == null) return;
        ColorMatrix matrix = colorMatrix(photoFilter);
        // NONE, or any filter without a matrix, shows original itself.
        if (matrix == null) {
            photo.setImageBitmap(original);
            return;
        }
        // A fresh full-size ARGB_8888 bitmap is made each time, so filters never stack. For
        // example, picking BRIGHTNESS and then CONTRAST gives contrast alone.
        Bitmap filtered = Bitmap.createBitmap(original.getWidth(), original.getHeight(), Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        new Canvas(filtered).drawBitmap(original, 0, 0, paint);
        photo.setImageBitmap(filtered);
    }

    /**
     * Returns a 4x5 colour matrix for the filters listed in FILTERS and null for any other. Each
     * row computes one output channel as weights of R, G, B and A plus an offset, with results
     * clamped to 0..255. For example, BRIGHTNESS adds 40 to every colour channel, so 100 becomes
     * 140 and 230 clamps to 255.
     */
    static ColorMatrix colorMatrix(PhotoFilter filter) {
        ColorMatrix matrix = new ColorMatrix();
        switch (filter) {
            case BRIGHTNESS:
                matrix.set(new float[]{1, 0, 0, 0, 40, 0, 1, 0, 0, 40, 0, 0, 1, 0, 40, 0, 0, 0, 1, 0});
                return matrix;
            case CONTRAST:
                // Applies contrast 1.5 around mid-grey, where the offset -64 is (1 - 1.5) * 128.
                // So 128 stays 128 and 200 becomes 236.
                matrix.set(new float[]{1.5f, 0, 0, 0, -64, 0, 1.5f, 0, 0, -64, 0, 0, 1.5f, 0, -64, 0, 0, 0, 1, 0});
                return matrix;
            case GRAY_SCALE:
                matrix.setSaturation(0);
                return matrix;
            case NEGATIVE:
                // Each colour channel becomes 255 minus its value, so 55 becomes 200, while alpha
                // is kept.
                matrix.set(new float[]{-1, 0, 0, 0, 255, 0, -1, 0, 0, 255, 0, 0, -1, 0, 255, 0, 0, 0, 1, 0});
                return matrix;
            case SATURATE:
                matrix.setSaturation(2);
                return matrix;
            case SEPIA:
                matrix.set(new float[]{0.393f, 0.769f, 0.189f, 0, 0, 0.349f, 0.686f, 0.168f, 0, 0,
                        0.272f, 0.534f, 0.131f, 0, 0, 0, 0, 0, 1, 0});
                return matrix;
            case TEMPERATURE:
                // Scales red up 20 percent and blue down 20 percent. For example, red 200 becomes
                // 240 and blue 200 becomes 160.
                matrix.setScale(1.2f, 1f, 0.8f, 1f);
                return matrix;
            default:
                return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == WALLPAPER_REQUEST && resultCode == RESULT_OK && data != null) {
            // The gallery returns a file path under uri, which is decoded directly. A path that
            // cannot be decoded gives null, which clears the wallpaper.
            wallpaper.setImageBitmap(BitmapFactory.decodeFile(data.getStringExtra("uri")));
        }
    }

    private void save() {
        // Deselecting first hides handles and borders, so they are not part of the captured
        // picture.
        imageStickers.setNoneSelectedIndex();
        textStickers.setNoneSelectedIndex();
        Bitmap bitmap = StickerManagerImageView.getBitmapFromView(frame);
        Intent intent = Utilityy.saveCreation(this, bitmap);
        // When saveCreation gives no intent, the save ends without opening anything.
        if (intent == null) return;
        intent.putExtra("spiralflag", true);
        // Passes on whether this edit began from a freehand cut-out.
        intent.putExtra("crop", getIntent().getBooleanExtra("crop", false));
        startActivity(intent);
    }

    /** Lists FILTERS by name; a tap applies one. */
    private class FilterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Reuses the tools row layout. The empty anonymous subclass is needed because
            // RecyclerView.ViewHolder is abstract.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_editing_tools, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((ImageView) holder.itemView.findViewById(R.id.imgToolIcon)).setImageResource(R.drawable.tab_filters);
            TextView name = holder.itemView.findViewById(R.id.txtTool);
            name.setText(FILTERS[position].name());
            name.setTextColor(0xFFFFFFFF);
            // The bound position stays correct for the click because FILTERS is fixed and never
            // changes order.
            holder.itemView.setOnClickListener(v -> onFilterSelected(FILTERS[position]));
        }

        @Override
        public int getItemCount() {
            return FILTERS.length;
        }
    }
}
