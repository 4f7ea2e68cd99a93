/*
 * Keeps one Matrix, toView, that maps bitmap pixels to view pixels and is rebuilt whenever the
 * view's size changes. Drawing uses it forward, and save uses its inverse to bring the traced path
 * from view coordinates back onto the bitmap. Touch events build path and count its points, and
 * save refuses traces of fewer than three. The cut-out is made by filling the path opaque on a
 * blank bitmap and then drawing the bitmap with SRC_IN, so only pixels inside the path survive.
 */
package com.zi.spiral.collage.photoeditor.helper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows the bitmap fitted into the view; the finger traces a closed path over it. Save cuts the
 * bitmap to the path (transparent outside, trimmed to the path's bounds), keeps the cut-out in
 * croppedBitmap and asks through a dialog whose buttons call the ImageCropListener. Reset clears
 * the path.
 */
@SuppressLint("ViewConstructor")
public class FreeHandCropView extends View {

    public interface ImageCropListener {
        void onClickDialogPositiveButton();

        void onClickDialogNegativeButton();
    }

    /** The last cut-out, read by the editor that the positive button opens. */
    public static Bitmap croppedBitmap;

    private final Bitmap bitmap;
    private final ImageCropListener listener;
    private final Path path = new Path();
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix toView = new Matrix();
    /**
     * The number of points in the current trace: 1 at down, plus one per move. Reset sets it back
     * to 0.
     */
    private int points;

    public FreeHandCropView(Context context, Bitmap bitmap, ImageCropListener listener, Button btnSave, ImageButton btnReset) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(6f);
        linePaint.setColor(Color.YELLOW);
        btnSave.setOnClickListener(v -> save());
        btnReset.setOnClickListener(v -> {
            path.reset();
            points = 0;
            invalidate();
        });
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        toView.reset();
        // Without a bitmap or a real size the matrix stays identity.
        if (bitmap == null || w == 0 || h == 0) return;
        // The smaller ratio makes both sides fit. For example, a 2000x1000 bitmap in a 1000x1000
        // view gives scale 0.5, drawn at 1000x500 and shifted down by 250 to center it.
        float scale = Math.min(w / (float) bitmap.getWidth(), h / (float) bitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((w - bitmap.getWidth() * scale) / 2f, (h - bitmap.getHeight() * scale) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap != null) canvas.drawBitmap(bitmap, toView, null);
        canvas.drawPath(path, linePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch starts a fresh path and discards any earlier trace.
                path.reset();
                path.moveTo(event.getX(), event.getY());
                points = 1;
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(event.getX(), event.getY());
                points++;
                break;
            case MotionEvent.ACTION_UP:
                // Closing joins the last point to the first, so the outline on screen matches the
                // area save cuts.
                path.close();
                break;
        }
        invalidate();
        return true;
    }

    private void save() {
        if (bitmap == null || points < 3) {
            Toast.makeText(getContext(), "Draw around the part to keep", Toast.LENGTH_SHORT).show();
            return;
        }
        Matrix toBitmap = new Matrix();
        // The inverse maps view pixels back to bitmap pixels. For example, with scale 0.5 and a
        // vertical offset of 250, view point (100, 300) becomes bitmap point (200, 100).
        toView.invert(toBitmap);
        // Works on a copy, so the on-screen path keeps its view coordinates.
        Path outline = new Path(path);
        outline.close();
        outline.transform(toBitmap);
        Bitmap cut = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cut);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Fills the path with the default opaque paint, marking the pixels to keep.
        canvas.drawPath(outline, paint);
        // SRC_IN keeps the bitmap's pixels only where the destination is already opaque, so
        // everything outside the path stays transparent.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, 0, 0, paint);
        RectF bounds = new RectF();
        outline.computeBounds(bounds, true);
        Rect trim = new Rect();
        // roundOut widens the float bounds to whole pixels, so no edge of the cut-out is lost.
        bounds.roundOut(trim);
        // Clamps the bounds to the bitmap. A path lying wholly outside the bitmap has no overlap
        // and is rejected with the same message.
        if (!trim.intersect(0, 0, cut.getWidth(), cut.getHeight())) {
            Toast.makeText(getContext(), "Draw around the part to keep", Toast.LENGTH_SHORT).show();
            return;
        }
        // The cut-out is stored in the static field before the dialog opens, so the positive
        // action can read it. A later save replaces it.
        croppedBitmap = Bitmap.createBitmap(cut, trim.left, trim.top, trim.width(), trim.height());
        new AlertDialog.Builder(getContext())
                .setMessage("Use this cut-out?")
                .setPositiveButton("Yes", (dialog, which) -> listener.onClickDialogPositiveButton())
                .setNegativeButton("No", (dialog, which) -> listener.onClickDialogNegativeButton())
                .show();
    }
}
