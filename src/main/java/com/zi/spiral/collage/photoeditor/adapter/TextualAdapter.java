/*
 * Supplies a RecyclerView with a fixed list of text graphics stored as PNG assets under "texts/",
 * one row per asset. The constructor fills the list once through setupTextual. getItemCount
 * reports the list's size, onCreateViewHolder inflates a row, and onBindViewHolder decodes that
 * position's asset and shows it. Tapping a row's image calls checkPositions, which passes the
 * asset path to the hosting EditImageActivity. The list is private and is only filled in the
 * constructor, so each position names the same entry for the adapter's whole lifetime.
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
import com.zi.spiral.collage.photoeditor.tools.PhotoTextual;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class TextualAdapter extends RecyclerView.Adapter<TextualAdapter.ViewHolder> {

    /**
     * The context given to the constructor. checkPositions casts it to EditImageActivity, so the
     * adapter must be created with that activity as its context, or a tap throws
     * ClassCastException.
     */
    private final Context mcontext;
    /**
     * Ordered entries pairing an asset path with a PhotoTextual value, where the list index is the
     * RecyclerView position. Only the path, the first element, is read in this class.
     */
    private final List<Pair<String, PhotoTextual>> mTextualPairList = new ArrayList<>();

    public TextualAdapter(Context context) {
        this.mcontext = context;
        // Because the list is filled here, the item count is already final when the adapter is
        // attached, and no notify call is needed afterwards.
        setupTextual();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row's layout params resolve against the
        // RecyclerView, while leaving the RecyclerView to add the view itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_spiral, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {


        // The position indexes mTextualPairList directly. For example, position 0 maps to
        // "texts/rage_6.png" and position 14 maps to "texts/s73.png".
        Pair<String, PhotoTextual> textualPair = mTextualPairList.get(position);
        // The asset is decoded again on every bind, using the item view's context to reach the
        // AssetManager. If the file cannot be opened or decoded, the bitmap is null and
        // setImageBitmap clears whatever image the recycled holder showed before.
        Bitmap bitmap = getBitmapFromAsset(holder.itemView.getContext(), textualPair.first);
        holder.mImageTextualView.setImageBitmap(bitmap);

        // Setting the listener on every bind replaces the one left by the holder's previous item.
        // The lambda captures this bind's position, which still names the same entry when tapped,
        // because the list never changes.
        holder.mImageTextualView.setOnClickListener(view -> checkPositions(position));

    }

    /**
     * Looks up the entry at position and hands its asset path, not its PhotoTextual value, to
     * EditImageActivity.onTextualClick. A position outside 0 to getItemCount() minus 1 throws
     * IndexOutOfBoundsException from the list.
     */
    public void checkPositions(int position) {
        Pair<String, PhotoTextual> textualPair = mTextualPairList.get(position);

        ((EditImageActivity) mcontext).onTextualClick(textualPair.first);
    }

    @Override
    public int getItemCount() {
        // The list holds 104 entries, so the RecyclerView shows positions 0 through 103.
        return mTextualPairList.size();
    }

    /**
     * Holds the views of one row_spiral row, looked up once when the holder is created so that
     * binds do not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageTextualView;
        LottieAnimationView lottieAnim;

        public ViewHolder(View itemView) {
            super(itemView);


            // This image shows the decoded asset and is also the click target wired in
            // onBindViewHolder.
            mImageTextualView = itemView.findViewById(R.id.imgSpiral);
            lottieAnim = itemView.findViewById(R.id.lottieAnim);

        }
    }


    /**
     * Opens strName relative to the app's assets folder and decodes it at full size with
     * BitmapFactory. Returns null in two cases: when opening or reading throws an IOException,
     * which is caught and printed, or when BitmapFactory cannot decode the stream.
     */
    private Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        Bitmap bitmap = null;
        try {
            InputStream istr = assetManager.open(strName);
            bitmap = BitmapFactory.decodeStream(istr);
            // The stream is closed once decodeStream has read it, releasing the asset handle.
            istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Adds entries in display order: 14 rage_ images, s73, t1 to t26, t43 to t60, then text_00001
     * to text_00045, for 104 in all. Each path is "texts/" plus a name plus ".png", paired with
     * the PhotoTextual constant of the same name. Adding a line here adds a row at that point in
     * the order. The path must exist under assets, or that row shows no image.
     */
    private void setupTextual() {
        mTextualPairList.add(new Pair<>("texts/rage_6.png", PhotoTextual.rage_6));
        mTextualPairList.add(new Pair<>("texts/rage_7.png", PhotoTextual.rage_7));
        mTextualPairList.add(new Pair<>("texts/rage_8.png", PhotoTextual.rage_8));
        mTextualPairList.add(new Pair<>("texts/rage_10.png", PhotoTextual.rage_10));
        mTextualPairList.add(new Pair<>("texts/rage_12.png", PhotoTextual.rage_12));
        mTextualPairList.add(new Pair<>("texts/rage_13.png", PhotoTextual.rage_13));
        mTextualPairList.add(new Pair<>("texts/rage_14.png", PhotoTextual.rage_14));
        mTextualPairList.add(new Pair<>("texts/rage_18.png", PhotoTextual.rage_18));
        mTextualPairList.add(new Pair<>("texts/rage_21.png", PhotoTextual.rage_21));
        mTextualPairList.add(new Pair<>("texts/rage_42.png", PhotoTextual.rage_42));
        mTextualPairList.add(new Pair<>("texts/rage_45.png", PhotoTextual.rage_45));
        mTextualPairList.add(new Pair<>("texts/rage_48.png", PhotoTextual.rage_48));
        mTextualPairList.add(new Pair<>("texts/rage_50.png", PhotoTextual.rage_50));
        mTextualPairList.add(new Pair<>("texts/rage_76.png", PhotoTextual.rage_76));
        mTextualPairList.add(new Pair<>("texts/s73.png", PhotoTextual.s73));
        // The t series begins at position 15, directly after s73.
        mTextualPairList.add(new Pair<>("texts/t1.png", PhotoTextual.t1));
        mTextualPairList.add(new Pair<>("texts/t2.png", PhotoTextual.t2));
        mTextualPairList.add(new Pair<>("texts/t3.png", PhotoTextual.t3));
        mTextualPairList.add(new Pair<>("texts/t4.png", PhotoTextual.t4));
        mTextualPairList.add(new Pair<>("texts/t5.png", PhotoTextual.t5));
        mTextualPairList.add(new Pair<>("texts/t6.png", PhotoTextual.t6));
        mTextualPairList.add(new Pair<>("texts/t7.png", PhotoTextual.t7));
        mTextualPairList.add(new Pair<>("texts/t8.png", PhotoTextual.t8));
        mTextualPairList.add(new Pair<>("texts/t9.png", PhotoTextual.t9));
        mTextualPairList.add(new Pair<>("texts/t10.png", PhotoTextual.t10));
        mTextualPairList.add(new Pair<>("texts/t11.png", PhotoTextual.t11));
        mTextualPairList.add(new Pair<>("texts/t12.png", PhotoTextual.t12));
        mTextualPairList.add(new Pair<>("texts/t13.png", PhotoTextual.t13));
        mTextualPairList.add(new Pair<>("texts/t14.png", PhotoTextual.t14));
        mTextualPairList.add(new Pair<>("texts/t15.png", PhotoTextual.t15));
        mTextualPairList.add(new Pair<>("texts/t16.png", PhotoTextual.t16));
        mTextualPairList.add(new Pair<>("texts/t17.png", PhotoTextual.t17));
        mTextualPairList.add(new Pair<>("texts/t18.png", PhotoTextual.t18));
        mTextualPairList.add(new Pair<>("texts/t19.png", PhotoTextual.t19));
        mTextualPairList.add(new Pair<>("texts/t20.png", PhotoTextual.t20));
        mTextualPairList.add(new Pair<>("texts/t21.png", PhotoTextual.t21));
        mTextualPairList.add(new Pair<>("texts/t22.png", PhotoTextual.t22));
        mTextualPairList.add(new Pair<>("texts/t23.png", PhotoTextual.t23));
        mTextualPairList.add(new Pair<>("texts/t24.png", PhotoTextual.t24));
        mTextualPairList.add(new Pair<>("texts/t25.png", PhotoTextual.t25));
        mTextualPairList.add(new Pair<>("texts/t26.png", PhotoTextual.t26));
        // The t numbering skips t27 to t42, but positions run on without a gap: t26 is at position
        // 40 and t43 at position 41.
        mTextualPairList.add(new Pair<>("texts/t43.png", PhotoTextual.t43));
        mTextualPairList.add(new Pair<>("texts/t44.png", PhotoTextual.t44));
        mTextualPairList.add(new Pair<>("texts/t45.png", PhotoTextual.t45));
        mTextualPairList.add(new Pair<>("texts/t46.png", PhotoTextual.t46));
        mTextualPairList.add(new Pair<>("texts/t47.png", PhotoTextual.t47));
        mTextualPairList.add(new Pair<>("texts/t48.png", PhotoTextual.t48));
        mTextualPairList.add(new Pair<>("texts/t49.png", PhotoTextual.t49));
        mTextualPairList.add(new Pair<>("texts/t50.png", PhotoTextual.t50));
        mTextualPairList.add(new Pair<>("texts/t51.png", PhotoTextual.t51));
        mTextualPairList.add(new Pair<>("texts/t52.png", PhotoTextual.t52));
        mTextualPairList.add(new Pair<>("texts/t53.png", PhotoTextual.t53));
        mTextualPairList.add(new Pair<>("texts/t54.png", PhotoTextual.t54));
        mTextualPairList.add(new Pair<>("texts/t55.png", PhotoTextual.t55));
        mTextualPairList.add(new Pair<>("texts/t56.png", PhotoTextual.t56));
        mTextualPairList.add(new Pair<>("texts/t57.png", PhotoTextual.t57));
        mTextualPairList.add(new Pair<>("texts/t58.png", PhotoTextual.t58));
        mTextualPairList.add(new Pair<>("texts/t59.png", PhotoTextual.t59));
        mTextualPairList.add(new Pair<>("texts/t60.png", PhotoTextual.t60));
        // text_00001 is at position 59, directly after t60 at 58, and text_00045 ends the list at
        // position 103.
        mTextualPairList.add(new Pair<>("texts/text_00001.png", PhotoTextual.text_00001));
        mTextualPairList.add(new Pair<>("texts/text_00002.png", PhotoTextual.text_00002));
        mTextualPairList.add(new Pair<>("texts/text_00003.png", PhotoTextual.text_00003));
        mTextualPairList.add(new Pair<>("texts/text_00004.png", PhotoTextual.text_00004));
        mTextualPairList.add(new Pair<>("texts/text_00005.png", PhotoTextual.text_00005));
        mTextualPairList.add(new Pair<>("texts/text_00006.png", PhotoTextual.text_00006));
        mTextualPairList.add(new Pair<>("texts/text_00007.png", PhotoTextual.text_00007));
        mTextualPairList.add(new Pair<>("texts/text_00008.png", PhotoTextual.text_00008));
        mTextualPairList.add(new Pair<>("texts/text_00009.png", PhotoTextual.text_00009));
        mTextualPairList.add(new Pair<>("texts/text_00010.png", PhotoTextual.text_00010));
        mTextualPairList.add(new Pair<>("texts/text_00011.png", PhotoTextual.text_00011));
        mTextualPairList.add(new Pair<>("texts/text_00012.png", PhotoTextual.text_00012));
        mTextualPairList.add(new Pair<>("texts/text_00013.png", PhotoTextual.text_00013));
        mTextualPairList.add(new Pair<>("texts/text_00014.png", PhotoTextual.text_00014));
        mTextualPairList.add(new Pair<>("texts/text_00015.png", PhotoTextual.text_00015));
        mTextualPairList.add(new Pair<>("texts/text_00016.png", PhotoTextual.text_00016));
        mTextualPairList.add(new Pair<>("texts/text_00017.png", PhotoTextual.text_00017));
        mTextualPairList.add(new Pair<>("texts/text_00018.png", PhotoTextual.text_00018));
        mTextualPairList.add(new Pair<>("texts/text_00019.png", PhotoTextual.text_00019));
        mTextualPairList.add(new Pair<>("texts/text_00020.png", PhotoTextual.text_00020));
        mTextualPairList.add(new Pair<>("texts/text_00021.png", PhotoTextual.text_00021));
        mTextualPairList.add(new Pair<>("texts/text_00022.png", PhotoTextual.text_00022));
        mTextualPairList.add(new Pair<>("texts/text_00023.png", PhotoTextual.text_00023));
        mTextualPairList.add(new Pair<>("texts/text_00024.png", PhotoTextual.text_00024));
        mTextualPairList.add(new Pair<>("texts/text_00025.png", PhotoTextual.text_00025));
        mTextualPairList.add(new Pair<>("texts/text_00026.png", PhotoTextual.text_00026));
        mTextualPairList.add(new Pair<>("texts/text_00027.png", PhotoTextual.text_00027));
        mTextualPairList.add(new Pair<>("texts/text_00028.png", PhotoTextual.text_00028));
        mTextualPairList.add(new Pair<>("texts/text_00029.png", PhotoTextual.text_00029));
        mTextualPairList.add(new Pair<>("texts/text_00030.png", PhotoTextual.text_00030));
        mTextualPairList.add(new Pair<>("texts/text_00031.png", PhotoTextual.text_00031));
        mTextualPairList.add(new Pair<>("texts/text_00032.png", PhotoTextual.text_00032));
        mTextualPairList.add(new Pair<>("texts/text_00033.png", PhotoTextual.text_00033));
        mTextualPairList.add(new Pair<>("texts/text_00034.png", PhotoTextual.text_00034));
        mTextualPairList.add(new Pair<>("texts/text_00035.png", PhotoTextual.text_00035));
        mTextualPairList.add(new Pair<>("texts/text_00036.png", PhotoTextual.text_00036));
        mTextualPairList.add(new Pair<>("texts/text_00037.png", PhotoTextual.text_00037));
        mTextualPairList.add(new Pair<>("texts/text_00038.png", PhotoTextual.text_00038));
        mTextualPairList.add(new Pair<>("texts/text_00039.png", PhotoTextual.text_00039));
        mTextualPairList.add(new Pair<>("texts/text_00040.png", PhotoTextual.text_00040));
        mTextualPairList.add(new Pair<>("texts/text_00041.png", PhotoTextual.text_00041));
        mTextualPairList.add(new Pair<>("texts/text_00042.png", PhotoTextual.text_00042));
        mTextualPairList.add(new Pair<>("texts/text_00043.png", PhotoTextual.text_00043));
        mTextualPairList.add(new Pair<>("texts/text_00044.png", PhotoTextual.text_00044));
        mTextualPairList.add(new Pair<>("texts/text_00045.png", PhotoTextual.text_00045));
    }
}
