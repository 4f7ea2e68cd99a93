/*
 * Lets the user pick one image or one video from the device's media, grouped by album, and returns
 * its file path to the calling activity. onCreate reads the "type" and "color" extras. initViews
 * then loads every media item through UtilsGalleryManager and adds an album pane and an image
 * pane. onResume and onClickAlbum replace the image pane with one album's items, and onClickImage
 * adds a tapped item to pickedImagesList, which the horizontal strip shows. Cancel and clear undo
 * picks, and done sends the picked path back with setResult.
 */
package com.zi.spiral.collage.photoeditor.gallery;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.admanager.MyApplication;
import com.zi.spiral.collage.photoeditor.gallery.adapters.AllGalleryAlbumsAdapter;
import com.zi.spiral.collage.photoeditor.gallery.adapters.AllGalleryImagesAdapter;
import com.zi.spiral.collage.photoeditor.gallery.adapters.SelectedGalleryImageAdapter;
import com.zi.spiral.collage.photoeditor.gallery.fragments.FragmentGalleryAlbums;
import com.zi.spiral.collage.photoeditor.gallery.fragments.FragmentGalleryImages;
import com.zi.spiral.collage.photoeditor.gallery.models.ModelImages;

import java.io.File;
import java.util.ArrayList;

/**
 * Receives album taps and image taps from the two fragments, cancel taps from the selected-images
 * strip, and clicks on the done, back and clear views.
 */
public class ActivityGalleryImages extends AppCompatActivity implements
        AllGalleryAlbumsAdapter.OnClickAlbum,
        View.OnClickListener,
        AllGalleryImagesAdapter.OnClickImage,
        SelectedGalleryImageAdapter.OnClickCancel {

    private FragmentGalleryAlbums fragmentGalleryAlbums;
    private FragmentGalleryImages fragmentGalleryImages;
    /**
     * The picks in order, the same list instance handed to the strip's adapter, so each change is
     * followed by notifyDataSetChanged.
     */
    private ArrayList<ModelImages> pickedImagesList;
    /**
     * Every item returned by the gallery query; picks are looked up here by indexOf to change
     * their count.
     */
    private ArrayList<ModelImages> modelImagesArrayList;
    private SelectedGalleryImageAdapter selectedGalleryImageAdapter;
    private RecyclerView rvSelectedImages;
    private TextView tvSelected;
    /**
     * "type_image" means images; any other value, including a missing extra, is handled as video.
     */
    private String type;
    /**
     * Items of the album currently in the image pane, passed to notifyData after each pick change.
     */
    private ArrayList<ModelImages> imagesAlbumList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_gallery_images);
        type = getIntent().getStringExtra("type");
        // A missing extra gives 0, which matches no branch below and keeps the layout's own
        // toolbar and status bar colors.
        int color=getIntent().getIntExtra("color",0);

        // Any exception from initViews is only printed, so the activity still opens.
        initAds();
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Toolbar toolbar = findViewById(R.id.toolbar);
        // Values 1, 2 and 3 pick a theme; with 2 the status bar takes the darker variant.
        if (color == 1) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.spiralcolor));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.spiralcolor));

        } else if (color == 2) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.effectcolor));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.effectcolorDark));

        }else if (color == 3) {
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.sketchcolor));
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.sketchcolor));
        }
    }

    private void initAds() {
        MyApplication.showFbBanner(findViewById(R.id.ad_view_container));
        MyApplication.showNativeBanner(findViewById(R.id.ad_native_view));
    }

    private void initViews() {

        TextView tvDone = findViewById(R.id.tvdone);
        TextView tvBack = findViewById(R.id.tvback);

        tvSelected = findViewById(R.id.tv_count_selected_img);

        tvDone.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        TextView btn_clear = findViewById(R.id.btn_clear);

        btn_clear.setOnClickListener(this);
        rvSelectedImages = findViewById(R.id.rv_picked_image);


        // The picked items scroll sideways in one row.
        rvSelectedImages.setLayoutManager(new LinearLayoutManager(ActivityGalleryImages.this, RecyclerView.HORIZONTAL, false));
        pickedImagesList = new ArrayList<>();
        selectedGalleryImageAdapter = new SelectedGalleryImageAdapter(pickedImagesList, this, this);
        // Stable ids let the RecyclerView match rows to items across the full notifyDataSetChanged
        // calls below.
        selectedGalleryImageAdapter.setHasStableIds(true);
        rvSelectedImages.setAdapter(selectedGalleryImageAdapter);
        // Calling equals on type throws when the extra is absent; onCreate catches that.
        if (type.equals("type_image")) {
            UtilsGalleryManager utilsGalleryManager = new UtilsGalleryManager(this, "type_image");
            modelImagesArrayList = utilsGalleryManager.getImagesarraylist();
            tvBack.setText("Pick Images");
        } else {
            UtilsGalleryManager utilsGalleryManager = new UtilsGalleryManager(this, "type_video");
            modelImagesArrayList = utilsGalleryManager.getVideosarraylist();
            tvBack.setText("Pick Videos");
        }
        fragmentGalleryAlbums = new FragmentGalleryAlbums();
        fragmentGalleryImages = new FragmentGalleryImages();
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.malbum_fragment, fragmentGalleryAlbums);
        fragmentTransaction.add(R.id.mimage_fragment, fragmentGalleryImages);
        // The commit runs asynchronously, so the listeners and album data set just after it are in
        // place before the fragments are attached.
        fragmentTransaction.commit();
        fragmentGalleryAlbums.setOnClickAlbum(this);
        fragmentGalleryImages.setOnClickImage(this);
        // The album fragment builds its album groups from the full list; onResume and onClickAlbum
        // read those groups back.
        fragmentGalleryAlbums.setImagesAlbum(modelImagesArrayList);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the image pane is replaced with the first album's items. With no albums
        // it keeps the empty pane added in initViews.
        if (fragmentGalleryAlbums.getModelAlbumsArrayList().size() > 0) {

            fragmentGalleryImages = new FragmentGalleryImages();
            imagesAlbumList = fragmentGalleryAlbums.getModelAlbumsArrayList().get(0).getArrModelImages();
            fragmentGalleryImages.setImagesAlbum(imagesAlbumList);
            fragmentGalleryImages.setOnClickImage(this);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.mimage_fragment, fragmentGalleryImages);

            fragmentTransaction.commit();
        }
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_clear:
                showdialogbox();


                break;

            // If the image pane is showing, it is removed, leaving the album list. Otherwise the
            // activity closes. Any exception also closes it.
            case R.id.tvback:

                try {
                    if (fragmentGalleryImages.isVisible() && fragmentGalleryImages != null) {
                        FragmentManager fragmentManager = getSupportFragmentManager();
                        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                        fragmentTransaction.remove(fragmentGalleryImages);
                        fragmentTransaction.commit();

                    } else {
                        finish();
                    }
                } catch (Exception e) {
                    finish();

                    e.printStackTrace();
                }
                break;

            case R.id.tvdone:
                // With nothing picked, a toast shows and the activity stays open.
                if (pickedImagesList.size() <= 0) {
                    Toast.makeText(this, "Please choose image first", Toast.LENGTH_LONG).show();

                    return;
                }
                ArrayList<String> str_images = new ArrayList<>();
                String path = "";
                // The loop leaves path holding the last pick; under the one-item rule that is the
                // only pick.
                for (ModelImages imagesModel : pickedImagesList) {
                    str_images.add(imagesModel.getPath());
                    path = imagesModel.getPath();
                }

                File f=new File(path);
                Uri uri = Uri.parse(String.valueOf(f));

                Intent intent = new Intent();

                // The result carries the plain path string under "uri", together with the type, so
                // the caller can tell an image from a video.
                intent.putExtra("uri", path);

                Log.d("galleryPicker", uri.toString());

                intent.putExtra("type", type);

                // The result is set before finish so the caller receives RESULT_OK with this
                // intent.
                setResult(RESULT_OK, intent);
                finish();
                break;


        }

    }

    @Override
    public void onClickImage(ModelImages modelImages) {

        // Only a single image or video can be picked at a time
        if (type.equals("type_image")) {
            if (pickedImagesList.size() < 1) {
                pickedImagesList.add(modelImages);
                // Raising count marks the item as picked. The image pane is refreshed below so it
                // can show that mark.
                modelImages.setCount(modelImages.getCount() + 1);

            } else {
                Toast.makeText(this, "Please select only one Image", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (pickedImagesList.size() < 1) {
                pickedImagesList.add(modelImages);
                modelImages.setCount(modelImages.getCount() + 1);


            } else {
                Toast.makeText(this, "only select one video", Toast.LENGTH_SHORT).show();
            }
        }

        // imagesAlbumList is the album the image pane shows, set in onResume and onClickAlbum.
        fragmentGalleryImages.notifyData(imagesAlbumList);
        selectedGalleryImageAdapter.notifyDataSetChanged();
        tvSelected.setText("Selected " + pickedImagesList.size() + " images");
        // The list always holds at least one item by here, because the tap either added one or
        // found one already there, so the index is never negative.
        rvSelectedImages.smoothScrollToPosition(pickedImagesList.size() - 1);
        Log.e("checked", pickedImagesList.toString());


    }

    @Override
    public void onClickAlbum(int position) {
        // The position indexes the album groups held by the album fragment. A new image fragment
        // replaces the old one rather than reusing it.
        imagesAlbumList = fragmentGalleryAlbums.getModelAlbumsArrayList().get(position).getArrModelImages();
        fragmentGalleryImages = new FragmentGalleryImages();
        fragmentGalleryImages.setImagesAlbum(imagesAlbumList);
        fragmentGalleryImages.setOnClickImage(this);
        Log.e("galleryPicker", "onClick" + position);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.mimage_fragment, fragmentGalleryImages);
        fragmentTransaction.commit();


    }

    @Override
    public void onClickCancel(int position) {
        // indexOf finds the picked item in the full list through ModelImages.equals. The item must
        // be present, since an index of -1 would make get throw.
        int res = modelImagesArrayList.get(modelImagesArrayList.indexOf(pickedImagesList.get(position))).getCount() - 1;
        modelImagesArrayList.get(modelImagesArrayList.indexOf(pickedImagesList.get(position))).setCount(res);
        fragmentGalleryImages.notifyData(imagesAlbumList);
        // Removing by object removes the first equal element, the one at position.
        pickedImagesList.remove(pickedImagesList.get(position));
        selectedGalleryImageAdapter.notifyDataSetChanged();
        tvSelected.setText("Selected " + pickedImagesList.size() + " images");
    }

    /**
     * Asks the user to confirm clearing all picks in a dialog with its own layout. Yes sets every
     * picked item's count to 0 rather than decrementing it, empties the list and refreshes both
     * panes. No only closes the dialog.
     */
    public void showdialogbox() {
        // The view is inflated without a parent because setView attaches it to the dialog below.
        View v = LayoutInflater.from(this).inflate(R.layout.alert_dialog_clear_list, null);
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .create();
        Button yesButton = v.findViewById(R.id.yesbutton_clear);
        Button noButton = v.findViewById(R.id.nobutton_clear);
        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < pickedImagesList.size(); i++) {
                    modelImagesArrayList.get(modelImagesArrayList.indexOf(pickedImagesList.get(i))).setCount(0);
                }
                fragmentGalleryImages.notifyData(imagesAlbumList);
                pickedImagesList.clear();
                selectedGalleryImageAdapter.notifyDataSetChanged();
                // This label is worded differently from the "Selected N images" text set
                // elsewhere.
                tvSelected.setText("0 Selected");
                alertDialog.dismiss();
            }
        });
        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();


            }
        });

        alertDialog.setView(v);

        alertDialog.show();
    }
}
