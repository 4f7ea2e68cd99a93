/*
 * Shows a fixed strip of editing-tool tabs and reports which one is tapped. The constructor builds
 * eight ToolModel entries, and each row binds one entry's label and icon. A tap on a row passes
 * that entry's ToolType to the OnItemSelected callback. It then moves the grey label highlight
 * from the previously selected row to the tapped one by rebinding both. selected_position starts
 * at 0, so the first tab is highlighted before any tap.
 */
package com.zi.spiral.collage.photoeditor.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.tools.ToolType;

import java.util.ArrayList;
import java.util.List;

public class EffectsToolsAdapter extends RecyclerView.Adapter<EffectsToolsAdapter.ViewHolder> {
    /**
     * The order of the adds in the constructor is the on-screen order of the tabs. A row's
     * position indexes this list both when binding and when handling a tap.
     */
    private List<ToolModel> mToolList = new ArrayList<>();
    private OnItemSelected mOnItemSelected;

    public EffectsToolsAdapter(OnItemSelected onItemSelected) {
        mOnItemSelected = onItemSelected;

        mToolList.add(new ToolModel("Wallpaper", R.drawable.tab_wallpaper, ToolType.Wallpaper));
        mToolList.add(new ToolModel("Spiral", R.drawable.tabspirals, ToolType.SPIRAL));
        mToolList.add(new ToolModel("Sticker", R.drawable.tab_stickers, ToolType.STICKER));
        mToolList.add(new ToolModel("Filter", R.drawable.tab_filters, ToolType.FILTER));
        mToolList.add(new ToolModel("Text", R.drawable.tab_text, ToolType.TEXT));
        mToolList.add(new ToolModel("Flares", R.drawable.tab_flares, ToolType.Flares));
        mToolList.add(new ToolModel("Alphabets", R.drawable.tab_alphabets, ToolType.Alphabets));
        mToolList.add(new ToolModel("Textual", R.drawable.tab_textual, ToolType.Textual));
    }

     /**
      * Index of the highlighted row. It is compared against each bound position in
      * onBindViewHolder and updated in the click listener.
      */
     int selected_position = 0;
    int adCount = 1;
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_editing_tools, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        ToolModel item = mToolList.get(position);
        holder.txtTool.setText(item.mToolName);
        holder.imgToolIcon.setImageResource(item.mToolIcon);

        // Transparent clears the grey from a recycled holder that showed the previously selected
        // row.
        holder.txtTool.setBackgroundColor(selected_position == position ? Color.GRAY : Color.TRANSPARENT);
    }

    @Override
    public int getItemCount() {
        return mToolList.size();
    }

    /**
     * Implemented by the host. It receives only the tool type, not the row's position or label.
     */
    public interface OnItemSelected {
        void onToolSelected(ToolType toolType);
    }

    /**
     * Holds one tab's label, drawable resource ID and the ToolType reported when that tab is
     * tapped.
     */
    class ToolModel {
        private String mToolName;
        private int mToolIcon;
        private ToolType mToolType;

        ToolModel(String toolName, int toolIcon, ToolType toolType) {
            mToolName = toolName;
            mToolIcon = toolIcon;
            mToolType = toolType;
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView txtTool;
        ImageView imgToolIcon;

        ViewHolder(View itemView) {
            super(itemView);
            imgToolIcon = itemView.findViewById(R.id.imgToolIcon);
            txtTool = itemView.findViewById(R.id.txtTool);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemSelected.onToolSelected(mToolList.get(getLayoutPosition()).mToolType);
                    // NO_POSITION (-1) is returned when the holder is no longer tied to an adapter
                    // position. Returning here keeps -1 out of selected_position.
                    if (getAdapterPosition() == RecyclerView.NO_POSITION) return;

                    // The old row is notified before selected_position changes, so it repaints
                    // transparent while the new row repaints grey. For example, tapping row 3
                    // while row 0 is selected rebinds rows 0 and 3.
                    notifyItemChanged(selected_position);
                    selected_position = getAdapterPosition();
                    notifyItemChanged(selected_position);
                }
            });
        }
    }
}
