/*
 * Lists letter images stored under assets/alphabets in a RecyclerView and reports taps to the
 * editing screen. The list of asset path and PhotoAlphabets pairs is filled once in the
 * constructor, in display order. Each bind decodes the row's PNG from its asset path, and a tap
 * passes that same path to EditImageActivity.onAlphaClick. The context given to the constructor
 * has to be an EditImageActivity because the click handler casts it.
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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.activities.EditImageActivity;
import com.zi.spiral.collage.photoeditor.tools.PhotoAlphabets;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AlphabetsAdapter extends RecyclerView.Adapter<AlphabetsAdapter.ViewHolder> {

    /**
     * Display order is insertion order; only the path half of each pair is read in this adapter.
     */
    private final List<Pair<String, PhotoAlphabets>> mAlphaPairList = new ArrayList<>();
    /**
     * Cast to EditImageActivity when a row is tapped, so another context type throws on the first
     * click.
     */
    private final Context mcontext;
    public AlphabetsAdapter(Context context) {
        mcontext = context;
        setupAlpha();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        // attachToRoot is false because RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.row_spiral, parent, false);

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Pair<String, PhotoAlphabets> item = mAlphaPairList.get(position);
        // The asset is decoded again each time a row is bound; nothing is cached between binds.
        Bitmap bitmap = getBitmapFromAsset(holder.itemView.getContext(), item.first);

        holder.mImageAlphaView.setImageBitmap(bitmap);
        // The asset path string, not the PhotoAlphabets value, is what the activity receives.
        holder.mImageAlphaView.setOnClickListener(view -> ((EditImageActivity)mcontext).onAlphaClick(item.first));

    }

    @Override
    public int getItemCount() {
        // 36 rows, one per entry added in setupAlpha.
        return mAlphaPairList.size(); 
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView mImageAlphaView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder so binds reuse the reference.
            mImageAlphaView = itemView.findViewById(R.id.imgSpiral);
        }

    }

    /**
     * If the asset cannot be opened the stream stays null and is passed to decodeStream as is;
     * closing is skipped for null, and close errors are only printed.
     */
    private Bitmap getBitmapFromAsset(Context context, String strName) {
        AssetManager assetManager = context.getAssets();
        InputStream istr = null;

        try {
            istr = assetManager.open(strName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        try {
            if (istr != null) istr.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Runs once from the constructor; abc36 comes first, then abc1, abc2 and abc37 before the run
     * from abc4 to abc35.
     */
    private void setupAlpha() {
        mAlphaPairList.add(new Pair<>("alphabets/abc36.png",PhotoAlphabets.abc36));
        mAlphaPairList.add(new Pair<>("alphabets/abc1.png",PhotoAlphabets.abc1));
        mAlphaPairList.add(new Pair<>("alphabets/abc2.png",PhotoAlphabets.abc2));
        mAlphaPairList.add(new Pair<>("alphabets/abc37.png",PhotoAlphabets.abc37));
        mAlphaPairList.add(new Pair<>("alphabets/abc4.png",PhotoAlphabets.abc4));
        mAlphaPairList.add(new Pair<>("alphabets/abc5.png",PhotoAlphabets.abc5));
        mAlphaPairList.add(new Pair<>("alphabets/abc6.png",PhotoAlphabets.abc6));
        mAlphaPairList.add(new Pair<>("alphabets/abc7.png",PhotoAlphabets.abc7));
        mAlphaPairList.add(new Pair<>("alphabets/abc8.png",PhotoAlphabets.abc8));
        mAlphaPairList.add(new Pair<>("alphabets/abc9.png",PhotoAlphabets.abc9));
        mAlphaPairList.add(new Pair<>("alphabets/abc10.png",PhotoAlphabets.abc10));
        mAlphaPairList.add(new Pair<>("alphabets/abc11.png",PhotoAlphabets.abc11));
        mAlphaPairList.add(new Pair<>("alphabets/abc12.png",PhotoAlphabets.abc12));
        mAlphaPairList.add(new Pair<>("alphabets/abc13.png",PhotoAlphabets.abc13));
        mAlphaPairList.add(new Pair<>("alphabets/abc14.png",PhotoAlphabets.abc14));
        mAlphaPairList.add(new Pair<>("alphabets/abc15.png",PhotoAlphabets.abc15));
        mAlphaPairList.add(new Pair<>("alphabets/abc16.png",PhotoAlphabets.abc16));
        mAlphaPairList.add(new Pair<>("alphabets/abc17.png",PhotoAlphabets.abc17));
        mAlphaPairList.add(new Pair<>("alphabets/abc18.png",PhotoAlphabets.abc18));
        mAlphaPairList.add(new Pair<>("alphabets/abc19.png",PhotoAlphabets.abc19));
        mAlphaPairList.add(new Pair<>("alphabets/abc20.png",PhotoAlphabets.abc20));
        mAlphaPairList.add(new Pair<>("alphabets/abc21.png",PhotoAlphabets.abc21));
        mAlphaPairList.add(new Pair<>("alphabets/abc22.png",PhotoAlphabets.abc22));
        mAlphaPairList.add(new Pair<>("alphabets/abc23.png",PhotoAlphabets.abc23));
        mAlphaPairList.add(new Pair<>("alphabets/abc24.png",PhotoAlphabets.abc24));
        mAlphaPairList.add(new Pair<>("alphabets/abc25.png",PhotoAlphabets.abc25));
        mAlphaPairList.add(new Pair<>("alphabets/abc26.png",PhotoAlphabets.abc26));
        mAlphaPairList.add(new Pair<>("alphabets/abc27.png",PhotoAlphabets.abc27));
        mAlphaPairList.add(new Pair<>("alphabets/abc28.png",PhotoAlphabets.abc28));
        mAlphaPairList.add(new Pair<>("alphabets/abc29.png",PhotoAlphabets.abc29));
        mAlphaPairList.add(new Pair<>("alphabets/abc30.png",PhotoAlphabets.abc30));
        mAlphaPairList.add(new Pair<>("alphabets/abc31.png",PhotoAlphabets.abc31));
        mAlphaPairList.add(new Pair<>("alphabets/abc32.png",PhotoAlphabets.abc32));
        mAlphaPairList.add(new Pair<>("alphabets/abc33.png",PhotoAlphabets.abc33));
        mAlphaPairList.add(new Pair<>("alphabets/abc34.png",PhotoAlphabets.abc34));
        mAlphaPairList.add(new Pair<>("alphabets/abc35.png",PhotoAlphabets.abc35));
    }
}
