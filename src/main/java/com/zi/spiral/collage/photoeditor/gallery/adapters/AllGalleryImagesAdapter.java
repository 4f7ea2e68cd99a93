/*
 * Shows a grid of image thumbnails loaded from file paths, with a badge showing each image's count
 * when that count is above zero. setImagesArrayList swaps the list by replacing the reference
 * only, so the caller must then call a notify method to rebind the rows. A tap on a thumbnail
 * hands the tapped ModelImages itself to OnClickImage, not its position.
 */
package com.zi.spiral.collage.photoeditor.gallery.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.gallery.models.ModelImages;

import java.io.File;
import java.util.ArrayList;

public class AllGalleryImagesAdapter extends RecyclerView.Adapter<AllGalleryImagesAdapter.ItemImage> {

    private ArrayList<ModelImages> imagesArrayList;
    private final Context context;
    private final OnClickImage onClickImage;

    public AllGalleryImagesAdapter(ArrayList<ModelImages> imagesArrayList, Context context, OnClickImage onClickImage) {
        this.imagesArrayList = imagesArrayList;
        this.context = context;
        this.onClickImage = onClickImage;
    }

    /**
     * Does not notify the view. FragmentGalleryImages.notifyData follows this call with
     * notifyDataSetChanged.
     */
    public void setImagesArrayList(ArrayList<ModelImages> imagesArrayList) {
        this.imagesArrayList = imagesArrayList;
    }

    @NonNull
    @Override
    public ItemImage onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_all_images, viewGroup, false);
        return new ItemImage(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemImage itemImage, final int i) {
        Glide.with(context).load(new File(imagesArrayList.get(i).getPath())).into(itemImage.imgThumbnail);
        // The lambda reads the field when the tap happens, so it returns the item at index i of
        // whichever list the adapter holds at that moment.
        itemImage.imgThumbnail.setOnClickListener(view -> onClickImage.onClickImage(imagesArrayList.get(i)));

        // A count of 3 shows the badge with the text 3, while 0 or less hides it. The else branch
        // is needed because row views are reused, and a badge left visible from an earlier item
        // would otherwise stay on this one.
        if (imagesArrayList.get(i).getCount() > 0) {
            itemImage.noOfFiles.setVisibility(View.VISIBLE);
            itemImage.noOfFiles.setText(String.valueOf(imagesArrayList.get(i).getCount()));
        } else {
            itemImage.noOfFiles.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return imagesArrayList.size();
    }

    public static class ItemImage extends RecyclerView.ViewHolder {
        ImageView imgThumbnail;
        TextView noOfFiles;

        public ItemImage(@NonNull View itemView) {
            super(itemView);
            imgThumbnail = itemView.findViewById(R.id.thumbnail);
            noOfFiles = itemView.findViewById(R.id.tv_count);
        }
    }

    public interface OnClickImage {
        void onClickImage(ModelImages modelImages);
    }

}
