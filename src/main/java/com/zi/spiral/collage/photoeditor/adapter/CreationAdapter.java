/*
 * Shows a list of saved files as image previews and lets the user select several of them.
 * onBindViewHolder loads each file's Uri into the row's ImageView with Glide, then
 * toggleCheckedIcon paints a colored overlay if that row's position is selected. Callers change
 * the selection with toggleSelection or clearSelections, which trigger rebinds, and read it back
 * with getSelectedItemCount and getSelectedItems. The selection is stored by position, so it
 * refers to whatever item sits at that index in dataSet.
 */
package com.zi.spiral.collage.photoeditor.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zi.spiral.collage.photoeditor.Files;
import com.zi.spiral.collage.photoeditor.R;

import java.util.ArrayList;
import java.util.List;

public class CreationAdapter extends RecyclerView.Adapter {
    List<Files> dataSet;
    Context context;
    /**
     * Keys are adapter positions of selected rows. Only true values are ever stored, because
     * toggleSelection deletes a key instead of putting false, so size() equals the number of
     * selected rows.
     */
    private final SparseBooleanArray selected_items;

    public CreationAdapter(Context context, List<Files> dataSet) {
        this.context = context;
        this.dataSet = dataSet;
        selected_items = new SparseBooleanArray();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_row_creation, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        Files files = dataSet.get(position);

        Glide.with(context)
                .load(files.getUri())
                .into(((ViewHolder) holder).prev_img);

        // The overlay is reapplied on every bind, so a recycled row never keeps the highlight of
        // the row it showed before.
        toggleCheckedIcon((ViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return dataSet.size();
    }

    /**
     * From API 23 (M) the highlight is drawn as a foreground over the image. On older versions
     * View has no setForeground, so the color becomes the background instead. Unselected rows get
     * transparent in the same slot.
     */
    private void toggleCheckedIcon(ViewHolder holder, int position) {
        if (selected_items.get(position, false)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.itemView.setForeground(new ColorDrawable(ContextCompat.getColor(context, R.color.selected_color_collections)));
            } else {
                holder.itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.selected_color_collections)));
            }

        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                holder.itemView.setForeground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            } else {
                holder.itemView.setBackground(new ColorDrawable(ContextCompat.getColor(context, android.R.color.transparent)));
            }

        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
         ImageView prev_img ;

        public ViewHolder(View itemView) {
            super(itemView);
            prev_img = itemView.findViewById(R.id.image_preview);
        }

    }

    /**
     * Toggling position 3 twice first adds key 3 and then removes it. Only that row is rebound.
     */
    public void toggleSelection(int pos) {
        if (selected_items.get(pos, false)) {
            selected_items.delete(pos);
        } else {
            selected_items.put(pos, true);
        }
        notifyItemChanged(pos);
    }

    public void clearSelections() {
        selected_items.clear();
        // Every row may have been selected, so all rows are rebound rather than single positions.
        notifyDataSetChanged();
    }

    public int getSelectedItemCount() {
        return selected_items.size();
    }

    /**
     * The keys come out in ascending order because SparseBooleanArray keeps its keys sorted; for
     * example, toggling 5 and then 2 returns [2, 5].
     */
    public List<Integer> getSelectedItems() {
        List<Integer> items = new ArrayList<>(selected_items.size());
        for (int i = 0; i < selected_items.size(); i++) {
            items.add(selected_items.keyAt(i));
        }
        return items;
    }

}
