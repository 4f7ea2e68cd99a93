package com.zi.spiral.collage.photoeditor.CustomSticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.zi.spiral.collage.photoeditor.others.ImageSticker;

import java.util.ArrayList;

/**
 * Keeps each sticker's view in viewList and the sticker in dataList at the same position.
 * selectedIndex points into both, is -1 for none, and starts at 0.
 */
public class StickerManagerImageView {

    ArrayList<ClipArtImageView> viewList = new ArrayList<>();
    ArrayList<ImageSticker> dataList = new ArrayList<>();
    Context cntx;
    int selectedIndex;

    public StickerManagerImageView(Context cntx ) {
        this.cntx = cntx;
    }

    public ArrayList<ImageSticker> getDataList() {
        return dataList;
    }

    /**
     * Replaces only dataList, so viewList must already hold the matching views in the same order.
     */
    public void setDataList(ArrayList<ImageSticker> dataList) {
        this.dataList = dataList;
    }

    public void addView(ImageSticker imageSticker) {
        viewList.add(imageSticker.getClipArtImageView());
        dataList.add(imageSticker);
    }

    public void setListener(ClipArtImageView clipArtImageView) {
        clipArtImageView.setOnClickListener(view -> setCurrentSelectedIndex((ClipArtImageView) view));
    }

    public void removeView(ClipArtImageView clipArtImageView) {
        // The index is read before the view leaves viewList. A view not in the list gives -1 and
        // remove throws. Removing the selected sticker selects none; removing an earlier one keeps
        // the same sticker selected.
        int index = viewList.indexOf(clipArtImageView);
        dataList.remove(index);
        viewList.remove(clipArtImageView);
        if (selectedIndex == index) selectedIndex = -1;
        else if (selectedIndex > index) selectedIndex--;
    }

    public void setCurrentSelectedIndex(ClipArtImageView clipArtImageView) {
        selectedIndex = viewList.indexOf(clipArtImageView);
        updateSelectedSticker();
    }

    public void setNoneSelectedIndex() {
        selectedIndex = -1;
        updateSelectedSticker();
    }

    private void updateSelectedSticker() {
        for (int i = 0; i < dataList.size(); i++) {
            if (selectedIndex == i) {
                dataList.get(i).getClipArtImageView().enableAll();
            } else {
                dataList.get(i).getClipArtImageView().disableAll();
            }
        }
    }

    private Bitmap generateBitMap(View view) {
        // Deselecting first keeps every handle out of the bitmap.
        setNoneSelectedIndex();
        return getBitmapFromView(view);
    }

    public static Bitmap getBitmapFromView(View view) {
        // The view must already have a size; a zero width or height makes createBitmap throw.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) bgDrawable.draw(canvas);
        else canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        return returnedBitmap;
    }

    public ImageSticker getCurrentSticker() {
        if (dataList.size() > 0 && selectedIndex!=-1) return dataList.get(selectedIndex);
        else return null;
    }

    public void updateSticker( ImageSticker imageSticker ) {
        // Throws when nothing is selected, since selectedIndex is then -1.
        dataList.set(selectedIndex, imageSticker);
    }

}
