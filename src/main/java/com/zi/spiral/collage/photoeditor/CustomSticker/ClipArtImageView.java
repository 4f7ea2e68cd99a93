/*
 * Builds a picture sticker from an inflated layout and wires four touch paths that all edit one
 * RelativeLayout.LayoutParams object. The body drag rewrites the left and top margins, the scale
 * handle rewrites width, height and margins together, the rotate handle sets the view's rotation,
 * and the delete handle detaches the sticker from its parent. basex and basey are shared by the
 * drag and scale handlers, and each resets them on its own ACTION_DOWN, so a move only reads what
 * its own down wrote. All handlers use raw screen coordinates, so moving or turning the sticker
 * during a gesture does not shift the reference point.
 */
package com.zi.spiral.collage.photoeditor.CustomSticker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.zi.spiral.collage.photoeditor.R;

/**
 * A movable picture sticker, laid out like ClipArtTextView: dragging the body moves it, the scale
 * handle resizes it around its center, the rotate handle turns it and the delete handle removes
 * it. enableAll shows the handles and border, disableAll hides them.
 */
@SuppressLint("ClickableViewAccessibility")
public class ClipArtImageView extends RelativeLayout {

    ImageButton btndel, btnrot, btnscl;
    ImageView image;
    RelativeLayout mainView;
    RelativeLayout.LayoutParams layoutParams;
    /**
     * Gesture anchors. During a drag, basex and basey hold the finger's offset from the margins.
     * During a scale they hold the raw start point, while basew, baseh, margl and margt hold the
     * size and margins from when the scale began.
     */
    int basex, basey, basew, baseh, margl, margt;
    /**
     * The rotation in degrees when the rotate handle went down, and the finger's angle around the
     * center at that moment.
     */
    float startDegree, startAngle;

    public ClipArtImageView(Context context, Bitmap bitmap) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.clipart_imageview, this, true);
        btndel = findViewById(R.id.del);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.sacle);
        image = findViewById(R.id.clipart_image);
        mainView = findViewById(R.id.mainView);
        image.setImageBitmap(bitmap);

        // The sticker starts at 400 by 400 pixels, and the editor reads these params back to
        // center a new sticker in its frame.
        layoutParams = new RelativeLayout.LayoutParams(400, 400);
        setLayoutParams(layoutParams);

        setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    performClick();
                    // Stores the finger's offset from the margins so that moves keep the same grab
                    // point. For example, raw x 500 with leftMargin 300 gives 200, and a later raw
                    // x 650 puts leftMargin at 450.
                    basex = (int) (event.getRawX() - layoutParams.leftMargin);
                    basey = (int) (event.getRawY() - layoutParams.topMargin);
                    break;
                case MotionEvent.ACTION_MOVE:
                    layoutParams.leftMargin = (int) event.getRawX() - basex;
                    layoutParams.topMargin = (int) event.getRawY() - basey;
                    // Large negative right and bottom margins let the sticker be dragged past the
                    // parent's right and bottom edges without being squeezed.
                    layoutParams.rightMargin = -1000;
                    layoutParams.bottomMargin = -1000;
                    setLayoutParams(layoutParams);
                    break;
            }
            return true;
        });

        btnscl.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Every move is measured against these starting values, not against the
                    // previous move, so rounding does not build up.
                    basex = (int) event.getRawX();
                    basey = (int) event.getRawY();
                    basew = getWidth();
                    baseh = getHeight();
                    margl = layoutParams.leftMargin;
                    margt = layoutParams.topMargin;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Each side grows by twice the drag while the margins move back by one drag,
                    // so the center stays put; 150 pixels is the smallest size.
                    int dx = (int) event.getRawX() - basex;
                    int dy = (int) event.getRawY() - basey;
                    // For example, basew 400 and margl 100 with dx 50 give width 500 and
                    // leftMargin 50, and the center stays at 300. A dx of -130 would give 140,
                    // which is not over 150, so width and margin keep their last values.
                    if (basew + 2 * dx > 150) {
                        layoutParams.width = basew + 2 * dx;
                        layoutParams.leftMargin = margl - dx;
                    }
                    if (baseh + 2 * dy > 150) {
                        layoutParams.height = baseh + 2 * dy;
                        layoutParams.topMargin = margt - dy;
                    }
                    setLayoutParams(layoutParams);
                    break;
            }
            return true;
        });

        btnrot.setOnTouchListener((v, event) -> {
            // The screen center is recomputed on every event, since dragging or scaling may have
            // moved it.
            int[] location = new int[2];
            getLocationOnScreen(location);
            float centerX = location[0] + getWidth() / 2f;
            float centerY = location[1] + getHeight() / 2f;
            // atan2 of the finger's offset from the center gives its angle, from -180 to 180
            // degrees.
            float angle = (float) Math.toDegrees(Math.atan2(event.getRawY() - centerY, event.getRawX() - centerX));
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                startDegree = getRotation();
                startAngle = angle;
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                // Adds how far the finger has turned since the down to the starting rotation. For
                // example, a start of 30, a down angle of 10 and a current angle of 55 give 75.
                // Java's remainder keeps the sign, so results lie between -360 and 360.
                setRotation((startDegree + angle - startAngle) % 360);
            }
            return true;
        });

        btndel.setOnClickListener(view -> {
            // The cast requires the parent to be a RelativeLayout. The parent's click runs first
            // (in the editor it clears the selection), and then the sticker is removed.
            RelativeLayout parent = (RelativeLayout) getParent();
            parent.performClick();
            parent.removeView(this);
        });
    }

    /**
     * Shows the selected look: handles visible and a dashed border around the body.
     */
    public void enableAll() {
        setHandles(View.VISIBLE);
        mainView.setBackgroundResource(R.drawable.dashed_border);
    }

    public void disableAll() {
        // INVISIBLE rather than GONE keeps the handles' space in the layout, so hiding them
        // neither moves nor resizes the picture.
        setHandles(View.INVISIBLE);
        mainView.setBackground(null);
    }

    private void setHandles(int visibility) {
        btndel.setVisibility(visibility);
        btnrot.setVisibility(visibility);
        btnscl.setVisibility(visibility);
    }
}
