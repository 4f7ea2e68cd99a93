/*
 * Stand-in for the StoriesProgressView library, which no registry serves: a row of segments, one
 * per story, each filling over the story's duration, with only the members the app calls.
 */
package jp.shts.android.storiesprogressview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Segments here are plain views whose fill a ValueAnimator scales from the left; the library
 * builds PausableProgressBar children driven by a scale Animation, so look and frame timing
 * differ.
 */
public class StoriesProgressView extends LinearLayout {

    public interface StoriesListener {
        void onNext();

        void onPrev();

        void onComplete();
    }

    private final List<View> fills = new ArrayList<>();
    private long storyDuration = 2000L;
    private StoriesListener listener;
    private ValueAnimator animator;
    private int current = -1;

    public StoriesProgressView(Context context) {
        this(context, null);
    }

    public StoriesProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setStoriesCount(int count) {
        removeAllViews();
        fills.clear();
        for (int i = 0; i < count; i++) {
            FrameLayout segment = new FrameLayout(getContext());
            segment.setBackgroundColor(Color.argb(96, 255, 255, 255));
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f);
            params.setMargins(2, 0, 2, 0);
            View fill = new View(getContext());
            fill.setBackgroundColor(Color.WHITE);
            fill.setPivotX(0f);
            fill.setScaleX(0f);
            segment.addView(fill, new FrameLayout.LayoutParams(-1, -1));
            addView(segment, params);
            fills.add(fill);
        }
    }

    public void setStoryDuration(long duration) {
        storyDuration = duration;
    }

    public void setStoriesListener(StoriesListener storiesListener) {
        listener = storiesListener;
    }

    /** Starts the story at index from; the stories before it show as already seen. */
    public void startStories(int from) {
        for (int i = 0; i < fills.size(); i++) {
            fills.get(i).setScaleX(i < from ? 1f : 0f);
        }
        play(from);
    }

    public void skip() {
        if (current < 0) return;
        fills.get(current).setScaleX(1f);
        next();
    }

    public void reverse() {
        if (current < 0) return;
        fills.get(current).setScaleX(0f);
        if (current == 0) {
            play(0);
            return;
        }
        fills.get(current - 1).setScaleX(0f);
        int previous = current - 1;
        stop();
        if (listener != null) listener.onPrev();
        play(previous);
    }

    public void pause() {
        if (animator != null) animator.pause();
    }

    public void resume() {
        if (animator != null) animator.resume();
    }

    public void destroy() {
        stop();
        current = -1;
    }

    private void play(int index) {
        stop();
        current = index;
        final View fill = fills.get(index);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(storyDuration);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> fill.setScaleX((float) animation.getAnimatedValue()));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled) next();
            }
        });
        animator.start();
    }

    private void next() {
        int following = current + 1;
        stop();
        if (following < fills.size()) {
            if (listener != null) listener.onNext();
            play(following);
        } else {
            current = -1;
            if (listener != null) listener.onComplete();
        }
    }

    private void stop() {
        if (animator != null) {
            ValueAnimator running = animator;
            animator = null;
            running.cancel();
        }
    }
}
