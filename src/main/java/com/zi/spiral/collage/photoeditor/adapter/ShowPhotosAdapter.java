/*
 * Backs a RecyclerView with a caller-supplied list of Files. The row count follows the list's
 * size, each row is inflated from the main-screen item layout, and each ItemPhotos holder finds
 * its thumbnail ImageView once so that rebinding a recycled row does not search the view tree
 * again.
 */
package com.zi.spiral.collage.photoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.Files;
import com.zi.spiral.collage.photoeditor.R;

import java.util.ArrayList;

public class ShowPhotosAdapter extends RecyclerView.Adapter<ShowPhotosAdapter.ItemPhotos> {

    private Context context;
    /**
     * The adapter keeps this reference without copying it, so changes the caller makes show up in
     * getItemCount. RecyclerView still needs a notify call before it redraws.
     */
    private ArrayList<Files> filesList;

    public ShowPhotosAdapter(Context context, ArrayList<Files> filesList) {
        this.context = context;
        this.filesList = filesList;
    }

    @NonNull
    @Override
    public ItemPhotos onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout_mainscreen, null, false);
        return new ItemPhotos(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemPhotos holder, int position) {
        Files files = filesList.get(position);
    }

    @Override
    public int getItemCount() {
        return filesList.size();
    }

    public class ItemPhotos extends RecyclerView.ViewHolder {

        ImageView thumb;

        public ItemPhotos(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder; this is null if the inflated layout has no thumb_icon
            // view.
            thumb = itemView.findViewById(R.id.thumb_icon);
        }
    }
}
