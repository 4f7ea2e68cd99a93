/*
 * Serves as the app's home screen: onCreate wires the tool cards, drawer links, promo links and
 * ads, and each tool card first passes a storage-and-camera permission check. For the spiral and
 * effects tools, a bottom sheet offers camera or gallery, and the field flag records which tool
 * opened it. onActivityResult reads flag to send the camera or gallery image either to
 * CropActivity or to the CropImage cropper, and the cropper's own result then opens
 * EditImageActivity. photoUri and flag survive recreation through the saved state, so a camera
 * result can still be routed. The back key opens a reusable exit dialog.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.admanager.MyApplication;
import com.zi.spiral.collage.photoeditor.gallery.ActivityGalleryImages;
import com.zi.spiral.collage.photoeditor.helper.SharedPrefs;
import com.zi.spiral.collage.photoeditor.otherfunctions.ui.PhotoCollageActivity;
import com.zi.spiral.collage.photoeditor.otherfunctions.ui.TemplateActivity;
import com.zi.spiral.collage.photoeditor.sketchimage.SketchActivity;
import com.zi.spiral.collage.photoeditor.utility.ConstantColor;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Objects;

/**
 * The activity is its own click listener for the seven tool cards that initComponents registers;
 * the drawer and promo links use lambdas instead.
 */
public class MainScreen extends AppCompatActivity implements View.OnClickListener {

    private static SharedPrefs prefs;
    CardView mRveffects, mRvCollage, mRvsketch, mRvspiral, my_creation, pipcamera, scrapbook;
    LinearLayout rating, share, more, privacy, cppip, cpvideo, cpurdu, cpaudio;
    DrawerLayout drawerLayout;
    View exitAlertView;
    LottieAnimationView lottieAnim;
    FrameLayout nativeAdView;
    ImageView ivDrawerLogo, ivMain;
    AppBarLayout appBarLayout;
    // true: picked image goes to CropActivity (effects); false: to the CropImage cropper (spiral)
    boolean flag = false;

    /**
     * Request code that tells a camera result apart from the gallery result (201) and the
     * cropper's result in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    /**
     * Always the same temp.jpg from createImageFile, so each capture overwrites the one before.
     */
    private File photoFile;
    /**
     * Content URI handed to the camera as EXTRA_OUTPUT. The camera writes the photo there, and
     * onActivityResult reads this field rather than the returned Intent.
     */
    Uri photoUri;
    String imageFilePath;

    /**
     * Request code shared by every runtime permission request in this activity, both the framework
     * call in selectImageType and the helper requestPermissions().
     */
    final int REQUEST_PERMISSIONS = 100;

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops the capture target; only an instance recreated while the camera is open gets the
        // URI back, from the saved state.
        photoFile = null;
        photoUri = null;
        imageFilePath = null;
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera may outlive this instance; its result needs the capture target and the route.
        outState.putParcelable("photoUri", photoUri);
        outState.putBoolean("flag", flag);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The bundle is non-null only on recreation. The two values are restored here because a
        // pending camera result is delivered after onCreate and needs both the output URI and the
        // route.
        if (bundle != null) {
            photoUri = bundle.getParcelable("photoUri");
            flag = bundle.getBoolean("flag");
        }
        // The layout must be set before initComponents and the findViewById calls below, or every
        // lookup returns null.
        setContentView(R.layout.activity_main_screen);
        initComponents();


        MyApplication.showFbBanner(findViewById(R.id.ad_view_container));

        // Inflated once with no parent so that createExitDialog can reuse the same view on every
        // back press.
        exitAlertView = getLayoutInflater().inflate(R.layout.exit_alert_dialog, null);

        ivDrawerLogo = findViewById(R.id.drawerLogo);
        drawerLayout = findViewById(R.id.drawerLayout);
        appBarLayout = findViewById(R.id.appBarLayout);
        ivMain = findViewById(R.id.ivMain);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setTitle(getResources().getString(R.string.app_name));
        // requireNonNull cannot fail here, because setSupportActionBar has just installed the
        // toolbar as the action bar.
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toggle keeps the toolbar's navigation button in step with the drawer; it must be
        // added as a drawer listener before syncState reads the drawer's current state.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.getDrawerArrowDrawable().setColor(getResources().getColor(R.color.toolbar_text_color));
        actionBarDrawerToggle.syncState();
        // Set after syncState, which installs the toggle's arrow drawable, so the custom menu icon
        // takes its place.
        toolbar.setNavigationIcon(R.drawable.menudrawer);

        Glide.with(this).load(R.drawable.logo).into(ivDrawerLogo);
        rating = findViewById(R.id.rating);
        share = findViewById(R.id.share);
        more = findViewById(R.id.more);
        privacy = findViewById(R.id.privacy);
        lottieAnim = findViewById(R.id.lottieAnim);

        cpaudio = findViewById(R.id.cpaudio);
        cppip = findViewById(R.id.cppip);
        cpurdu = findViewById(R.id.cpurdu);
        cpvideo = findViewById(R.id.cpvideomaker);

        // Each promo entry opens a store listing through ACTION_VIEW and lets the system pick the
        // handler.
        cpvideo.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zi.photo.videomaker.videoeditor"));
            startActivity(intent);
        });

        cppip.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zi.collage.square.pipcamera"));
            startActivity(intent);
        });

        cpurdu.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zi.post.urdushayari"));
            startActivity(intent);
        });

        cpaudio.setOnClickListener(v -> {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.zi.mp3cutter.ringtone.merger"));
            startActivity(intent);
        });

        // Tapping the animation opens PremiumActivity with fromMain set to true.
        lottieAnim.setOnClickListener(v -> {
            Intent intent = new Intent(MainScreen.this, PremiumActivity.class);
            intent.putExtra("fromMain", true);
            startActivity(intent);
        });

        // The listing URL is built from the running package name, so it always points at whichever
        // package is installed.
        rating.setOnClickListener(view -> startActivity(new Intent("android.intent.action.VIEW",
                Uri.parse("http://play.google.com/store/apps/details?id=" + MainScreen.this.getPackageName()))));
        // Shares a plain-text message carrying the same package-based listing link, through an
        // ACTION_SEND intent.
        share.setOnClickListener(view -> {
            Intent shareIntent = new Intent();
            shareIntent.setAction("android.intent.action.SEND");
            shareIntent.putExtra("android.intent.extra.TEXT", "Neon Spiral Photo Editor:\n\n https://play.google.com/store/apps/details?id=" + MainScreen.this.getPackageName());
            shareIntent.setType("text/plain");
            startActivity(shareIntent);
        });

        // The "more" entry goes to rateApp, which opens the developer's listing page rather than
        // this app's page.
        more.setOnClickListener(view -> rateApp());
        privacy.setOnClickListener(view -> startActivity(new Intent(this, PrivacyWebViewActivity.class)));

        nativeAdView = findViewById(R.id.nativeAdView);
        prefs = new SharedPrefs(this);

        MyApplication.showDefaultNativeAd(nativeAdView, ivMain);

    }


    /**
     * Every card registered here must have a matching case in onClick; a card without a case does
     * nothing when tapped.
     */
    private void initComponents() {

        mRvspiral = findViewById(R.id.spiral_image);
        mRvCollage = findViewById(R.id.collage_image);
        mRvsketch = findViewById(R.id.sketch_image);
        mRveffects = findViewById(R.id.effects_image);
        my_creation = findViewById(R.id.viewall);
        pipcamera = findViewById(R.id.pipcamera);
        scrapbook = findViewById(R.id.scrapbook);

        mRvsketch.setOnClickListener(this);
        mRvCollage.setOnClickListener(this);
        mRvspiral.setOnClickListener(this);
        mRveffects.setOnClickListener(this);
        my_creation.setOnClickListener(this);
        pipcamera.setOnClickListener(this);
        scrapbook.setOnClickListener(this);

    }


    @Override
    public void onClick(View v) {
        // Each case first calls isPermissionsGranted. If any permission is missing, that call
        // starts a request and returns false, so the user has to tap the card again after
        // granting.
        switch (v.getId()) {

            case R.id.collage_image:

                if (!isPermissionsGranted())
                    return;

                Intent galleryIntent = new Intent(this, CollageTempleteActivity.class);
                galleryIntent.putExtra("frameImage", true);
                galleryIntent.putExtra("name", "Select Frame");
                startActivity(galleryIntent);
                MyApplication.showInterstitial(this);
                // ConstantColor.colorselected is a shared static read by later screens. Setting it
                // right after startActivity still works, because the new activity's onCreate runs
                // only after this handler returns.
                ConstantColor.colorselected = ContextCompat.getColor(this, R.color.collagecolor);
                break;

            case R.id.spiral_image:

                if (!isPermissionsGranted())
                    return;

                // Cleared before the sheet opens, so a camera or gallery result for the spiral
                // tool goes to the CropImage cropper.
                flag = false;
                // The number (1 for spiral, 2 for effects) is passed on as the gallery's "color"
                // extra.
                selectImageType(1);
                ConstantColor.colorselected = ContextCompat.getColor(this, R.color.spiralcolor);
                break;

            case R.id.effects_image:

                if (!isPermissionsGranted())
                    return;

                // Set so that the image picked for the effects tool goes to CropActivity.
                flag = true;
                selectImageType(2);
                ConstantColor.colorselected = ContextCompat.getColor(this, R.color.effectcolor);
                break;

            case R.id.sketch_image:

                if (!isPermissionsGranted())
                    return;

                // The sketch tool does not use flag; its own sheet starts SketchActivity directly.
                selectDialog();
                ConstantColor.colorselected = ContextCompat.getColor(this, R.color.sketchcolor);
                break;

            case R.id.viewall:

                if (!isPermissionsGranted())
                    return;

                Intent intent = new Intent(this, MyCreationActivity.class);
                startActivity(intent);
                ConstantColor.colorselected = ContextCompat.getColor(this, R.color.creationcolor);
                MyApplication.showInterstitial(this);
                break;

            case R.id.pipcamera:

                if (!isPermissionsGranted())
                    return;

                Intent intent2 = new Intent(this, TemplateActivity.class);
                intent2.putExtra("methodType", 2);
                intent2.putExtra("name", "Select Frame");
                startActivity(intent2);
                MyApplication.showInterstitial(this);

                ConstantColor.colorselected = ContextCompat.getColor(this, R.color.border_view_foreground);
                break;

            case R.id.scrapbook:

                if (!isPermissionsGranted())
                    return;

                Intent intent3 = new Intent(this, PhotoCollageActivity.class);
                intent3.putExtra("name", "Scrapbook");
                intent3.putExtra("methodType", 1);
                // Started for result with code 101.
                startActivityForResult(intent3, 101);
                ConstantColor.colorselected = ContextCompat.getColor(this, R.color.blue_color_picker);
                break;
        }
    }

    /**
     * Catches ActivityNotFoundException so that a device with no handler for the URL shows a toast
     * instead of crashing.
     */
    private void rateApp() {
        Uri uri = Uri.parse("https://play.google.com/store/apps/developer?id=Example+Studio");
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, " unable to find market app", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Each option asks for its permissions through TedPermission; the camera option also asks for
     * CAMERA. Only on grant does it open SketchActivity, with ic_camera true or false, and close
     * the sheet, so after a denial the sheet stays open.
     */
    private void selectDialog() {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.layout_sketch_dialog, null);
        dialog.setContentView(view);
        dialog.show();

        TextView camera = view.findViewById(R.id.tv_camera);
        camera.setOnClickListener(v -> {
            TedPermission.with(this)
                    .setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            Intent intent = new Intent(MainScreen.this, SketchActivity.class);
                            intent.putExtra("ic_camera", true);
                            startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {

                        }
                    }).check();
        });

        TextView gallery = view.findViewById(R.id.tv_gallery);
        gallery.setOnClickListener(v -> {
            TedPermission.with(this)
                    .setPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .setPermissionListener(new PermissionListener() {
                        @Override
                        public void onPermissionGranted() {
                            Intent intent = new Intent(MainScreen.this, SketchActivity.class);
                            intent.putExtra("ic_camera", false);
                            startActivity(intent);
                            dialog.dismiss();
                        }

                        @Override
                        public void onPermissionDenied(List<String> deniedPermissions) {

                        }
                    }).check();
        });

        // The dialog window exists once the dialog is constructed, so its background can be made
        // transparent after show().
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    /**
     * Bottom sheet for the spiral and effects tools. The route was already stored in flag by
     * onClick, so this method only decides between the camera and the gallery.
     */
    private void selectImageType(final int number) {
        BottomSheetDialog dialog = new BottomSheetDialog(this);
        View view = getLayoutInflater().inflate(R.layout.dialog_selective, null);
        dialog.setContentView(view);
        dialog.show();
        TextView cameraClick = view.findViewById(R.id.from_camera);
        TextView galleryClick = view.findViewById(R.id.from_gallery);

        cameraClick.setOnClickListener(view1 -> {
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // This is the framework's two-argument requestPermissions, not the private
                // no-argument helper. The sheet stays open, so the user can tap the camera option
                // again once CAMERA is granted.
                requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_PERMISSIONS);
            } else {
                // capturePhoto runs on a 10 ms delayed post, after the dismiss call below has been
                // issued.
                new Handler().postDelayed(this::capturePhoto, 10);
                dialog.dismiss();
            }
        });

        galleryClick.setOnClickListener(view12 -> {
            Intent intent = new Intent(this, ActivityGalleryImages.class);
            intent.putExtra("type", "type_image");
            intent.putExtra("color", number);
            // The gallery returns a file path under "uri" with request code 201, which
            // onActivityResult routes by flag.
            startActivityForResult(intent, 201);
            MyApplication.showInterstitial(this);
            dialog.dismiss();
        });
    }

    /**
     * Launches only if some camera app can handle ACTION_IMAGE_CAPTURE. If none can, or the file
     * cannot be created, the method returns quietly and no result ever arrives.
     */
    private void capturePhoto() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        if (cameraIntent.resolveActivity(getPackageManager()) != null) {
            try {
                photoFile = createImageFile();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // The authority, package name plus ".provider", must match the FileProvider declared
            // for the app, or getUriForFile throws.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);

            cameraIntent.setFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
            Log.d("devlog-cap", photoUri.toString());
            startActivityForResult(cameraIntent, CAMERA_REQUEST);
        }
    }

    /**
     * Uses one fixed temp.jpg in the app's external pictures folder and creates it only when
     * absent, so repeated captures reuse the same file. Also records its absolute path in
     * imageFilePath.
     */
    private File createImageFile() throws IOException {
        File pictureFile = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/temp.jpg");
        if (!pictureFile.exists()) {
            pictureFile.createNewFile();
        }
        imageFilePath = pictureFile.getAbsolutePath();
        Log.d("devlog-img", pictureFile.getAbsolutePath());
        return pictureFile;
    }

    /**
     * Any result other than RESULT_OK is ignored. Example: tap spiral (flag false), then choose
     * gallery; the result comes back with code 201 and opens the cropper. The cropper's result
     * then arrives with CROP_IMAGE_ACTIVITY_REQUEST_CODE and opens EditImageActivity.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d("devlog", "intent uri onACtivityResult");
        if (photoUri == null) {
            Log.d("devlog", "it is null ");
        } else
            Log.d("devlog", photoUri.getPath());

        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CAMERA_REQUEST) {
                // The camera branch uses the saved photoUri because a capture with EXTRA_OUTPUT
                // writes to that URI. It relies on the restore in onCreate if this activity was
                // recreated while the camera was open.
                if (flag) {
                    Intent cropIntent = new Intent(MainScreen.this, CropActivity.class);
                    cropIntent.putExtra("BitmapImage", photoUri.toString());
                    startActivity(cropIntent);
                } else {
                    new Handler().postDelayed(() -> CropImage.activity(photoUri)
                            .start(this), 10);
                }
            } else if (requestCode == 201) {
                // The gallery returns a plain file path, not a URI, so it is wrapped with
                // Uri.fromFile. requireNonNull throws if the "uri" extra is missing.
                String imagePath = data.getStringExtra("uri");
                Uri uri = Uri.fromFile(new File(Objects.requireNonNull(imagePath)));
                if (flag) {
                    Intent cropIntent = new Intent(MainScreen.this, CropActivity.class);
                    cropIntent.putExtra("BitmapImage", uri.toString());
                    startActivity(cropIntent);
                } else {
                    CropImage.activity(uri)
                            .start(this);
                }
            } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
                // Reached only through the flag-false paths, because CropActivity is started with
                // startActivity and returns no result here. The cropped URI is sent on with "from"
                // set to "Spiral".
                CropImage.ActivityResult activityResult = CropImage.getActivityResult(data);
                Uri resultUri = activityResult.getUri();
                Log.d("devlog-crop", resultUri.toString());

                Intent intent = new Intent(MainScreen.this, EditImageActivity.class);
                intent.putExtra("BitmapImage", resultUri.toString());
                intent.putExtra("from", "Spiral");
                startActivity(intent);
                MyApplication.showInterstitial(this);
            }
        }
    }

    /**
     * Below API 23 permissions are granted at install time, so the check passes. From API 23 up,
     * all three of read storage, write storage and camera must be granted; otherwise it starts a
     * request and returns false.
     */
    public boolean isPermissionsGranted() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                return true;
            } else {
                requestPermissions();
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * If the system suggests a rationale for any of the three permissions, meaning an earlier
     * request was denied, a dialog explains first and requests on ALLOW. Otherwise it requests all
     * three directly.
     */
    private void requestPermissions() {
        if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.READ_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.CAMERA)) {
                new AlertDialog.Builder(this)
                        .setTitle("Permission required")
                        .setMessage("Permission is required for this app to work!")
                        .setPositiveButton("ALLOW", (dialog, which) -> ActivityCompat.requestPermissions(MainScreen.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                                REQUEST_PERMISSIONS))
                        .setNegativeButton("CANCEL", (dialog, which) -> {
                            dialog.cancel();
                            Toast.makeText(MainScreen.this, "Permission is required for this app to work!", Toast.LENGTH_LONG).show();
                        })
                        .show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA},
                        REQUEST_PERMISSIONS);
            }
        }
    }

    /**
     * super is never called, so back never finishes this screen directly; only the exit dialog's
     * positive button closes the app.
     */
    @Override
    public void onBackPressed() {
        createExitDialog();
    }

    private void createExitDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MainScreen.this);

        // the view is reused, so detach it from a previous dialog first
        if (exitAlertView.getParent() != null) {
            ((ViewGroup) exitAlertView.getParent()).removeView(exitAlertView);
        }
        alertDialogBuilder.setView(exitAlertView);

        final AlertDialog alertDialog = alertDialogBuilder.create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        Button btnPositive = exitAlertView.findViewById(R.id.btn_positive);
        Button btnNegative = exitAlertView.findViewById(R.id.btn_negative);

        // finishAffinity finishes this activity and every activity below it in the same task.
        btnPositive.setOnClickListener(view1 -> {

            alertDialog.dismiss();
            alertDialog.cancel();
            finishAffinity();
        });

        btnNegative.setOnClickListener(view1 -> {
            alertDialog.dismiss();
            alertDialog.cancel();
        });

        // A touch outside cannot close the dialog; only its buttons or the back key close it.
        alertDialog.setCanceledOnTouchOutside(false);

        alertDialog.show();
    }
}
