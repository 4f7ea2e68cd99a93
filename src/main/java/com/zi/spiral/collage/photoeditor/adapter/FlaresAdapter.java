/*
 * Shows a list of flare thumbnails read from the app's assets and hands the chosen flare to the
 * editing screen. setupFlares fills a list of (asset path, PhotoFlares) pairs once, in the
 * constructor. onBindViewHolder decodes the asset at each pair's path into the row's image and
 * attaches a click listener to it. A click goes through checkPositions, which records the index in
 * newPosition and passes the asset path to the hosting activity's onFlaresClick. The rows reuse
 * the spiral row layout and its image view.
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
import com.zi.spiral.collage.photoeditor.tools.PhotoFlares;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FlaresAdapter extends RecyclerView.Adapter<FlaresAdapter.ViewHolder> {
    /**
     * Each entry pairs a path relative to the assets root with a PhotoFlares constant. The list
     * order is the display order, and this class reads only the path half of each pair.
     */
    private final List<Pair<String, PhotoFlares>> mFlaresPairList = new ArrayList<>();
    /**
     * This context is kept only for the activity cast in checkPositions. Bitmaps are loaded
     * through the holder's own context instead.
     */
    private final Context mcontext;

    /**
     * The context must be an EditImageActivity, because checkPositions casts it. Any other Context
     * fails with ClassCastException on the first click.
     */
    public FlaresAdapter(Context mcontext) {
        this.mcontext = mcontext;
        setupFlares();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Reuses the row_spiral layout, so the flare is shown in its imgSpiral view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spiral, parent, false);
        return new ViewHolder(view);

    }
    /**
     * Index of the most recently clicked flare. It is 0 before any click.
     */
    int newPosition = 0;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {

        final Pair<String, PhotoFlares> pair = mFlaresPairList.get(position);
        // The asset is decoded again on every bind and nothing is cached, so scrolling back to a
        // row reads its file again. A null result leaves the image view empty.
        Bitmap bitmapFromAsset = getBitmapFromAsset(holder.itemView.getContext(), pair.first);
        holder.mImageFlaresView.setImageBitmap(bitmapFromAsset);
        // The lambda captures the position this holder was bound at. Each rebind replaces the
        // listener, so the holder always reports the index it was last bound to.
        holder.mImageFlaresView.setOnClickListener(view -> {


            checkPositions(position);

        });
    }

    /**
     * Looks up the pair at adapterPosition. An index outside 0 to getItemCount()-1 makes List.get
     * throw IndexOutOfBoundsException before newPosition changes. For example, checkPositions(1)
     * sends "flares/l2.png" to onFlaresClick, because index 0 holds a1.
     */
    public void checkPositions(int adapterPosition){
        final Pair<String, PhotoFlares> pair = mFlaresPairList.get(adapterPosition);
        newPosition = adapterPosition;

        ((EditImageActivity) mcontext).onFlaresClick(pair.first);


    }

    @Override
    public int getItemCount() {
        return mFlaresPairList.size();
    }

    /**
     * Static, so the holder keeps no reference to the adapter. It only looks up the views of the
     * shared row layout.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageFlaresView;
        LottieAnimationView lottieAnim;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageFlaresView = itemView.findViewById(R.id.imgSpiral);
            lottieAnim= itemView.findViewById(R.id.lottieAnim);
        }
    }


    /**
     * Opens the named file relative to the assets root, decodes it with BitmapFactory and closes
     * the stream. On IOException, such as a missing file, the stack trace is printed and null is
     * returned. decodeStream also returns null for data it cannot decode, so callers can get null
     * either way.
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
     * Index 0 is a1, and l2 through l56 follow at indexes 1 to 55. rage_20 and rage_35 sit at
     * indexes 56 and 57, making 58 entries in all. Each path must exist under the assets flares
     * folder, or its row shows no image.
     */
    private void setupFlares() {
        mFlaresPairList.add(new Pair<>("flares/a1.png", PhotoFlares.a1));


        mFlaresPairList.add(new Pair<>("flares/l2.png", PhotoFlares.l2));
        mFlaresPairList.add(new Pair<>("flares/l3.png", PhotoFlares.l3));
        mFlaresPairList.add(new Pair<>("flares/l4.png", PhotoFlares.l4));
        mFlaresPairList.add(new Pair<>("flares/l5.png", PhotoFlares.l5));
        mFlaresPairList.add(new Pair<>("flares/l6.png", PhotoFlares.l6));
        mFlaresPairList.add(new Pair<>("flares/l7.png", PhotoFlares.l7));
        mFlaresPairList.add(new Pair<>("flares/l8.png", PhotoFlares.l8));
        mFlaresPairList.add(new Pair<>("flares/l9.png", PhotoFlares.l9));
        mFlaresPairList.add(new Pair<>("flares/l10.png", PhotoFlares.l10));
        mFlaresPairList.add(new Pair<>("flares/l11.png", PhotoFlares.l11));
        mFlaresPairList.add(new Pair<>("flares/l12.png", PhotoFlares.l12));
        mFlaresPairList.add(new Pair<>("flares/l13.png", PhotoFlares.l13));
        mFlaresPairList.add(new Pair<>("flares/l14.png", PhotoFlares.l14));
        mFlaresPairList.add(new Pair<>("flares/l15.png", PhotoFlares.l15));
        mFlaresPairList.add(new Pair<>("flares/l16.png", PhotoFlares.l16));
        mFlaresPairList.add(new Pair<>("flares/l17.png", PhotoFlares.l17));
        mFlaresPairList.add(new Pair<>("flares/l18.png", PhotoFlares.l18));
        mFlaresPairList.add(new Pair<>("flares/l19.png", PhotoFlares.l19));
        mFlaresPairList.add(new Pair<>("flares/l20.png", PhotoFlares.l20));
        mFlaresPairList.add(new Pair<>("flares/l21.png", PhotoFlares.l21));
        mFlaresPairList.add(new Pair<>("flares/l22.png", PhotoFlares.l22));
        mFlaresPairList.add(new Pair<>("flares/l23.png", PhotoFlares.l23));
        mFlaresPairList.add(new Pair<>("flares/l24.png", PhotoFlares.l24));
        mFlaresPairList.add(new Pair<>("flares/l25.png", PhotoFlares.l25));
        mFlaresPairList.add(new Pair<>("flares/l26.png", PhotoFlares.l26));
        mFlaresPairList.add(new Pair<>("flares/l27.png", PhotoFlares.l27));
        mFlaresPairList.add(new Pair<>("flares/l28.png", PhotoFlares.l28));
        mFlaresPairList.add(new Pair<>("flares/l29.png", PhotoFlares.l29));
        mFlaresPairList.add(new Pair<>("flares/l30.png", PhotoFlares.l30));
        mFlaresPairList.add(new Pair<>("flares/l31.png", PhotoFlares.l31));
        mFlaresPairList.add(new Pair<>("flares/l32.png", PhotoFlares.l32));
        mFlaresPairList.add(new Pair<>("flares/l33.png", PhotoFlares.l33));
        mFlaresPairList.add(new Pair<>("flares/l34.png", PhotoFlares.l34));
        mFlaresPairList.add(new Pair<>("flares/l35.png", PhotoFlares.l35));
        mFlaresPairList.add(new Pair<>("flares/l36.png", PhotoFlares.l36));
        mFlaresPairList.add(new Pair<>("flares/l37.png", PhotoFlares.l37));
        mFlaresPairList.add(new Pair<>("flares/l38.png", PhotoFlares.l38));
        mFlaresPairList.add(new Pair<>("flares/l39.png", PhotoFlares.l39));
        mFlaresPairList.add(new Pair<>("flares/l40.png", PhotoFlares.l40));
        mFlaresPairList.add(new Pair<>("flares/l41.png", PhotoFlares.l41));
        mFlaresPairList.add(new Pair<>("flares/l42.png", PhotoFlares.l42));
        mFlaresPairList.add(new Pair<>("flares/l43.png", PhotoFlares.l43));
        mFlaresPairList.add(new Pair<>("flares/l44.png", PhotoFlares.l44));
        mFlaresPairList.add(new Pair<>("flares/l45.png", PhotoFlares.l45));
        mFlaresPairList.add(new Pair<>("flares/l46.png", PhotoFlares.l46));
        mFlaresPairList.add(new Pair<>("flares/l47.png", PhotoFlares.l47));
        mFlaresPairList.add(new Pair<>("flares/l48.png", PhotoFlares.l48));
        mFlaresPairList.add(new Pair<>("flares/l49.png", PhotoFlares.l49));
        mFlaresPairList.add(new Pair<>("flares/l50.png", PhotoFlares.l50));
        mFlaresPairList.add(new Pair<>("flares/l51.png", PhotoFlares.l51));
        mFlaresPairList.add(new Pair<>("flares/l52.png", PhotoFlares.l52));
        mFlaresPairList.add(new Pair<>("flares/l53.png", PhotoFlares.l53));
        mFlaresPairList.add(new Pair<>("flares/l54.png", PhotoFlares.l54));
        mFlaresPairList.add(new Pair<>("flares/l55.png", PhotoFlares.l55));
        mFlaresPairList.add(new Pair<>("flares/l56.png", PhotoFlares.l56));



        mFlaresPairList.add(new Pair<>("flares/rage_20.png", PhotoFlares.rage_20));

        mFlaresPairList.add(new Pair<>("flares/rage_35.png", PhotoFlares.rage_35));

    }

}
