/*
 * Runs a two-frame story in which StoriesProgressView drives the timing, at 3 seconds per frame.
 * The view calls back onNext and onPrev, which move counter through resources and swap the image,
 * and onComplete, which closes the screen. The reverse and skip areas step backward or forward on
 * a click and share one touch listener that pauses the progress while a finger is down. Try now
 * leaves for the template grid and finishes this screen.
 */
package com.zi.spiral.collage.photoeditor.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.zi.spiral.collage.photoeditor.R;

import jp.shts.android.storiesprogressview.StoriesProgressView;

/**
 * Two-image intro story for the collage feature, the last of the stories. Try now opens the
 * collage templates; the end of the story closes it.
 */
public class CollageStory extends AppCompatActivity implements StoriesProgressView.StoriesListener {

    private final int[] resources = new int[]{R.drawable.collage1, R.drawable.collage2};
    private StoriesProgressView storiesProgressView;
    private ImageView image;
    /**
     * Index into resources of the frame on screen. It starts at 0 to match startStories(counter)
     * and must follow the progress view's position.
     */
    private int counter = 0;
    long pressTime = 0L;
    /**
     * The press length in milliseconds above which a release counts as a hold rather than a tap.
     */
    long limit = 500L;

    // Pauses the stories while pressed; a long press swallows the click.
    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener onTouchListener = (v, event) -> {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pressTime = System.currentTimeMillis();
                storiesProgressView.pause();
                // Returning false lets the view keep handling the press, so its click can still
                // fire.
                return false;
            case MotionEvent.ACTION_UP:
                storiesProgressView.resume();
                // A press longer than limit consumes the up event, so holding to pause does not
                // also skip or reverse. For example, a 700 ms hold returns true, while a 200 ms
                // tap returns false and the click runs.
                return limit < System.currentTimeMillis() - pressTime;
        }
        return false;
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_collage_story);
        findViewById(R.id.try_now).setOnClickListener(view -> {
            Intent intent = new Intent(this, CollageTempleteActivity.class);
            // The grid uses name as its toolbar title. No methodType is sent, so the grid reads 0
            // and lists the collage templates.
            intent.putExtra("frameImage", true);
            intent.putExtra("name", "Select Frame");
            startActivity(intent);
            finish();
        });
        storiesProgressView = findViewById(R.id.stories);
        storiesProgressView.setStoriesCount(resources.length);
        storiesProgressView.setStoryDuration(3000L);
        storiesProgressView.setStoriesListener(this);
        storiesProgressView.startStories(counter);
        image = findViewById(R.id.imageViewStory);
        image.setImageResource(resources[counter]);
        View reverse = findViewById(R.id.reverse);
        reverse.setOnClickListener(v -> storiesProgressView.reverse());
        reverse.setOnTouchListener(onTouchListener);
        View skip = findViewById(R.id.skip);
        skip.setOnClickListener(v -> storiesProgressView.skip());
        skip.setOnTouchListener(onTouchListener);
    }

    @Override
    public void onNext() {
        image.setImageResource(resources[++counter]);
    }

    @Override
    public void onPrev() {
        // On the first frame there is nothing earlier, so counter stays at 0 and the image is left
        // as it is.
        if ((counter - 1) < 0) return;
        image.setImageResource(resources[--counter]);
    }

    @Override
    public void onComplete() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Stops the progress view before the activity goes away.
        storiesProgressView.destroy();
        super.onDestroy();
    }
}
