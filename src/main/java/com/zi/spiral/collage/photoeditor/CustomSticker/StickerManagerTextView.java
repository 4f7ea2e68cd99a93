package com.zi.spiral.collage.photoeditor.CustomSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.fragment.app.FragmentManager;

import com.zi.spiral.collage.photoeditor.others.TextStickerModel;

import java.util.ArrayList;

/**
 * Here dataList holds the views and modelList the models, at matching positions. selectedIndex
 * points into both and is -1 for none.
 */
public class StickerManagerTextView {

    ArrayList<TextStickerModel> modelList = new ArrayList<>();
    ArrayList<ClipArtTextView> dataList = new ArrayList<>();
    Context context;
    public int selectedIndex;
    FragmentManager fragmentManager;

    public StickerManagerTextView(Context context, FragmentManager fragmentManager) {
        this.context = context;
        this.fragmentManager = fragmentManager;
    }

    public ArrayList<ClipArtTextView> getDataList() {
        return dataList;
    }

    public ArrayList<TextStickerModel> getDataListModel() {
        return modelList;
    }

    public void setDataList(ArrayList<ClipArtTextView> dataList) {
        this.dataList = dataList;
    }

    public void addView(ClipArtTextView clipArtTextView) {
        // A model with the view's text is added too, so positions in the two lists keep matching.
        addView(new TextStickerModel(clipArtTextView, clipArtTextView.getTextView().getText().toString()));
    }

    public void addView(TextStickerModel textStickerModel) {
        dataList.add(textStickerModel.getClipArtTextView());
        modelList.add(textStickerModel);
    }

    public void setListener(ClipArtTextView clipArtTextView) {
        clipArtTextView.setOnClickListener(view -> setCurrentSelectedIndex((ClipArtTextView) view));
    }

    public void removeView(ClipArtTextView clipArtTextView) {
        // The position is read from dataList before the view is removed. A view not in the list
        // gives -1 and remove throws. Removing the selected sticker selects none; removing an
        // earlier one keeps the same sticker selected.
        int index = dataList.indexOf(clipArtTextView);
        modelList.remove(index);
        dataList.remove(clipArtTextView);
        if (selectedIndex == index) selectedIndex = -1;
        else if (selectedIndex > index) selectedIndex--;
    }

    public void setCurrentSelectedIndex(ClipArtTextView clipArtTextView) {
        selectedIndex = dataList.indexOf(clipArtTextView);
        updateSelectedSticker();
    }

    public void setNoneSelectedIndex() {
        selectedIndex = -1;
        updateSelectedSticker();
    }

    /**
     * Only the selected sticker shows its handles; with -1, all are hidden.
     */
    private void updateSelectedSticker() {
        for (int i = 0; i < dataList.size(); i++) {
            if (selectedIndex == i) {
                dataList.get(i).showAll();
            } else {
                dataList.get(i).disableAll();
            }
        }
    }

    private Bitmap generateBitMap(View view) {
        // Deselecting first keeps handles and borders out of the bitmap.
        setNoneSelectedIndex();
        return getBitmapFromView(view);
    }

    public static Bitmap getBitmapFromView(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) bgDrawable.draw(canvas);
        else canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    public TextStickerModel getCurrentStickerModel() {
        // Throws when nothing is selected or when the model list is shorter than the selected
        // position.
        return modelList.get(selectedIndex);
    }

}
