/*
 * Stand-in for the edmodo cropper's CropImageView: draws the picture fitted into the view with a
 * crop frame over it. Dragging near an edge or corner moves that edge, dragging inside moves the
 * frame; getCroppedImage cuts the frame's pixels out of the picture.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.io.IOException;
import java.io.InputStream;

/**
 * This stub is a plain View, while the library's CropImageView is a FrameLayout holding an
 * ImageView and a crop overlay, with setters for shape, guidelines and aspect ratio that the stub
 * lacks.
 */
public class CropImageView extends View {

    private static final float TOUCH_SLOP = 40f;
    private static final float MIN_SIZE = 10f;
    private Bitmap bitmap;
    /** The crop frame, in the picture's pixels. */
    private final RectF crop = new RectF();
    private final Matrix toView = new Matrix();
    private final Paint framePaint = new Paint();
    private final Paint shadePaint = new Paint();
    private boolean dragLeft, dragTop, dragRight, dragBottom, dragAll;
    private float lastX, lastY;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(8f);
        framePaint.setColor(Color.YELLOW);
        shadePaint.setColor(Color.argb(128, 0, 0, 0));
    }

    /** Loads the picture (on the calling thread) and sets the frame to the whole picture. */
    public void setImageUriAsync(Uri uri) {
        bitmap = null;
        if (uri != null) {
            try (InputStream in = getContext().getContentResolver().openInputStream(uri)) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException | SecurityException e) {
                e.printStackTrace();
            }
        }
        if (bitmap != null) {
            // The frame starts as the whole picture, while the library insets its first crop
            // window by a padding ratio, a tenth of the picture by default.
            crop.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        }
        invalidate();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) return null;
        int left = Math.round(crop.left), top = Math.round(crop.top);
        int width = Math.max(1, Math.min(bitmap.getWidth() - left, Math.round(crop.width())));
        int height = Math.max(1, Math.min(bitmap.getHeight() - top, Math.round(crop.height())));
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    private void updateMatrix() {
        toView.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
        toView.setScale(scale, scale);
        toView.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        updateMatrix();
        canvas.drawBitmap(bitmap, toView, null);
        RectF frame = new RectF();
        toView.mapRect(frame, crop);
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        toView.mapRect(image);
        canvas.drawRect(image.left, image.top, image.right, frame.top, shadePaint);
        canvas.drawRect(image.left, frame.bottom, image.right, image.bottom, shadePaint);
        canvas.drawRect(image.left, frame.top, frame.left, frame.bottom, shadePaint);
        canvas.drawRect(frame.right, frame.top, image.right, frame.bottom, shadePaint);
        canvas.drawRect(frame, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        updateMatrix();
        Matrix toImage = new Matrix();
        toView.invert(toImage);
        float[] point = {event.getX(), event.getY()};
        toImage.mapPoints(point);
        float slop = toImage.mapRadius(TOUCH_SLOP);
        float x = point[0], y = point[1];
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                boolean inY = y > crop.top - slop && y < crop.bottom + slop;
                boolean inX = x > crop.left - slop && x < crop.right + slop;
                dragLeft = inY && Math.abs(x - crop.left) < slop;
                dragRight = inY && !dragLeft && Math.abs(x - crop.right) < slop;
                dragTop = inX && Math.abs(y - crop.top) < slop;
                dragBottom = inX && !dragTop && Math.abs(y - crop.bottom) < slop;
                dragAll = !(dragLeft || dragRight || dragTop || dragBottom) && crop.contains(x, y);
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = x - lastX, dy = y - lastY;
                lastX = x;
                lastY = y;
                if (dragAll) {
                    dx = Math.max(-crop.left, Math.min(bitmap.getWidth() - crop.right, dx));
                    dy = Math.max(-crop.top, Math.min(bitmap.getHeight() - crop.bottom, dy));
                    crop.offset(dx, dy);
                } else {
                    if (dragLeft) crop.left = Math.max(0, Math.min(crop.right - MIN_SIZE, x));
                    if (dragRight) crop.right = Math.min(bitmap.getWidth(), Math.max(crop.left + MIN_SIZE, x));
                    if (dragTop) crop.top = Math.max(0, Math.min(crop.bottom - MIN_SIZE, y));
                    if (dragBottom) crop.bottom = Math.min(bitmap.getHeight(), Math.max(crop.top + MIN_SIZE, y));
                }
                invalidate();
                return true;
            default:
                return true;
        }
    }
}
