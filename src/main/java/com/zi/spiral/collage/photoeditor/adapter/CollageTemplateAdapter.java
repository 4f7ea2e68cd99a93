/*
 * Shows collage templates in a SuperSLiM grid and forwards item clicks to a TemplateViewHolder
 * listener. The constructor and setData give every item the same section data: first position 0,
 * section manager -1 and no header flag, so the grid treats the list as one headerless section.
 * Each bind converts the row's layout params to GridSLM.LayoutParams so the SuperSLiM layout
 * manager can read that section data.
 */
package com.zi.spiral.collage.photoeditor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tonicartos.superslim.GridSLM;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.otherfunctions.adapter.TemplateViewHolder;
import com.zi.spiral.collage.photoeditor.otherfunctions.adapter.TemplateViewHolder.OnTemplateItemClickListener;
import com.zi.spiral.collage.photoeditor.otherfunctions.model.TemplateItem;

import java.util.ArrayList;

public class CollageTemplateAdapter extends RecyclerView.Adapter<TemplateViewHolder> {

    private final ArrayList<TemplateItem> mItems;
    private LayoutInflater mInflater;
    private OnTemplateItemClickListener mOnTemplateItemClickListener;

    public CollageTemplateAdapter(
            Context context,
            int headerDisplay,
            ArrayList<TemplateItem> items,
            OnTemplateItemClickListener onTemplateItemClickListener) {
        mOnTemplateItemClickListener = onTemplateItemClickListener;
        mItems = new ArrayList<>();
        mInflater = LayoutInflater.from(context); 
        // secPos is never advanced, so every item records 0 as its section's first position.
        int secPos = 0;
        for (int i = 0; i < items.size(); i++) {
            TemplateItem item = items.get(i);
            // The caller's TemplateItem objects are changed and stored directly, not copied.
            item.setSectionFirstPosition(secPos);
            item.setSectionManager(-1);
            item.setIsHeader(false);
            mItems.add(item);
        }
    }

    /**
     * Replaces all items with the same section settings as the constructor and then refreshes the
     * whole list.
     */
    public void setData(ArrayList<TemplateItem> items) {
        mItems.clear();
        int secPos = 0;
        for (int i = 0; i < items.size(); i++) {
            TemplateItem item = items.get(i);
            item.setSectionFirstPosition(secPos);
            item.setSectionManager(-1);
            item.setIsHeader(false);
            mItems.add(item);
        }
        notifyDataSetChanged();
    }


    @Override
    public TemplateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = mInflater.inflate(R.layout.collage_item_template, parent, false);
        // viewType is passed on so the holder can tell row kinds apart.
        return new TemplateViewHolder(v, viewType);
    }

    @Override
    public void onBindViewHolder(TemplateViewHolder holder, final int position) {
        final TemplateItem item = mItems.get(position);
        final View itemView = holder.itemView;
        // The holder fills the row and wires the listener for this item.
        holder.bindItem(item, mOnTemplateItemClickListener);
        final ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Converting here keeps the existing size values while adding the grid section fields the
        // layout manager reads.
        itemView.setLayoutParams(GridSLM.LayoutParams.from(layoutParams));
    }

    @Override
    public int getItemCount() {
        return mItems.size(); 
    }


    public void setHeaderDisplay(int headerDisplay) {
        
        notifyHeaderChanges();
    }

    public void setMarginsFixed(boolean marginsFixed) {
        notifyHeaderChanges();
    }

    /**
     * Refreshes only rows whose item is flagged as a header; items set up by this adapter carry no
     * header flag.
     */
    private void notifyHeaderChanges() {
        for (int i = 0; i < mItems.size(); i++) {
            final TemplateItem item = mItems.get(i);
            if (item.isHeader()) {
                notifyItemChanged(i);
            }
        }
    }
    
}
