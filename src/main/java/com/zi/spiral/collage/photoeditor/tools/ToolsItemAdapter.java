/*
 * Shows ToolModel entries in a RecyclerView, each row with a name and icon, and keeps one row
 * highlighted. A click passes the row's ToolType to the OnItemSelected callback, then moves the
 * highlight by rebinding the old and new rows. Rebinding reads selected_position to pick the
 * colours.
 */
package com.zi.spiral.collage.photoeditor.tools;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.model.ToolModel;

import java.util.List;

public class ToolsItemAdapter extends RecyclerView.Adapter<ToolsItemAdapter.ViewHolder> {

    private final List<ToolModel> mToolList;
    private final OnItemSelected mOnItemSelected;
    private final Context context;
    /**
     * Index of the highlighted row, starting at 0 so the first tool is highlighted before any
     * click.
     */
    int selected_position = 0;

    public ToolsItemAdapter(List<ToolModel> mToolList, OnItemSelected onItemSelected, Context context) {
        this.mToolList = mToolList;
        this.context = context;
        mOnItemSelected = onItemSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ToolModel item = mToolList.get(position);
        holder.txtTool.setText(item.getmToolName());
        holder.imgToolIcon.setImageResource(item.getmToolIcon());
        // Text colour and icon tint are set on every bind, because a recycled holder otherwise
        // keeps the colours of the row it showed before.
        holder.txtTool.setTextColor(Color.parseColor(selected_position == position ? "#6779f7" : "#FFFFFF"));
        if (selected_position == position) {

            holder.imgToolIcon.setColorFilter(ContextCompat.getColor(this.context, R.color.colorPrimary));
        } else {

            holder.imgToolIcon.setColorFilter(ContextCompat.getColor(this.context, R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        return mToolList.size();
    }

    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        ImageView imgToolIcon;
        TextView txtTool;

        ViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
            txtTool = itemView.findViewById(R.id.txtTool);
            // Set once per holder; the position is read at click time, so the listener still works
            // after the holder is reused for another row.
            itemView.setOnClickListener((View v) -> {
                final ToolModel item = mToolList.get(getLayoutPosition());
                mOnItemSelected.onToolSelected(item.getmToolType());
                // The callback has already fired at this point, so this check only skips moving
                // the highlight.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                // Going from row 0 to row 3, row 0 is rebound in white, then row 3 is rebound with
                // the accent colour.
                notifyItemChanged(selected_position);
                selected_position = getAdapterPosition();
                notifyItemChanged(selected_position);
            });
        }
    }
}
