/*
 * Plays a two-image story with a timed progress bar, then lets the user take a camera photo or
 * pick a gallery image from a bottom sheet. StoriesProgressView drives the flow: its onNext and
 * onPrev callbacks move counter through resources, and onComplete opens CollageStory. Either image
 * source goes to the crop library, and onActivityResult hands the cropped URI to
 * EditImageActivity. photoUri is the state shared between capturePhoto and the camera branch of
 * onActivityResult.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.zi.spiral.collage.photoeditor.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class SpiralStory extends AppCompatActivity implements StoriesProgressView.StoriesListener {



    /**
     * Kept equal to the length of resources, since each story segment shows resources[counter].
     */
    private static final int PROGRESS_COUNT = 2;
   AppCompatTextView mRvTryNow;
    private StoriesProgressView storiesProgressView;
    /**
     * Request codes tell the camera, gallery and crop results apart in onActivityResult.
     */
    private static final int CAMERA_REQUEST = 1888;
    private static final int PICK_REQUEST = 53;
    private static final int MY_CAMERA_PERMISSION_CODE = 100;
    /**
     * Set by capturePhoto before the camera launches; the camera writes the picture to this URI,
     * so the CAMERA_REQUEST branch reads it here rather than from the returned intent.
     */
    Uri photoUri;
    String imageFilePath;
    private ImageView image;
    /**
     * onCreate builds the screen only while this is true; selectImageType sets it to false.
     */
    private boolean mustScan = true;
    /**
     * Index into resources of the image on screen, raised by onNext and lowered by onPrev.
     */
    private int counter = 0;
    private final int[] resources = new int[]{
            R.drawable.spiral1,R.drawable.spiral2
    };


    /**
     * pressTime is stamped on ACTION_DOWN; limit, in milliseconds, separates a tap from a hold in
     * onTouchListener.
     */
    long pressTime = 0L;
    long limit = 500L;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (mustScan){
            super.onCreate(savedInstanceState);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_spiral_story);
            mRvTryNow = findViewById(R.id.try_now);
           
           

            storiesProgressView = findViewById(R.id.stories);
            storiesProgressView.setStoriesCount(PROGRESS_COUNT); // <- set stories
            // Each of the two segments runs 3000 ms, so about six seconds pass before onComplete
            // if nothing is touched.
            storiesProgressView.setStoryDuration(3000L); // <- set a story duration
            storiesProgressView.setStoriesListener(this); // <- set listener
            counter = 0;
            storiesProgressView.startStories(counter); // <- start progress



            mRvTryNow.setOnClickListener(view -> selectImageType());

            image = findViewById(R.id.imageViewStory);
            // Shows the first image to match counter 0 before any onNext call.
            image.setImageResource(resources[counter]);

            // bind reverse view
            View reverse = findViewById(R.id.reverse);
            reverse.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storiesProgressView.reverse();
                }
            });
            // The touch listener returns false on ACTION_DOWN, so a short tap still reaches the
            // click listener above.
            reverse.setOnTouchListener(onTouchListener);

            // bind skip view
            View skip = findViewById(R.id.skip);
            skip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    storiesProgressView.skip();
                }
            });
            skip.setOnTouchListener(onTouchListener);
        }


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops the progress while the screen is not visible so the story does not advance in the
        // background.
        storiesProgressView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        storiesProgressView.resume();
    }

    private void selectImageType(){
        mustScan = false;
        // Calls onPause directly to halt the progress while the sheet is open; cancelling the
        // sheet resumes it.
        onPause();
        BottomSheetDialog dialog = new BottomSheetDialog(this);

        View homeScreenPopup = getLayoutInflater().inflate(R.layout.dialog_selective, null);
        dialog.setContentView(homeScreenPopup);
        // Backing out of the sheet lets the paused stories run on.
        dialog.setOnCancelListener(d -> storiesProgressView.resume());

        dialog.show();

        TextView mTvCamera = homeScreenPopup.findViewById(R.id.from_camera);
        TextView mTvGallery = homeScreenPopup.findViewById(R.id.from_gallery);


        mTvCamera.setOnClickListener(view -> {
            // Without camera permission, the request is made and the sheet stays open, so the user
            // can tap the camera option again once it is granted.
            if (ContextCompat.checkSelfPermission(SpiralStory.this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.CAMERA},
                        MY_CAMERA_PERMISSION_CODE);
            } else {
                capturePhoto();
                dialog.dismiss();
            }
        });

        mTvGallery.setOnClickListener(view -> {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
            startActivityForResult(Intent.createChooser(intent,
                    "Select Picture"), PICK_REQUEST);

            dialog.dismiss();
        });
    }

    private void capturePhoto(){

        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // If no app can handle the capture intent, nothing happens and the sheet has already been
        // dismissed.
        if (intent.resolveActivity(getPackageManager()) != null) {

            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (Exception ex) {
                ex.printStackTrace();
                return;
            }

            // The authority is the package name plus ".provider", which must match the
            // FileProvider authority the app declares.
            photoUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", photoFile);

            intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);

            startActivityForResult(intent, CAMERA_REQUEST);
        }
    }

    @Override
    public void onNext() {
        image.setImageResource(resources[++counter]);
    }

    @Override
    public void onPrev() {
        // At the first image, counter stays 0 instead of going to -1.
        if ((counter - 1) < 0) return;
        image.setImageResource(resources[--counter]);
    }

    @Override
    public void onComplete() {
       

        // finish keeps Back from returning to the finished story.
        startActivity(new Intent(SpiralStory.this,CollageStory.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        storiesProgressView.destroy();
        super.onDestroy();
    }

    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.resume();
                    // A release after more than limit counts as a hold and consumes the event so
                    // no click fires: down at 1000 and up at 1700 gives 700 > 500, true; up at
                    // 1200 gives 200, false, and the click runs.
                    return limit < now - pressTime;
            }
            return false;
        }
    };

    private File createImageFile(){
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_" + timeStamp + "_";
        // App-specific external Pictures directory; createTempFile adds a random part and ".jpg"
        // after the IMG_ prefix.
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = null;
        try {
            image = File.createTempFile(imageFileName,".jpg",storageDir);
        }catch (IOException e){
            e.printStackTrace();
        }
        imageFilePath = image.getAbsolutePath();
        return image;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored, so the user stays on the story.
        if (resultCode == RESULT_OK){
           
            switch (requestCode){
                case CAMERA_REQUEST:
                    CropImage.activity(photoUri).start(SpiralStory.this);
                    break;

                case PICK_REQUEST:
                    CropImage.activity(data.getData()).start(SpiralStory.this);
                    break;
                
                // The crop result URI is passed as a string under "BitmapImage", with "from" set
                // to "spiral", and this screen closes.
                case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                    Uri imageUri = CropImage.getActivityResult(data).getUri();
                  
                    Intent intent = new Intent(SpiralStory.this, EditImageActivity.class);
                    intent.putExtra("from","spiral");
                    intent.putExtra("BitmapImage", imageUri.toString());
                    startActivity(intent);
                    finish();
                    break;

            }
        }
    }
}
