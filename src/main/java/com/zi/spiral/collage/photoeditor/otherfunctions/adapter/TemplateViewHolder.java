package com.zi.spiral.collage.photoeditor.otherfunctions.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.otherfunctions.model.TemplateItem;

/**
 * Not written yet: a template row.
 */
public class TemplateViewHolder extends RecyclerView.ViewHolder {

    public interface OnTemplateItemClickListener {
        void onTemplateItemClick(TemplateItem item);
    }

    public TemplateViewHolder(View itemView, int viewType) {
        super(itemView);
    }

    public void bindItem(TemplateItem item, OnTemplateItemClickListener listener) {
    }
}
