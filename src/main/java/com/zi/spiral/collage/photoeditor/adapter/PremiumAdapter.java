/*
 * Binds each Featureimgdata of the given array to an ImageView built in code, with no inflated
 * layout. Item count and order follow the array exactly.
 */
package com.zi.spiral.collage.photoeditor.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.helper.Featureimgdata;

/**
 * The feature pictures of the premium screen's strip.
 */
public class PremiumAdapter extends RecyclerView.Adapter<PremiumAdapter.ViewHolder> {
    private final Featureimgdata[] features;
    private final Context context;

    public PremiumAdapter(Featureimgdata[] features, Context context) {
        this.features = features;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView imageView = new ImageView(context);
        // Converts 240 dp to pixels; for example, 480 pixels at density 2. The height fills the
        // list's height.
        int width = (int) (240 * context.getResources().getDisplayMetrics().density);
        imageView.setLayoutParams(new RecyclerView.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        // CENTER_CROP fills the tile and cuts off any overflow instead of leaving bars.
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new ViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.image.setImageResource(features[position].getImgId());
    }

    @Override
    public int getItemCount() {
        return features.length;
    }

    /**
     * The item view is itself the ImageView, so the holder only keeps a typed reference to it.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;

        ViewHolder(ImageView itemView) {
            super(itemView);
            image = itemView;
        }
    }
}
