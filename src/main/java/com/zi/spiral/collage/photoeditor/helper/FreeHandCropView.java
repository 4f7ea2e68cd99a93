package com.zi.spiral.collage.photoeditor.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

/**
 * Not written yet: the freehand cut-out view.
 */
public class FreeHandCropView extends View {

    public interface ImageCropListener {
        void onClickDialogPositiveButton();

        void onClickDialogNegativeButton();
    }

    public FreeHandCropView(Context context, Bitmap bitmap, ImageCropListener listener, Button btnSave, ImageButton btnReset) {
        super(context);
    }
}
