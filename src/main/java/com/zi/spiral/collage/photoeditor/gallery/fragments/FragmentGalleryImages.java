/*
 * Shows images in a three-column grid with a layout animation, backed by AllGalleryImagesAdapter.
 * The image list and tap handler must be set before the view is created, because initViews hands
 * them to a new adapter. Later changes go through notifyData, which swaps the adapter's list and
 * redraws every row.
 */
package com.zi.spiral.collage.photoeditor.gallery.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.gallery.adapters.AllGalleryImagesAdapter;
import com.zi.spiral.collage.photoeditor.gallery.models.ModelImages;

import java.util.ArrayList;
import java.util.Objects;

public class FragmentGalleryImages extends Fragment {

    private AllGalleryImagesAdapter allGalleryImagesAdapter;
    private ArrayList<ModelImages> modelImagesArrayList = new ArrayList<>();
    private Context mContext;
    private AllGalleryImagesAdapter.OnClickImage onClickImage;

    public void setOnClickImage(AllGalleryImagesAdapter.OnClickImage onClickImage) {
        this.onClickImage = onClickImage;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = Objects.requireNonNull(getActivity()).getBaseContext();
    }

    /**
     * Only the reference is stored, so the grid does not update until the view is created again.
     * notifyData updates it at once.
     */
    public void setImagesAlbum(ArrayList<ModelImages> arrModelImages) {
        this.modelImagesArrayList = arrModelImages;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_images, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.image_recycle);
        // The animation runs on the grid's children when they are first laid out.
        LayoutAnimationController controller = AnimationUtils.loadLayoutAnimation(getContext(), R.anim.layout_animation);
        recyclerView.setLayoutAnimation(controller);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // The adapter keeps the same list object, so this fragment and the adapter share it until
        // either one is given a new list.
        allGalleryImagesAdapter = new AllGalleryImagesAdapter(modelImagesArrayList, mContext, onClickImage);
        recyclerView.setAdapter(allGalleryImagesAdapter);
    }

    /**
     * Needs onCreateView to have run first, because the adapter is created only there.
     * notifyDataSetChanged rebinds every visible row rather than animating single changes.
     */
    public void notifyData(ArrayList<ModelImages> arrModelImages) {
        modelImagesArrayList = arrModelImages;
        allGalleryImagesAdapter.setImagesArrayList(modelImagesArrayList);
        allGalleryImagesAdapter.notifyDataSetChanged();
    }

}
