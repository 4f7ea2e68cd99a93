/*
 * Shows a fixed catalog of spiral overlay images in a RecyclerView and reports taps to the hosting
 * editor screen. The constructor fills a list of (asset path, PhotoSpiral) pairs once, in display
 * order. Binding decodes the PNG at each pair's path from the app assets into the row's image. A
 * tap looks the pair up again by its position and passes the path to
 * EditImageActivity.onSpiralsClick. Because the list never changes after construction, a row's
 * position and its pair stay matched for the adapter's whole life.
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
import com.zi.spiral.collage.photoeditor.tools.PhotoSpiral;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class SpiralAdapter extends RecyclerView.Adapter<SpiralAdapter.ViewHolder> {

    /**
     * Filled only by setupSpirals in the constructor, so index i is always row i on screen.
     */
    private final List<Pair<String, PhotoSpiral>> mSpiralPairList = new ArrayList<>();
    /**
     * Taps are forwarded only when this is an EditImageActivity; with any other Context a tap does
     * nothing.
     */
    private final Context mcontext;

    /**
     * Keeps both child views of row_spiral so that binding does not search the row each time.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView mImageSpiralView;
        LottieAnimationView lottieAnim;

        public ViewHolder(View itemView) {
            super(itemView);
            mImageSpiralView = itemView.findViewById(R.id.imgSpiral);
            lottieAnim = itemView.findViewById(R.id.lottieAnim);

        }
    }

    /**
     * setupSpirals runs before the constructor returns, so the list is full before RecyclerView
     * first asks for getItemCount.
     */
    public SpiralAdapter(Context mcontext) {
        this.mcontext = mcontext;
        setupSpirals();
    }

    @Override
    public SpiralAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params from the
        // RecyclerView and leaves adding the row to RecyclerView itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_spiral,
                parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SpiralAdapter.ViewHolder holder, final int position) {
        // Each bind decodes the asset again on the calling thread. No bitmap cache is kept, so
        // scrolling back to a row decodes its image once more.
        Pair<String, PhotoSpiral> pairSpiral = mSpiralPairList.get(position);

        Bitmap bitmap = getBitmapFromAsset(holder.itemView.getContext(), pairSpiral.first);
        // When decoding fails, bitmap is null and the image view is cleared instead of showing the
        // previous image of a recycled row.
        holder.mImageSpiralView.setImageBitmap(bitmap);
        // The listener captures the bound position; the list is fixed, so that index still names
        // the same pair when the tap arrives.
        holder.mImageSpiralView.setOnClickListener(view -> {

            checkPositions(position);
        });
    }


    /**
     * Public, so other code can also call it with an index. An index outside 0 to 80 throws
     * IndexOutOfBoundsException from the list. For example, position 0 sends "spirals/curved.png"
     * and position 4 sends "spirals/r1.png".
     */
    public void checkPositions(int position) {
        Pair<String, PhotoSpiral> pairSpiral = mSpiralPairList.get(position);
        // The instanceof guard makes this a no-op when the adapter was built with some other
        // Context, such as the application context.
        if (mcontext instanceof EditImageActivity) {
            ((EditImageActivity) mcontext).onSpiralsClick(pairSpiral.first);
        }
    }


    @Override
    public int getItemCount() {
        // Returns 81, the number of pairs setupSpirals adds: 4 named, 62 R, 7 s and 8 more named
        // entries.
        return mSpiralPairList.size();
    }

    /**
     * Opens the named file from the app assets and decodes it. The result is null when the file
     * cannot be opened (the IOException is printed) or when BitmapFactory cannot decode the data.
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
     * The order of the add calls is both the on-screen order and the index that checkPositions
     * reads. A path that names no asset only shows up at bind time, as an empty row, because
     * getBitmapFromAsset returns null.
     */
    private void setupSpirals() {

        // First group: named spirals at positions 0 to 3.
        mSpiralPairList.add(new Pair<>("spirals/curved.png", PhotoSpiral.curved));
        mSpiralPairList.add(new Pair<>("spirals/glitter.png", PhotoSpiral.glitter));
        mSpiralPairList.add(new Pair<>("spirals/heartneon.png", PhotoSpiral.heartneon));
        mSpiralPairList.add(new Pair<>("spirals/heartspiral.png", PhotoSpiral.heartspiral));

        // The R numbers are not contiguous, so a position cannot be worked out from the number. r1
        // sits at position 4 and r22 at position 25, but r24 follows directly at position 26.
        mSpiralPairList.add(new Pair<>("spirals/r1.png", PhotoSpiral.R1));
        mSpiralPairList.add(new Pair<>("spirals/r2.png", PhotoSpiral.R2));
        mSpiralPairList.add(new Pair<>("spirals/r3.png", PhotoSpiral.R3));
        mSpiralPairList.add(new Pair<>("spirals/r4.png", PhotoSpiral.R4));
        mSpiralPairList.add(new Pair<>("spirals/r5.png", PhotoSpiral.R5));
        mSpiralPairList.add(new Pair<>("spirals/r6.png", PhotoSpiral.R6));
        mSpiralPairList.add(new Pair<>("spirals/r7.png", PhotoSpiral.R7));
        mSpiralPairList.add(new Pair<>("spirals/r8.png", PhotoSpiral.R8));
        mSpiralPairList.add(new Pair<>("spirals/r9.png", PhotoSpiral.R9));
        mSpiralPairList.add(new Pair<>("spirals/r10.png", PhotoSpiral.R10));
        mSpiralPairList.add(new Pair<>("spirals/r11.png", PhotoSpiral.R11));
        mSpiralPairList.add(new Pair<>("spirals/r12.png", PhotoSpiral.R12));
        mSpiralPairList.add(new Pair<>("spirals/r13.png", PhotoSpiral.R13));
        mSpiralPairList.add(new Pair<>("spirals/r14.png", PhotoSpiral.R14));
        mSpiralPairList.add(new Pair<>("spirals/r15.png", PhotoSpiral.R15));
        mSpiralPairList.add(new Pair<>("spirals/r16.png", PhotoSpiral.R16));
        mSpiralPairList.add(new Pair<>("spirals/r17.png", PhotoSpiral.R17));
        mSpiralPairList.add(new Pair<>("spirals/r18.png", PhotoSpiral.R18));
        mSpiralPairList.add(new Pair<>("spirals/r19.png", PhotoSpiral.R19));
        mSpiralPairList.add(new Pair<>("spirals/r20.png", PhotoSpiral.R20));
        mSpiralPairList.add(new Pair<>("spirals/r21.png", PhotoSpiral.R21));
        mSpiralPairList.add(new Pair<>("spirals/r22.png", PhotoSpiral.R22));
        mSpiralPairList.add(new Pair<>("spirals/r24.png", PhotoSpiral.R24));
        mSpiralPairList.add(new Pair<>("spirals/r26.png", PhotoSpiral.R26));
        mSpiralPairList.add(new Pair<>("spirals/r27.png", PhotoSpiral.R27));
        mSpiralPairList.add(new Pair<>("spirals/r31.png", PhotoSpiral.R31));
        mSpiralPairList.add(new Pair<>("spirals/r32.png", PhotoSpiral.R32));
        mSpiralPairList.add(new Pair<>("spirals/r33.png", PhotoSpiral.R33));
        mSpiralPairList.add(new Pair<>("spirals/r34.png", PhotoSpiral.R34));
        mSpiralPairList.add(new Pair<>("spirals/r35.png", PhotoSpiral.R35));
        mSpiralPairList.add(new Pair<>("spirals/r36.png", PhotoSpiral.R36));
        mSpiralPairList.add(new Pair<>("spirals/r37.png", PhotoSpiral.R37));
        mSpiralPairList.add(new Pair<>("spirals/r38.png", PhotoSpiral.R38));
        mSpiralPairList.add(new Pair<>("spirals/r47.png", PhotoSpiral.R47));
        mSpiralPairList.add(new Pair<>("spirals/r48.png", PhotoSpiral.R48));
        mSpiralPairList.add(new Pair<>("spirals/r49.png", PhotoSpiral.R49));
        mSpiralPairList.add(new Pair<>("spirals/r51.png", PhotoSpiral.R51));
        mSpiralPairList.add(new Pair<>("spirals/r52.png", PhotoSpiral.R52));
        mSpiralPairList.add(new Pair<>("spirals/r53.png", PhotoSpiral.R53));
        mSpiralPairList.add(new Pair<>("spirals/r54.png", PhotoSpiral.R54));
        mSpiralPairList.add(new Pair<>("spirals/r55.png", PhotoSpiral.R55));
        mSpiralPairList.add(new Pair<>("spirals/r57.png", PhotoSpiral.R57));
        mSpiralPairList.add(new Pair<>("spirals/r58.png", PhotoSpiral.R58));
        mSpiralPairList.add(new Pair<>("spirals/r59.png", PhotoSpiral.R59));
        mSpiralPairList.add(new Pair<>("spirals/r60.png", PhotoSpiral.R60));
        mSpiralPairList.add(new Pair<>("spirals/r66.png", PhotoSpiral.R66));
        mSpiralPairList.add(new Pair<>("spirals/r67.png", PhotoSpiral.R67));
        mSpiralPairList.add(new Pair<>("spirals/r68.png", PhotoSpiral.R68));
        mSpiralPairList.add(new Pair<>("spirals/r71.png", PhotoSpiral.R71));
        mSpiralPairList.add(new Pair<>("spirals/r72.png", PhotoSpiral.R72));
        mSpiralPairList.add(new Pair<>("spirals/r73.png", PhotoSpiral.R73));
        mSpiralPairList.add(new Pair<>("spirals/r74.png", PhotoSpiral.R74));
        mSpiralPairList.add(new Pair<>("spirals/r75.png", PhotoSpiral.R75));
        mSpiralPairList.add(new Pair<>("spirals/r81.png", PhotoSpiral.R81));
        mSpiralPairList.add(new Pair<>("spirals/r82.png", PhotoSpiral.R82));
        mSpiralPairList.add(new Pair<>("spirals/r83.png", PhotoSpiral.R83));
        mSpiralPairList.add(new Pair<>("spirals/r84.png", PhotoSpiral.R84));
        mSpiralPairList.add(new Pair<>("spirals/r85.png", PhotoSpiral.R85));
        mSpiralPairList.add(new Pair<>("spirals/r86.png", PhotoSpiral.R86));
        mSpiralPairList.add(new Pair<>("spirals/r87.png", PhotoSpiral.R87));
        mSpiralPairList.add(new Pair<>("spirals/r95.png", PhotoSpiral.R95));
        mSpiralPairList.add(new Pair<>("spirals/r97.png", PhotoSpiral.R97));

        // The s group starts at position 66 (4 named entries plus 62 R entries) and runs to
        // position 72.
        mSpiralPairList.add(new Pair<>("spirals/s56.png", PhotoSpiral.s56));
        mSpiralPairList.add(new Pair<>("spirals/s61.png", PhotoSpiral.s61));
        mSpiralPairList.add(new Pair<>("spirals/s62.png", PhotoSpiral.s62));
        mSpiralPairList.add(new Pair<>("spirals/s63.png", PhotoSpiral.s63));
        mSpiralPairList.add(new Pair<>("spirals/s64.png", PhotoSpiral.s64));
        mSpiralPairList.add(new Pair<>("spirals/s65.png", PhotoSpiral.s65));
        mSpiralPairList.add(new Pair<>("spirals/s70.png", PhotoSpiral.s70));

        // The last group is named overlays at positions 73 to 80. spiral_planet_back and
        // spiral_planet_front are separate rows, and each is picked on its own.
        mSpiralPairList.add(new Pair<>("spirals/spi4.png", PhotoSpiral.spi4));
        mSpiralPairList.add(new Pair<>("spirals/spiral1.png", PhotoSpiral.spiral1));
        mSpiralPairList.add(new Pair<>("spirals/spiral_planet_back.png", PhotoSpiral.spiral_planet_back));
        mSpiralPairList.add(new Pair<>("spirals/spiral_planet_front.png", PhotoSpiral.spiral_planet_front));
        mSpiralPairList.add(new Pair<>("spirals/tri2.png", PhotoSpiral.tri2));
        mSpiralPairList.add(new Pair<>("spirals/tris2.png", PhotoSpiral.tris2));
        mSpiralPairList.add(new Pair<>("spirals/wings.png", PhotoSpiral.wings));
        mSpiralPairList.add(new Pair<>("spirals/wings2.png", PhotoSpiral.wings2));
    }

}
