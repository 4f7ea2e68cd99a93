/*
 * Plays a two-image story with StoriesProgressView, each image shown for three seconds, and
 * finishes when the story ends. counter indexes resources and is moved by the library's onNext and
 * onPrev callbacks. The reverse and skip views step backward or forward on a short tap, while
 * holding them pauses progress. A "try now" view opens a bottom sheet whose camera option starts
 * SketchActivity with the "ic_camera" flag.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.zi.spiral.collage.photoeditor.R;
import com.zi.spiral.collage.photoeditor.sketchimage.SketchActivity;

import java.util.Objects;

import jp.shts.android.storiesprogressview.StoriesProgressView;

public class SketchStory extends AppCompatActivity implements StoriesProgressView.StoriesListener {
    /**
     * Must match the number of entries in resources, because counter indexes that array as the
     * stories advance.
     */
    private static final int PROGRESS_COUNT = 2;
    AppCompatTextView mRvTryNow;
    private StoriesProgressView storiesProgressView;
    private ImageView image;
    /**
     * Cleared when the bottom sheet opens; onCreate builds the screen only while this is true.
     */
    private boolean mustScan = true;

    /**
     * Index into resources of the image on screen, 0 or 1.
     */
    private int counter = 0;

    private final int[] resources = new int[]{
            R.drawable.sketch1,
            R.drawable.sketch2
    };

    long pressTime = 0L;
    /**
     * Presses longer than 500 ms count as long presses in onTouchListener.
     */
    long limit = 500L;

    // Pauses the stories while pressed; a long press swallows the click.
    private final View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // The press start is recorded so ACTION_UP can measure how long it lasted.
                    pressTime = System.currentTimeMillis();
                    storiesProgressView.pause();
                    // Returning false lets the view keep getting the gesture for its own click
                    // handling.
                    return false;
                case MotionEvent.ACTION_UP:
                    long now = System.currentTimeMillis();
                    storiesProgressView.resume();
                    // For example, down at 1000 ms and up at 1700 ms gives 700 > 500, so true
                    // consumes the release and no reverse or skip fires; up at 1300 ms gives 300
                    // and the click proceeds.
                    return limit < now - pressTime;
            }
            return false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (mustScan) {

            super.onCreate(savedInstanceState);
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            setContentView(R.layout.activity_sketch_story);
            mRvTryNow = findViewById(R.id.try_now);


            storiesProgressView = findViewById(R.id.stories);
            storiesProgressView.setStoriesCount(PROGRESS_COUNT);
            storiesProgressView.setStoryDuration(3000L);

            mRvTryNow.setOnClickListener(view -> selectDialog());


            storiesProgressView.setStoriesListener(this);
            // Starting at 0 keeps the progress bar and the image in step.
            counter = 0;
            storiesProgressView.startStories(counter);


            image = findViewById(R.id.imageViewStory);
            image.setImageResource(resources[counter]);

            View reverse = findViewById(R.id.reverse);
            // reverse and skip make the library call onPrev or onNext, which change the image.
            reverse.setOnClickListener(v -> storiesProgressView.reverse());
            reverse.setOnTouchListener(onTouchListener);

            View skip = findViewById(R.id.skip);
            skip.setOnClickListener(v -> storiesProgressView.skip());
            skip.setOnTouchListener(onTouchListener);
        }
    }


    /**
     * Inflates the sheet layout and shows it; the camera option starts SketchActivity with
     * "ic_camera" set to true, then dismisses the sheet, and any exception from that is ignored.
     */
    private void selectDialog() {
        mustScan = false;
        BottomSheetDialog bottomSheetDialog = new BottomSheetDialog(this);
        @SuppressLint("InflateParams") View dialoglayout = getLayoutInflater().inflate(R.layout.layout_sketch_dialog, null);
        bottomSheetDialog.setContentView(dialoglayout);
        // The stories wait while the sheet is open, and run on if the user backs out of it.
        storiesProgressView.pause();
        bottomSheetDialog.setOnCancelListener(d -> storiesProgressView.resume());

        bottomSheetDialog.show();

        TextView camera = dialoglayout.findViewById(R.id.tv_camera);
        camera.setOnClickListener(v -> {
            try {
                Intent intent = new Intent(this, SketchActivity.class);
                intent.putExtra("ic_camera", true);
                startActivity(intent);
                bottomSheetDialog.dismiss();
            } catch (Exception ignored) {
            }
        });


        // With a transparent window background only the inflated layout's own background is
        // visible.
        Objects.requireNonNull(bottomSheetDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }


    @Override
    public void onNext() {
        // Pre-increment moves the index before use, so the first call goes from 0 to 1.
        image.setImageResource(resources[++counter]);
    }

    @Override
    public void onPrev() {
        // At the first image counter stays at 0 and the image is left unchanged.
        if ((counter - 1) < 0) return;
        image.setImageResource(resources[--counter]);
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // The progress view is destroyed before the activity is torn down.
        storiesProgressView.destroy();
        super.onDestroy();
    }


}
