package com.zi.spiral.collage.photoeditor.CustomSticker;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The text of a ClipArtTextView; ClipArtTextView sizes it and sets its auto-size range.
 */
public class ResizeableTextView extends AppCompatTextView {

    public ResizeableTextView(Context context) {
        super(context);
    }

    public ResizeableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
