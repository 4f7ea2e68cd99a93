package com.zi.spiral.collage.photoeditor.otherfunctions.adapter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.otherfunctions.model.TemplateItem;

/**
 * A template of the grid: a drawing of its slots; a tap hands the template to the listener.
 */
public class TemplateViewHolder extends RecyclerView.ViewHolder {

    public interface OnTemplateItemClickListener {
        void onTemplateItemClick(TemplateItem item);
    }

    private static final int SIZE = 120;
    private final ImageView thumbnail;

    public TemplateViewHolder(View itemView, int viewType) {
        super(itemView);
        thumbnail = itemView.findViewById(R.id.thumbnail);
    }

    public void bindItem(TemplateItem item, OnTemplateItemClickListener listener) {
        Bitmap preview = Bitmap.createBitmap(SIZE, SIZE, Bitmap.Config.ARGB_8888);
        preview.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(preview);
        Paint paint = new Paint();
        paint.setColor(ContextCompat.getColor(itemView.getContext(), R.color.collagecolor));
        for (RectF slot : item.getPhotoItemList()) {
            canvas.drawRect(slot.left * SIZE + 3, slot.top * SIZE + 3, slot.right * SIZE - 3, slot.bottom * SIZE - 3, paint);
        }
        thumbnail.setImageBitmap(preview);
        itemView.setOnClickListener(v -> listener.onTemplateItemClick(item));
    }
}
