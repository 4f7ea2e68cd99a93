/*
 * Shows sketch filters as a horizontal row of icons with optional labels. The selected state is
 * read from each SketchFilterModel's isSelected flag rather than kept in the adapter. A caller
 * therefore changes the flag on the model and then notifies the adapter to repaint. A selected
 * item gets an inset icon and a blue label; every other item gets no inset and a black label.
 */
package com.zi.spiral.collage.photoeditor.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.others.SketchFilterModel;

import java.util.List;

public class HorizontalRecyclerViewAdapter extends RecyclerView.Adapter<HorizontalRecyclerViewAdapter.MyViewHolder> {

    /**
     * The caller's list is stored by reference, so changes the caller makes to it appear after a
     * notify call.
     */
    private final List<SketchFilterModel> sketchFilterList;
    private final LayoutInflater inflater;

    public HorizontalRecyclerViewAdapter(Context context, List<SketchFilterModel> sketchFilterList) {
        this.sketchFilterList = sketchFilterList;
        inflater = LayoutInflater.from(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // With a null root, the layout_* attributes of the XML root are not turned into
        // LayoutParams. RecyclerView then gives the view its LayoutManager's default params when
        // it is added.
        View view = inflater.inflate(R.layout.layout_sketch_horizontal_item,
                null, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        holder.ivSketchFilter.setImageResource(sketchFilterList.get(position).getImageRes());
        // A null name sets the label to GONE, so it takes no space. Any non-null name, including
        // an empty one, makes the label visible.
        if (sketchFilterList.get(position).getFilterName() != null) {
            holder.tvSketchFilter.setVisibility(View.VISIBLE);
            holder.tvSketchFilter.setText(sketchFilterList.get(position).getFilterName());
        } else {
            holder.tvSketchFilter.setVisibility(View.GONE);
        }

        if (sketchFilterList.get(position).isSelected()) {
            // Both branches set padding and color, so a recycled holder never keeps the look of a
            // previously selected item. The padding is in raw pixels, not dp, so the inset looks
            // smaller on denser screens.
            holder.ivSketchFilter.setPadding(8, 8, 8, 8);
            holder.tvSketchFilter.setTextColor(Color.parseColor("#6779f7"));
        } else {
            holder.ivSketchFilter.setPadding(0, 0, 0, 0);
            holder.tvSketchFilter.setTextColor(Color.parseColor("#000000"));
        }
    }

    @Override
    public int getItemCount() {
        return sketchFilterList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView ivSketchFilter;
        TextView tvSketchFilter;


        MyViewHolder(View itemView) {
            super(itemView);
            ivSketchFilter = itemView.findViewById(R.id.iv_sketch_filter);
            tvSketchFilter = itemView.findViewById(R.id.tv_sketch_filter);
        }
    }

}
