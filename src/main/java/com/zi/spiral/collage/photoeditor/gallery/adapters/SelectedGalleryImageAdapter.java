/*
 * Shows the picked images as a row of thumbnails, each with its own cancel button. The adapter
 * reads a list the caller owns and never changes it. Pressing cancel only reports the position
 * through OnClickCancel, so the caller must remove the item and notify this adapter itself.
 */
package com.zi.spiral.collage.photoeditor.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.gallery.models.ModelImages;

import java.io.File;
import java.util.ArrayList;

public class SelectedGalleryImageAdapter extends RecyclerView.Adapter<SelectedGalleryImageAdapter.ItemPickedImage> {

    private final ArrayList<ModelImages> imagesArrayList;
    private final Context context;
    private final OnClickCancel onClickCancel;

    public SelectedGalleryImageAdapter(ArrayList<ModelImages> imagesArrayList, Context context, OnClickCancel onClickCancel) {
        this.imagesArrayList = imagesArrayList;
        this.context = context;
        this.onClickCancel = onClickCancel;
    }

    @NonNull
    @Override
    public ItemPickedImage onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_selected_image, viewGroup, false);
        return new ItemPickedImage(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemPickedImage itemPickedImage, final int i) {
        // Glide loads the thumbnail straight from the file on disk at the stored path.
        File file = new File(imagesArrayList.get(i).getPath());
        Glide.with(context).load(file).into(itemPickedImage.thumbnail);

        // Reports the position this row had when it was last bound.
        itemPickedImage.ivCancel.setOnClickListener(view -> onClickCancel.onClickCancel(i));
    }

    @Override
    public int getItemCount() {
        return imagesArrayList.size();
    }

    /**
     * Ids equal positions, so an id marks a slot in the list rather than a particular image.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    public static class ItemPickedImage extends RecyclerView.ViewHolder {
        ImageView ivCancel;
        ImageView thumbnail;

        public ItemPickedImage(@NonNull View itemView) {
            super(itemView);
            ivCancel = itemView.findViewById(R.id.iv_cancel);
            thumbnail = itemView.findViewById(R.id.thumbnail);
        }
    }

    /**
     * Called with the index of the image whose cancel button was pressed.
     */
    public interface OnClickCancel {
        void onClickCancel(int position);
    }
}
