/*
 * Groups a flat list of images into albums and shows them in a vertical list. The caller must pass
 * the images with setImagesAlbum and a tap handler with setOnClickAlbum before the view is
 * created, because initView reads both only once. The first album is "All Images", holding every
 * image, and it is followed by one album for each distinct non-null bucket, in first-seen order.
 * getModelAlbumsArrayList returns the same list the adapter shows, so a tapped position indexes
 * into it directly.
 */
package com.zi.spiral.collage.photoeditor.gallery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.gallery.adapters.AllGalleryAlbumsAdapter;
import com.zi.spiral.collage.photoeditor.gallery.models.ModelAlbums;
import com.zi.spiral.collage.photoeditor.gallery.models.ModelImages;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class FragmentGalleryAlbums extends Fragment {

    /**
     * Shared by the adapter and getModelAlbumsArrayList. It is rebuilt in place and never
     * replaced.
     */
    private final ArrayList<ModelAlbums> modelAlbumsArrayList = new ArrayList<>();
    private ArrayList<ModelImages> modelImagesArrayList = new ArrayList<>();
    /**
     * Distinct bucket names collected by addBucket, in the order they first appear.
     */
    private final ArrayList<String> stringArrayList = new ArrayList<>();
    private Context mContext;

    private AllGalleryAlbumsAdapter.OnClickAlbum onClickAlbum;

    public void setOnClickAlbum(AllGalleryAlbumsAdapter.OnClickAlbum onClickAlbum) {
        this.onClickAlbum = onClickAlbum;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = Objects.requireNonNull(getActivity()).getBaseContext();
    }

    /**
     * Stores the reference only. The new images take effect the next time the view is created.
     */
    public void setImagesAlbum(ArrayList<ModelImages> arrModelImages) {
        this.modelImagesArrayList = arrModelImages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_albums, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        // A recreated view builds the albums again from scratch.
        modelAlbumsArrayList.clear();
        stringArrayList.clear();
        // For example, buckets [Camera, null, Camera, Screens] give Camera then Screens, and the
        // null is dropped.
        for (int j = 0; j < modelImagesArrayList.size(); j++) {
            addBucket(modelImagesArrayList.get(j).getBucket(), stringArrayList);
        }

        if (modelImagesArrayList.size() != 0) {
            // With that input the albums come out as All Images (4), Camera (2) and Screens (1).
            ModelAlbums modelAlbum = new ModelAlbums("All Images", modelImagesArrayList.get(0).getPath(), new ArrayList<>());
            for (int j = 0; j < modelImagesArrayList.size(); j++) {
                modelAlbum.addImage(modelImagesArrayList.get(j));
            }
            modelAlbumsArrayList.add(modelAlbum);

            // One album per distinct bucket name
            for (int j = 0; j < stringArrayList.size(); j++) {
                // Each bucket album gets the first image path of the whole list as its second
                // argument. The adapter takes its thumbnail from the album's own first image
                // instead.
                ModelAlbums album = new ModelAlbums(stringArrayList.get(j), modelImagesArrayList.get(0).getPath(), new ArrayList<>());
                for (int m = 0; m < modelImagesArrayList.size(); m++) {
                    // Names must match exactly. Images with a null bucket match no bucket album
                    // and appear only in All Images.
                    if ((stringArrayList.get(j)).equals(modelImagesArrayList.get(m).getBucket())) {
                        album.addImage(modelImagesArrayList.get(m));
                    }
                }
                modelAlbumsArrayList.add(album);
            }

        } else {
            // With an empty list no album is added, and the adapter below is still set up with
            // that empty list.
            Toast.makeText(getContext(), "No files", Toast.LENGTH_LONG).show();
        }
        RecyclerView recyclerView = view.findViewById(R.id.album_recycle);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(new AllGalleryAlbumsAdapter(mContext, modelAlbumsArrayList, onClickAlbum));
    }

    /**
     * Appends a non-null item to stringArrayList when the item is not already in arrBucket. The
     * only call here passes stringArrayList as arrBucket, so each name is added once.
     */
    public void addBucket(String item, List<String> arrBucket) {
        boolean contain = false;
        if (item != null) {
            for (int j = 0; j < arrBucket.size(); j++) {
                if (item.equals(arrBucket.get(j))) {
                    contain = true;
                }
            }
            if (!contain) {
                stringArrayList.add(item);
            }
        }
    }

    public List<ModelAlbums> getModelAlbumsArrayList() {
        return modelAlbumsArrayList;
    }

}
