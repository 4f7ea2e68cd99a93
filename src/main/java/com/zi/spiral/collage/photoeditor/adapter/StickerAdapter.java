/*
 * Shows a fixed catalog of sticker images in a RecyclerView and hands the asset path of a tapped
 * sticker to the hosting editor screen. The constructor fills a list of (asset path, PhotoSticker)
 * pairs once, in display order. Binding decodes each pair's PNG from the app assets into the row's
 * image. A tap looks the pair up again by position and calls EditImageActivity.onStickersClick
 * with the path. Rows reuse the spiral row layout and its view ids, so that layout serves both
 * this adapter and the spiral one.
 */
package com.zi.spiral.collage.photoeditor.adapter;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.activities.EditImageActivity;
import com.zi.spiral.collage.photoeditor.tools.PhotoSticker;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class StickerAdapter extends RecyclerView.Adapter<StickerAdapter.ViewHolder> {

    /**
     * Filled only by setupStickers in the constructor and never changed afterwards, so a row's
     * position always indexes the same pair.
     */
    private final List<Pair<String, PhotoSticker>> mStickerPairList = new ArrayList<>();
    /**
     * Must be an EditImageActivity: checkPositions casts it with no check, on every tap.
     */
    private final Context mcontext;

    /**
     * Reads the imgSpiral and lottieAnim ids from row_spiral. Renaming either id in that layout
     * breaks this holder as well as SpiralAdapter's holder.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageStickerView;
        LottieAnimationView lottieAnim;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageStickerView = itemView.findViewById(R.id.imgSpiral);
            lottieAnim = itemView.findViewById(R.id.lottieAnim);
        }
    }

    /**
     * setupStickers fills the list here, so getItemCount is already final when RecyclerView first
     * asks for it.
     */
    public StickerAdapter(Context mcontext) {
        this.mcontext = mcontext;
        setupStickers();
    }

    @Override
    public StickerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Same row layout as the spiral picker. attachToRoot false takes the RecyclerView's layout
        // params and leaves adding the row to RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spiral,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(StickerAdapter.ViewHolder holder, final int position) {
        // The asset is decoded afresh on every bind, on the calling thread; no decoded bitmap is
        // kept between binds.
        Pair<String, PhotoSticker> pairSticker = mStickerPairList.get(position);
        Bitmap bitmap = getBitmapFromAsset(holder.itemView.getContext(), pairSticker.first);
        // A null bitmap from a failed decode clears the view, so a recycled row does not keep its
        // previous sticker.
        holder.mImageStickerView.setImageBitmap(bitmap);
        /**
         *  implement setOnClickListener event on item view.
         * */
        holder.mImageStickerView.setOnClickListener(view -> {

            // The captured position stays valid because the list never changes after construction.
            checkPositions(position);
        });
    }

    /**
     * With a Context that is not an EditImageActivity, every tap throws ClassCastException. A
     * position outside 0 to 72 throws IndexOutOfBoundsException first, from the list lookup.
     */
    public void checkPositions(int position) {
        Pair<String, PhotoSticker> pairSticker = mStickerPairList.get(position);
        ((EditImageActivity) mcontext).onStickersClick(pairSticker.first);
    }

    @Override
    public int getItemCount() {
        // Returns 73, the total that setupStickers adds: 17 rage, 30 plus 11 s, 14 t and 1
        // valentine entry.
        return mStickerPairList.size();
    }

    /**
     * Returns null when the asset cannot be opened (the IOException is printed) or cannot be
     * decoded. The row then shows no image, and the app does not crash.
     */
    private Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr;
        Bitmap bitmap = null;
        try {
            istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }


    /**
     * Insertion order is display order and the index that checkPositions uses. The rage entries
     * come first, at positions 0 to 16. Their numbers skip values, so rage_99 is only position 16.
     */
    private void setupStickers() {

        // rage
        mStickerPairList.add(new Pair<>("stickers/rage_2.png", PhotoSticker.rage_2));
        mStickerPairList.add(new Pair<>("stickers/rage_3.png", PhotoSticker.rage_3));
        mStickerPairList.add(new Pair<>("stickers/rage_4.png", PhotoSticker.rage_4));
        mStickerPairList.add(new Pair<>("stickers/rage_5.png", PhotoSticker.rage_5));
        mStickerPairList.add(new Pair<>("stickers/rage_9.png", PhotoSticker.rage_9));
        mStickerPairList.add(new Pair<>("stickers/rage_11.png", PhotoSticker.rage_11));
        mStickerPairList.add(new Pair<>("stickers/rage_15.png", PhotoSticker.rage_15));
        mStickerPairList.add(new Pair<>("stickers/rage_16.png", PhotoSticker.rage_16));
        mStickerPairList.add(new Pair<>("stickers/rage_17.png", PhotoSticker.rage_17));
        mStickerPairList.add(new Pair<>("stickers/rage_28.png", PhotoSticker.rage_28));
        mStickerPairList.add(new Pair<>("stickers/rage_29.png", PhotoSticker.rage_29));
        mStickerPairList.add(new Pair<>("stickers/rage_30.png", PhotoSticker.rage_30));
        mStickerPairList.add(new Pair<>("stickers/rage_36.png", PhotoSticker.rage_36));
        mStickerPairList.add(new Pair<>("stickers/rage_90.png", PhotoSticker.rage_90));
        mStickerPairList.add(new Pair<>("stickers/rage_94.png", PhotoSticker.rage_94));
        mStickerPairList.add(new Pair<>("stickers/rage_96.png", PhotoSticker.rage_96));
        mStickerPairList.add(new Pair<>("stickers/rage_99.png", PhotoSticker.rage_99));


        // s1 to s30 are contiguous, so sN sits at position 16 + N: s1 at 17 and s30 at 46.
        mStickerPairList.add(new Pair<>("stickers/s1.png", PhotoSticker.s1));
        mStickerPairList.add(new Pair<>("stickers/s2.png", PhotoSticker.s2));
        mStickerPairList.add(new Pair<>("stickers/s3.png", PhotoSticker.s3));
        mStickerPairList.add(new Pair<>("stickers/s4.png", PhotoSticker.s4));
        mStickerPairList.add(new Pair<>("stickers/s5.png", PhotoSticker.s5));
        mStickerPairList.add(new Pair<>("stickers/s6.png", PhotoSticker.s6));
        mStickerPairList.add(new Pair<>("stickers/s7.png", PhotoSticker.s7));
        mStickerPairList.add(new Pair<>("stickers/s8.png", PhotoSticker.s8));
        mStickerPairList.add(new Pair<>("stickers/s9.png", PhotoSticker.s9));
        mStickerPairList.add(new Pair<>("stickers/s10.png", PhotoSticker.s10));
        mStickerPairList.add(new Pair<>("stickers/s11.png", PhotoSticker.s11));
        mStickerPairList.add(new Pair<>("stickers/s12.png", PhotoSticker.s12));
        mStickerPairList.add(new Pair<>("stickers/s13.png", PhotoSticker.s13));
        mStickerPairList.add(new Pair<>("stickers/s14.png", PhotoSticker.s14));
        mStickerPairList.add(new Pair<>("stickers/s15.png", PhotoSticker.s15));
        mStickerPairList.add(new Pair<>("stickers/s16.png", PhotoSticker.s16));
        mStickerPairList.add(new Pair<>("stickers/s17.png", PhotoSticker.s17));
        mStickerPairList.add(new Pair<>("stickers/s18.png", PhotoSticker.s18));
        mStickerPairList.add(new Pair<>("stickers/s19.png", PhotoSticker.s19));
        mStickerPairList.add(new Pair<>("stickers/s20.png", PhotoSticker.s20));
        mStickerPairList.add(new Pair<>("stickers/s21.png", PhotoSticker.s21));
        mStickerPairList.add(new Pair<>("stickers/s22.png", PhotoSticker.s22));
        mStickerPairList.add(new Pair<>("stickers/s23.png", PhotoSticker.s23));
        mStickerPairList.add(new Pair<>("stickers/s24.png", PhotoSticker.s24));
        mStickerPairList.add(new Pair<>("stickers/s25.png", PhotoSticker.s25));
        mStickerPairList.add(new Pair<>("stickers/s26.png", PhotoSticker.s26));
        mStickerPairList.add(new Pair<>("stickers/s27.png", PhotoSticker.s27));
        mStickerPairList.add(new Pair<>("stickers/s28.png", PhotoSticker.s28));
        mStickerPairList.add(new Pair<>("stickers/s29.png", PhotoSticker.s29));
        mStickerPairList.add(new Pair<>("stickers/s30.png", PhotoSticker.s30));


        // s31 to s38 take positions 47 to 54. The numbering then jumps to s68, s69 and s74, at
        // positions 55 to 57.
        mStickerPairList.add(new Pair<>("stickers/s31.png", PhotoSticker.s31));
        mStickerPairList.add(new Pair<>("stickers/s32.png", PhotoSticker.s32));
        mStickerPairList.add(new Pair<>("stickers/s33.png", PhotoSticker.s33));
        mStickerPairList.add(new Pair<>("stickers/s34.png", PhotoSticker.s34));
        mStickerPairList.add(new Pair<>("stickers/s35.png", PhotoSticker.s35));
        mStickerPairList.add(new Pair<>("stickers/s36.png", PhotoSticker.s36));
        mStickerPairList.add(new Pair<>("stickers/s37.png", PhotoSticker.s37));
        mStickerPairList.add(new Pair<>("stickers/s38.png", PhotoSticker.s38));
        mStickerPairList.add(new Pair<>("stickers/s68.png", PhotoSticker.s68));
        mStickerPairList.add(new Pair<>("stickers/s69.png", PhotoSticker.s69));
        mStickerPairList.add(new Pair<>("stickers/s74.png", PhotoSticker.s74));


        // The t entries take positions 58 to 71. t33 is absent, so from t34 onward a position is
        // t-number + 25 rather than + 30, for example t42 at 71.
        mStickerPairList.add(new Pair<>("stickers/t28.png", PhotoSticker.t28));
        mStickerPairList.add(new Pair<>("stickers/t29.png", PhotoSticker.t29));
        mStickerPairList.add(new Pair<>("stickers/t30.png", PhotoSticker.t30));
        mStickerPairList.add(new Pair<>("stickers/t31.png", PhotoSticker.t31));
        mStickerPairList.add(new Pair<>("stickers/t32.png", PhotoSticker.t32));
        mStickerPairList.add(new Pair<>("stickers/t34.png", PhotoSticker.t34));
        mStickerPairList.add(new Pair<>("stickers/t35.png", PhotoSticker.t35));
        mStickerPairList.add(new Pair<>("stickers/t36.png", PhotoSticker.t36));
        mStickerPairList.add(new Pair<>("stickers/t37.png", PhotoSticker.t37));
        mStickerPairList.add(new Pair<>("stickers/t38.png", PhotoSticker.t38));
        mStickerPairList.add(new Pair<>("stickers/t39.png", PhotoSticker.t39));
        mStickerPairList.add(new Pair<>("stickers/t40.png", PhotoSticker.t40));
        mStickerPairList.add(new Pair<>("stickers/t41.png", PhotoSticker.t41));
        mStickerPairList.add(new Pair<>("stickers/t42.png", PhotoSticker.t42));


        // The single valentine entry is last, at position 72.
        mStickerPairList.add(new Pair<>("stickers/valentine1.png", PhotoSticker.valentine1));
    }


}
