/*
 * Turns a text string into an on-screen sticker that can be moved, resized, rotated and deleted,
 * with a seek bar that grows the text. The whole view's touch handler drags it by changing the
 * margins in its RelativeLayout.LayoutParams. The scale and rotate buttons have their own touch
 * handlers that resize or turn it. basex and basey are shared by all three handlers and mean
 * something different in each, so each ACTION_DOWN must set them before its ACTION_MOVE reads
 * them. The parent must be a RelativeLayout, because the move, rotate and delete code casts
 * getParent() to one. disableAll and showAll hide or show the controls and border around the text.
 */
package com.zi.spiral.collage.photoeditor.CustomSticker;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.Log;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.zi.spiral.collage.photoeditor.R;

public class ClipArtTextView extends RelativeLayout {

    private static final String TAG = "ClipArtTextView";
    public LayoutInflater mInflater;
    ImageButton btndel, btnrot, btnscl, btnedit;
    ResizeableTextView textView;
    RelativeLayout mainView;
    RelativeLayout.LayoutParams layoutParams;
    ViewGroup.LayoutParams layoutParamsTextView;
    TextView tfseekbar_size;
    SeekBar seekbar_textsize;
    ImageView backgroundscale;
    RelativeLayout layGroup, layBg;
    /**
     * In a drag these hold the finger's offset from the margins. In a resize they hold the raw
     * touch point at the start. In a rotation they hold the start vector from the pivot, with y
     * pointing up.
     */
    int basex, basey;
    float startDegree;
    /**
     * The sticker's centre in parent coordinates, taken from its margins plus half its size when a
     * rotation starts.
     */
    int pivx, pivy;
    int basew, baseh;
    int margl, margt;
    /**
     * While true, every touch handler consumes events without acting, and delete does nothing.
     */
    boolean freeze = false;
    FragmentManager fragmentManager;
    /**
     * Text view size in pixels at seek bar progress 0. The listener adds up to 800 to each.
     */
    int widthTF, heightTF;
    Context cntx;

    public ClipArtTextView(Context context, String text, FragmentManager fragmentManager) {
        super(context);

        this.fragmentManager = fragmentManager;
        this.cntx = context;

        layGroup = this;
        basex = 0;
        basey = 0;
        pivx = 0;
        pivy = 0;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Because attachToRoot is true, the layout's views become children of this view, which
        // lets the findViewById calls below find them.
        mInflater.inflate(R.layout.clipart_textview, this, true);

        btndel = findViewById(R.id.del);
        btnrot = findViewById(R.id.rotate);
        btnscl = findViewById(R.id.sacle);
        btnedit = findViewById(R.id.edit);

        textView = findViewById(R.id.clipart_textview);
        mainView = findViewById(R.id.mainView);

        tfseekbar_size = findViewById(R.id.tfseekbar_size);
        backgroundscale = findViewById(R.id.backgroundscale);

        backgroundscale.setVisibility(View.GONE);

        seekbar_textsize = findViewById(R.id.seekbar_textsize);
        seekbar_textsize.getProgressDrawable().setColorFilter(getResources().getColor(R.color.sticken_icon_color), PorterDuff.Mode.SRC_IN);

        // Starts at 700 by 600 pixels. Drag and resize change this same params object and then
        // re-apply it.
        layoutParams = new RelativeLayout.LayoutParams(700, 600);
        layGroup.setLayoutParams(layoutParams);

        textView.setText(text);
        // This params object is kept and changed on every seek bar change, then set again so the
        // text view lays itself out anew.
        layoutParamsTextView = textView.getLayoutParams();


        widthTF = 600;
        heightTF = 400;

        // Matches the label mapping below at progress 0, which gives 25.
        tfseekbar_size.setText("" + 25);

        seekbar_textsize.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override public void onStartTrackingTouch(SeekBar seekBar) { }

            @Override public void onStopTrackingTouch(SeekBar seekBar) { }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // ConvertRange scales by 800/100 = 8, so progress 50 gives width 600 + 400 = 1000
                // and height 400 + 400 = 800.
                layoutParamsTextView.width = (int) ConvertRange(0, 100, widthTF, widthTF + 800, progress);
                layoutParamsTextView.height = (int) ConvertRange(0, 100, heightTF, heightTF + 800, progress);


                textView.setLayoutParams(layoutParamsTextView);
                // Over progress 0 to 100 the minimum auto-size goes from 12 to 60 and the maximum
                // from 60 to 90, so the minimum never exceeds the maximum. The step is 1, all in
                // dip.
                textView.setAutoSizeTextTypeUniformWithConfiguration((int) ConvertRange(0, 100, 12, 60, progress), (int) ConvertRange(0, 100, 60, 90, progress), 1, TypedValue.COMPLEX_UNIT_DIP);


                // Maps 0..100 onto 25..240, so progress 40 shows 25 + 40 * 2.15 = 111.
                int convert = (int) ConvertRange(0, 100, 25, 240, seekBar.getProgress());
                tfseekbar_size.setText("" + convert);

                textView.invalidate();
            }
        });

        this.setOnTouchListener(new View.OnTouchListener() {
            final GestureDetector gestureDetector = new GestureDetector(cntx,
                    new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTap(MotionEvent event) {
                            return false;
                        }
                    });

            public boolean onTouch(final View v, final MotionEvent event) {
                if (!freeze) {
                    int x2_cord, y2_cord;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            layGroup.invalidate();
                            gestureDetector.onTouchEvent(event);
                            // Fires the click listener, such as the one
                            // StickerManagerTextView.setListener sets to select this sticker.
                            layGroup.performClick();
                            // Storing the offset from the margin means that on a move, margin =
                            // raw - offset, which keeps the grabbed point under the finger.
                            basex = (int) (event.getRawX() - layoutParams.leftMargin);
                            basey = (int) (event.getRawY() - layoutParams.topMargin);

                            break;
                        case MotionEvent.ACTION_MOVE:
                            x2_cord = (int) event.getRawX();
                            y2_cord = (int) event.getRawY();
                            layBg = (RelativeLayout) getParent();
                            // keep at least a third of the sticker inside the parent
                            if (x2_cord - basex > -(layGroup.getWidth() * 2 / 3) && x2_cord - basex < layBg.getWidth() - (layGroup.getWidth() / 3))
                                layoutParams.leftMargin = x2_cord - basex;
                            // Same rule vertically. For example, a height of 600 in a 1920-pixel
                            // parent lets topMargin run from -399 to 1719. Horizontally, a width
                            // of 700 in a 1080 parent allows -465 to 846.
                            if (y2_cord - basey > -(layGroup.getHeight() * 2 / 3)
                                    && y2_cord - basey < layBg.getHeight() - (layGroup.getHeight() / 3))
                                layoutParams.topMargin = y2_cord - basey;
                            // Large negative right and bottom margins give RelativeLayout room
                            // past the parent's edges, so the set width and height are kept when
                            // the sticker hangs off them.
                            layoutParams.rightMargin = -1000;
                            layoutParams.bottomMargin = -1000;
                            layGroup.setLayoutParams(layoutParams);
                            break;
                    }
                }
                // Returning true on ACTION_DOWN is what makes the later ACTION_MOVE events come to
                // this listener.
                return true;
            }
        });

        btnscl.setOnTouchListener((v, event) -> {
            if (freeze) {
                return true;
            } else {
                int x_cord = (int) event.getRawX();
                int y_cord = (int) event.getRawY();

                // Read again on every event, so the resize always edits the params the view
                // currently holds.
                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();

                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        basex = x_cord;
                        basey = y_cord;
                        basew = layGroup.getWidth();
                        baseh = layGroup.getHeight();
                        int[] location = new int[2];
                        layGroup.getLocationOnScreen(location);

                        margl = layoutParams.leftMargin;
                        margt = layoutParams.topMargin;

                        break;
                    case MotionEvent.ACTION_MOVE:

                        // The drag direction in degrees, brought into 0..360 so that subtracting
                        // the view's rotation gives the angle relative to the sticker.
                        float angle = (float) Math.toDegrees(Math.atan2(y_cord - basey, x_cord - basex));
                        if (angle < 0) {
                            angle += 360;
                        }

                        int dx = x_cord - basex;
                        int dy = y_cord - basey;

                        double hypotenuse = Math.sqrt(dx * dx + dy * dy);

                        // project the drag onto the sticker's rotated axes
                        int length = (int) (hypotenuse * Math.cos(Math.toRadians(angle - layGroup.getRotation())));
                        int height = (int) (hypotenuse * Math.sin(Math.toRadians(angle - layGroup.getRotation())));

                        // The size grows by twice each projection, while the margin moves back by
                        // one projection, so the sticker grows evenly about its centre. For
                        // example, unrotated with a drag of 50 pixels right and 0 down, length is
                        // 50 and height is 0. Width becomes basew + 100 and leftMargin becomes
                        // margl - 50.
                        int width_v = (2 * length) + basew;
                        int height_v = (2 * height ) + baseh;

                       // Each axis is checked on its own. A side that would end up 150 pixels or
                       // less keeps its last size and margin.
                       if(width_v > 150){
                           layoutParams.width = (width_v);
                           layoutParams.leftMargin = margl - length;
                       }
                        if(height_v > 150){
                            layoutParams.height = (height_v);
                            layoutParams.topMargin = margt - height;
                        }

                        layGroup.setLayoutParams(layoutParams);
                        // Reports each resize step to any long-click listener on the sticker.
                        layGroup.performLongClick();
                        break;
                }
                return true;
            }
        });

        btnrot.setOnTouchListener((v, event) -> {
            if (freeze) {
                return true;
            } else {
                layoutParams = (RelativeLayout.LayoutParams) layGroup.getLayoutParams();
                layBg = (RelativeLayout) getParent();
                int[] location = new int[2];
                layBg.getLocationOnScreen(location);

                // Touch coordinates are made relative to the parent, the same frame as the margins
                // used for the pivot.
                int x = (int) event.getRawX() - location[0];
                int y = (int) event.getRawY() - location[1];
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        layGroup.invalidate();
                        startDegree = layGroup.getRotation();
                        pivx = (layoutParams.leftMargin + (getWidth() / 2));
                        pivy = (layoutParams.topMargin + (getHeight() / 2));
                        basex = x - pivx;
                        // y is flipped so that atan2 measures angles counter-clockwise. That makes
                        // a1 - a2 the clockwise turn, which is the direction View.setRotation
                        // uses.
                        basey = pivy - y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        double a1 = Math.atan2(basey, basex);
                        double a2 = Math.atan2(pivy - y, x - pivx);
                        a1 = Math.toDegrees(a1);
                        a2 = Math.toDegrees(a2);
                        // Example: the start vector (100, 0) gives a1 = 0. A finger straight below
                        // the pivot gives (0, -100), so a2 = -90. delta is 90, a quarter turn
                        // clockwise. Casting to int drops the fraction.
                        int delta = (int) (a1 - a2);
                        // A negative turn is wrapped into 0..359 before it is added to the
                        // starting rotation, and the sum is taken modulo 360.
                        if (delta < 0) delta = (360 + delta);
                        Log.e(TAG, "onTouch: ROTATION " + (startDegree + delta) % 360);
                        layGroup.setRotation((startDegree + delta) % 360);
                        // The cast truncates, so the guide below appears whenever the whole-degree
                        // part lands on a right angle.
                        int degrees = (int) ((startDegree + delta) % 360);
                        // show the guide only at right angles
                        switch (degrees) {
                            case 0:
                                backgroundscale.setVisibility(VISIBLE);
                                break;
                            case 90:
                                backgroundscale.setVisibility(VISIBLE);
                                break;
                            case 180:
                                backgroundscale.setVisibility(VISIBLE);
                                break;
                            case 270:
                                backgroundscale.setVisibility(VISIBLE);
                                break;
                            case 360:
                                backgroundscale.setVisibility(VISIBLE);
                                break;
                            default:
                                backgroundscale.setVisibility(INVISIBLE);
                                break;
                        }
                        break;
                    // The guide is hidden once the finger is released.
                    case MotionEvent.ACTION_UP:
                        backgroundscale.setVisibility(INVISIBLE);
                        break;
                }
                return true;
            }
        });
        // The parent's click listener runs before this sticker is removed from the parent.
        btndel.setOnClickListener(view -> {
            if (freeze) return;
            layBg = (RelativeLayout) getParent();
            layBg.performClick();
            layBg.removeView(layGroup);
        });

        btnedit.setOnClickListener(view -> {
        });
    }

    /**
     * Hides the buttons, seek bar, label and dashed border, leaving only the text.
     * StickerManagerTextView calls this on every sticker that isn't selected, including when it
     * clears the selection before capturing a bitmap.
     */
    public void disableAll(){

        btndel.setVisibility(INVISIBLE);
        btnedit.setVisibility(INVISIBLE);
        btnrot.setVisibility(INVISIBLE);
        btnscl.setVisibility(INVISIBLE);

        btnscl.setFocusable(false);
        btnedit.setFocusable(false);
        btnrot.setFocusable(false);
        btndel.setFocusable(false);
        tfseekbar_size.setFocusable(false);
        seekbar_textsize.setFocusable(false);

        seekbar_textsize.setVisibility(INVISIBLE);
        tfseekbar_size.setVisibility(INVISIBLE);
        mainView.setBackground(null);
    }

    /**
     * Brings back the controls and the dashed border. The seek bar and its label stay
     * non-focusable, as disableAll left them.
     */
    public void showAll(){

        btnscl.setFocusable(true);
        btnrot.setFocusable(true);
        btndel.setFocusable(true);
        btnedit.setFocusable(true);
        seekbar_textsize.setFocusable(false);
        tfseekbar_size.setFocusable(false);
        tfseekbar_size.setVisibility(VISIBLE);



        btndel.setVisibility(VISIBLE);
        btnedit.setVisibility(VISIBLE);
        btnrot.setVisibility(VISIBLE);
        btnscl.setVisibility(VISIBLE);
        seekbar_textsize.setVisibility(VISIBLE);

        mainView.setBackground(getResources().getDrawable(R.drawable.dashed_border));

    }

    public TextView getTextView(){
        return textView;
    }



    /**
     * A linear map with no clamping, so values outside the original range map outside the new one.
     * For example, 25 in 0..100 onto 12..60 gives 12 + 25 * 0.48 = 24. An empty original range
     * divides by zero and gives an infinite or NaN float.
     */
    public static float ConvertRange(
            int originalStart, int originalEnd, // original range
            int newStart, int newEnd, // desired range
            int value) // value to convert
    {
        float scale = (float) (newEnd - newStart) / (originalEnd - originalStart);
        return newStart + ((value - originalStart) * scale);
    }

}
