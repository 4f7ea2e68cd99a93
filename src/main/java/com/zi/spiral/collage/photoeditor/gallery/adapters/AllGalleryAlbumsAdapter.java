/*
 * Shows each album as a row with its bucket name, image count and a thumbnail of its first image,
 * bound from a list the caller owns. onCreateViewHolder inflates the rows and onBindViewHolder
 * fills them. A tap on the thumbnail reports the row position through OnClickAlbum, so the caller
 * can look the album up in the same list.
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
import com.zi.spiral.collage.photoeditor.gallery.models.ModelAlbums;

import java.io.File;
import java.util.ArrayList;

public class AllGalleryAlbumsAdapter extends RecyclerView.Adapter<AllGalleryAlbumsAdapter.ItemAlbum> {

    /**
     * Held by reference, so changes the caller makes to this list show only after a notify call on
     * this adapter.
     */
    private final ArrayList<ModelAlbums> albumsArrayList;
    private final Context context;
    private final OnClickAlbum onClickAlbum;

    public AllGalleryAlbumsAdapter(Context context, ArrayList<ModelAlbums> albumsArrayList, OnClickAlbum onClickAlbum) {
        this.context = context;
        this.albumsArrayList = albumsArrayList;
        this.onClickAlbum = onClickAlbum;
    }

    @NonNull
    @Override
    public ItemAlbum onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_gallery_albums, viewGroup, false);
        return new ItemAlbum(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemAlbum itemAlbum, final int i) {
        itemAlbum.tvTitle.setText(albumsArrayList.get(i).getBucket());
        // The count is the size of the album's image list, turned into text by joining it to an
        // empty string. Passing a bare int to setText would be read as a resource id.
        itemAlbum.tvSize.setText(albumsArrayList.get(i).getArrModelImages().size() + "");
        // Every album must hold at least one image, because the thumbnail is loaded from the file
        // path of the first one.
        Glide.with(context).load(new File(albumsArrayList.get(i).getArrModelImages().get(0).getPath())).into(itemAlbum.imageThumbnail);
        itemAlbum.imageThumbnail.setOnClickListener(view -> onClickAlbum.onClickAlbum(i));
    }

    @Override
    public int getItemCount() {
        return albumsArrayList.size();
    }

    public static class ItemAlbum extends RecyclerView.ViewHolder {
        ImageView imageThumbnail;
        TextView tvTitle;
        TextView tvSize;

        public ItemAlbum(@NonNull View itemView) {
            super(itemView);
            imageThumbnail = itemView.findViewById(R.id.thumbnail);
            tvTitle = itemView.findViewById(R.id.title);
            tvSize = itemView.findViewById(R.id.count);
        }
    }

    /**
     * Receives the adapter position of the tapped album at the time its row was bound.
     */
    public interface OnClickAlbum {
        void onClickAlbum(int position);
    }

}
