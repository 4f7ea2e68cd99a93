/*
 * Shows a saved image with ad banners, a full-screen preview and share options. onCreate loads the
 * path from the "saveimage" extra with Glide and builds a content URI for it. initComponents maps
 * five share views to positions 0 to 4, which openShare sends to per-app share intents or a system
 * chooser. A single mLastClickTime is shared by the image tap, the fifth share view and the share
 * and full-screen menu items, so a click on any one of them can block the others. The toolbar menu
 * can go to MainScreen, share or open PreviewImage.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.admanager.MyApplication;
import com.zi.spiral.collage.photoeditor.utility.ConstantColor;

import java.io.File;

public class SaveImagePreview extends AppCompatActivity implements View.OnClickListener {

    Toolbar mtoolbar;
    ImageView mRvimageView;
    String image_path;
    /**
     * Sent as EXTRA_MIME_TYPES with each share so receivers know the image may be JPEG or PNG.
     */
    String[] mimeTypes = {"image/jpeg", "image/png"};
    Uri imgUri;
    /**
     * When true, going home from the menu skips the interstitial.
     */
    boolean fromMyCreation;

    /**
     * Time of the last accepted click in elapsedRealtime ms, read by every debounced handler.
     */
    private long mLastClickTime = 0;
    /**
     * Flipped on each full_screen menu selection.
     */
    boolean isShow = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_image_preview);
        // initToolbar must come first because it calls setSupportActionBar before
        // getSupportActionBar is used, and initComponents finds mRvimageView before Glide loads
        // into it.
        initToolbar();
        initComponents();
        Bundle extras = getIntent().getExtras();

        fromMyCreation = getIntent().getBooleanExtra("fromMyCreation", false);

        // The toolbar and status bar both take ConstantColor.colorselected.
        mtoolbar.setBackgroundColor(ConstantColor.colorselected);

        getWindow().setStatusBarColor(ConstantColor.colorselected);
        int color = getIntent().getIntExtra("color", 0);
        // The intent must carry extras, since extras is used without a check; flags are tested in
        // the order flagg, spiralflag, collageflag, and every branch reads "saveimage" and loads
        // it with Glide the same way.
        if (extras.getBoolean("flagg", false)) {
            image_path = getIntent().getStringExtra("saveimage");
            Glide.with(this).load(image_path).into(mRvimageView);
        } else if (extras.getBoolean("spiralflag", false)) {
            image_path = getIntent().getStringExtra("saveimage");
            Glide.with(this).load(image_path).into(mRvimageView);
        } else if (extras.getBoolean("collageflag", false)) {
            image_path = getIntent().getStringExtra("saveimage");
            Glide.with(this).load(image_path).into(mRvimageView);
        } else {
            image_path = getIntent().getStringExtra("saveimage");
            Glide.with(this).load(image_path).into(mRvimageView);

        }

        // image_path must be non-null here. The saved file is shared through the app's
        // FileProvider (package name plus ".provider"), so receivers get a content URI they can
        // open. This URI is the stream attached by every share method.
        imgUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", new File(image_path));
    }

    /**
     * Setting the toolbar as the action bar enables the up arrow, which onOptionsItemSelected
     * handles as android.R.id.home.
     */
    private void initToolbar() {
        mtoolbar = findViewById(R.id.toolbarsaveimage);
        mtoolbar.setTitle("Preview Image");
        setSupportActionBar(mtoolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
    }

    private void initComponents() {
        FrameLayout adContainer = findViewById(R.id.ad_view_container);
        MyApplication.showFbBanner(adContainer);
        MyApplication.showNativeBanner(findViewById(R.id.nativeAd));
        mRvimageView = findViewById(R.id.saveImagePreview);
        mRvimageView.setOnClickListener(this);
        // Array order fixes the positions openShare switches on: 0 to 4 go to
        // shareIntentInstagram, shareIntentFb, shareIntentTwitter, shareIntentWhatsApp and
        // shareIntentMore.
        int[] shareViews = {R.id.share_instagram, R.id.share_facebook, R.id.share_twitter, R.id.share_whatsapp, R.id.share_more};
        for (int i = 0; i < shareViews.length; i++) {
            // A final copy of i is needed for the lambda to capture the index.
            final int position = i;
            findViewById(shareViews[i]).setOnClickListener(v -> openShare(position));
        }

    }

    @Override
    public void onClick(View v) {


        // Taps within 1200 ms of the last accepted click are ignored; for example, clicks at 10000
        // and 10800 ms give 800 < 1200, so the second is dropped.
        if (SystemClock.elapsedRealtime() - mLastClickTime < 1200) {
            return;
        }
        mLastClickTime = SystemClock.elapsedRealtime();
        Intent intent = new Intent(SaveImagePreview.this, PreviewImage.class);
        intent.putExtra("saveimage", image_path);
        startActivity(intent);


    }

    /**
     * Only position 4 is debounced, with a 4000 ms window; positions 0 to 3 launch at once, and
     * any other value does nothing.
     */
    public void openShare(int position) {
        switch (position) {
            case 4:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                shareIntentMore();


                break;
            case 3:

                shareIntentWhatsApp();

                break;
            case 2:

                shareIntentTwitter();

                break;
            case 1:

                shareIntentFb();

                break;
            case 0:

                shareIntentInstagram();

                break;
        }
    }


    /**
     * Builds an ACTION_SEND limited by setPackage to one app, with text and imgUri; the read grant
     * lets that app open the content URI, and if it is not installed startActivity throws
     * ActivityNotFoundException and a toast is shown.
     */
    void shareIntentWhatsApp() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.whatsapp");
        intent.putExtra(Intent.EXTRA_TEXT,
                "The text you wanted to share");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, imgUri);
        intent.setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);

        } catch (android.content.ActivityNotFoundException ex) {
            Toast.makeText(SaveImagePreview.this, "\"Whatsapp have not been installed.\"", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same construction as shareIntentWhatsApp with a different target package and toast text.
     */
    void shareIntentTwitter() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.twitter.android");
        intent.putExtra(Intent.EXTRA_TEXT,
                "The text you wanted to share");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, imgUri);
        intent.setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SaveImagePreview.this, "\"Twitter have not been installed.\"", Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Same construction as shareIntentWhatsApp with a different target package and toast text.
     */
    void shareIntentFb() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.facebook.katana");
        intent.putExtra(Intent.EXTRA_TEXT,
                "The text you wanted to share");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, imgUri);
        intent.setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SaveImagePreview.this, "\"Facebook have not been installed.\"", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Same construction as shareIntentWhatsApp with a different target package and toast text.
     */
    void shareIntentInstagram() {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.setPackage("com.instagram.android");
        intent.putExtra(Intent.EXTRA_TEXT,
                "The text you wanted to share");
        intent.putExtra(android.content.Intent.EXTRA_STREAM, imgUri);
        intent.setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        try {
            startActivity(intent);

        } catch (ActivityNotFoundException ex) {
            Toast.makeText(SaveImagePreview.this, "\"Instagram have not been installed.\"", Toast.LENGTH_SHORT).show();
        }

    }

    void shareIntentMore() {

        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*").putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.putExtra(Intent.EXTRA_STREAM, imgUri);

        startActivity(Intent.createChooser(intent, "Share Image"));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adds the menu resource's items, then defers to the superclass for its result.
        getMenuInflater().inflate(R.menu.activity_saveimagepreview, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Opens MainScreen and finishes; the interstitial is shown only when the screen was
            // not opened from "fromMyCreation".
            case R.id.home_screen:
                startActivity(new Intent(SaveImagePreview.this, MainScreen.class));
                finish();
                if (!fromMyCreation) {
                    MyApplication.showInterstitial(this);

                }
                break;
            case R.id.share_button:
                // Same 4000 ms window as share position 4, using the same timestamp; for example,
                // an image tap at 0 ms blocks this item until 4000 ms.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 4000) {
                    break;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                shareIntentMore();
                break;
            case R.id.full_screen:
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1200) {
                    break;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Same preview launch as onClick, with the same 1200 ms window.
                Intent intent = new Intent(SaveImagePreview.this, PreviewImage.class);
                intent.putExtra("saveimage", image_path);
                startActivity(intent);

                if (isShow) {
                    isShow = false;
                } else {
                    isShow = true;
                }
                break;

            // The up arrow enabled in initToolbar; returning true consumes the selection.
            case android.R.id.home:
                onBackPressed();
                return true;
        }

        // Items that break out of the switch fall through to the superclass, whose result is
        // returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
