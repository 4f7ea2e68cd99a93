package com.zi.spiral.collage.photoeditor.otherfunctions.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zi.spiral.collage.photoeditor.CustomSticker.ClipArtImageView;
import com.zi.spiral.collage.photoeditor.CustomSticker.StickerManagerImageView;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.gallery.ActivityGalleryImages;
import com.zi.spiral.collage.photoeditor.helper.Utilityy;
import com.zi.spiral.collage.photoeditor.neonspiralphotoeditor.databinding.ActivityPhotocollageBinding;
import com.zi.spiral.collage.photoeditor.others.ImageSticker;
import com.zi.spiral.collage.photoeditor.otherfunctions.model.TemplateItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The collage page. With a template ("methodType" 0, or 2 for a PIP frame) each slot picks its
 * photo from the gallery, and a PIP frame shows that photo again as the backdrop; with
 * "methodType" 1 (scrapbook) each picked photo becomes a movable sticker. Save writes the page
 * into the creations folder and opens SaveImagePreview.
 */
public class PhotoCollageActivity extends AppCompatActivity {

    private static final int PICK_REQUEST = 401;
    /** Pixels left between neighbouring slots. */
    private static final int GAP = 4;

    ActivityPhotocollageBinding binding;
    RelativeLayout page;
    ImageView backdrop;
    int methodType;
    TemplateItem template;
    final List<ImageView> slots = new ArrayList<>();
    StickerManagerImageView stickers;
    int pendingSlot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_photocollage);
        binding.toolbar.setTitle(getIntent().getStringExtra("name"));
        methodType = getIntent().getIntExtra("methodType", 0);
        page = binding.frameContainer.findViewById(R.id.page);
        backdrop = binding.frameContainer.findViewById(R.id.backdrop);
        stickers = new StickerManagerImageView(this);
        page.setOnClickListener(v -> stickers.setNoneSelectedIndex());
        binding.toolbar.findViewById(R.id.saveCollage).setOnClickListener(v -> save());

        if (methodType == 1) {
            View add = binding.toolbar.findViewById(R.id.addPhoto);
            add.setVisibility(View.VISIBLE);
            add.setOnClickListener(v -> pick(-1));
            return;
        }
        int index = getIntent().getIntExtra("template", 0);
        template = (methodType == 2 ? TemplateItem.pipFrames() : TemplateItem.collageTemplates()).get(index);
        for (int i = 0; i < template.getPhotoItemList().size(); i++) {
            ImageView slot = new ImageView(this);
            slot.setScaleType(ImageView.ScaleType.CENTER_CROP);
            slot.setBackgroundColor(0xFFE0E0E0);
            if (methodType == 2) {
                // the PIP frame's placeholder: the slot's colour shows round the inset photo
                int border = Math.round(8 * getResources().getDisplayMetrics().density);
                slot.setPadding(border, border, border, border);
                slot.setCropToPadding(true);
            }
            final int number = i;
            slot.setOnClickListener(v -> pick(number));
            page.addView(slot);
            slots.add(slot);
        }
        page.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) v.post(this::layoutSlots);
        });
    }

    /** Places each slot where the template puts it, as fractions of the page. */
    private void layoutSlots() {
        int width = page.getWidth(), height = page.getHeight();
        for (int i = 0; i < slots.size(); i++) {
            RectF bounds = template.getPhotoItemList().get(i);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    Math.round(bounds.width() * width) - 2 * GAP, Math.round(bounds.height() * height) - 2 * GAP);
            params.leftMargin = Math.round(bounds.left * width) + GAP;
            params.topMargin = Math.round(bounds.top * height) + GAP;
            slots.get(i).setLayoutParams(params);
        }
    }

    private void pick(int slot) {
        pendingSlot = slot;
        Intent intent = new Intent(this, ActivityGalleryImages.class);
        intent.putExtra("type", "type_image");
        startActivityForResult(intent, PICK_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST || resultCode != RESULT_OK || data == null) return;
        String path = data.getStringExtra("uri");
        Bitmap photo = BitmapFactory.decodeFile(path);
        if (photo == null) return;
        if (methodType == 1) {
            ClipArtImageView sticker = new ClipArtImageView(this, photo);
            page.addView(sticker);
            stickers.addView(new ImageSticker(sticker, path));
            stickers.setListener(sticker);
            stickers.setCurrentSelectedIndex(sticker);
        } else {
            slots.get(pendingSlot).setImageBitmap(photo);
            if (methodType == 2) backdrop.setImageBitmap(photo);
        }
    }

    private void save() {
        stickers.setNoneSelectedIndex();
        Intent intent = Utilityy.saveCreation(this, StickerManagerImageView.getBitmapFromView(binding.frameContainer));
        if (intent == null) return;
        intent.putExtra("collageflag", true);
        startActivity(intent);
    }
}
