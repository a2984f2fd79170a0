/*
 * Crops a photo to a square avatar using one shared matrix and one frame rectangle. fit lays out a
 * centred frame and scales the photo to cover it; it runs whenever the bitmap or the view size
 * changes. Touch moves add clamped translations to the matrix, and onDraw dims everything outside
 * the frame. getClipBitmap redraws the framed area into a fixed-size bitmap with the same matrix,
 * so what the user sees inside the frame is what the bitmap gets.
 */
package com.quasavel.platform.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * Shows a photo under a centred square frame; dragging moves the photo, which always covers the
 * frame. getClipBitmap returns what the frame holds.
 */
public class AvatarClipView extends ImageView {

    /**
     * Edge length, in pixels, of the bitmap that getClipBitmap returns.
     */
    private static final int AVATAR_SIZE = 240;

    /**
     * Maps photo pixels to view pixels. fit resets it, and each drag adds a translation to it.
     */
    private final Matrix matrix = new Matrix();
    /**
     * The frame in view coordinates. It stays empty until fit has run with a photo and a non-zero
     * view size.
     */
    private final RectF frame = new RectF();
    private final Paint maskPaint = new Paint();
    private final Paint framePaint = new Paint();
    private float lastX;
    private float lastY;

    public AvatarClipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        // The 0x99 alpha makes this a black mask at about 60% opacity.
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        // A new bitmap needs a new fit, because its intrinsic size sets the scale.
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The size can arrive before or after the bitmap, so both paths call fit. Each call
        // returns early until both are known.
        fit();
    }

    // The frame is 4/5 of the shorter side; the photo starts centred, just covering it.
    private void fit() {
        Drawable d = getDrawable();
        int w = getWidth();
        int h = getHeight();
        // Returns early when there is no photo, no size yet, or a drawable without an intrinsic
        // size. In that case the previous matrix and frame are kept.
        if (d == null || w == 0 || h == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
        // Taking the larger ratio makes both sides reach the frame. Example: a 400x200 photo in a
        // 500x500 view gives side 400 and scale max(1, 2) = 2, so the photo becomes 800x400.
        float scale = Math.max(side / d.getIntrinsicWidth(), side / d.getIntrinsicHeight());
        matrix.setScale(scale, scale);
        // Centres the scaled photo. In the example the offset is (-150, 50), so the photo spans x
        // from -150 to 650 and y from 50 to 450, which covers the frame from 50 to 450.
        matrix.postTranslate((w - d.getIntrinsicWidth() * scale) / 2, (h - d.getIntrinsicHeight() * scale) / 2);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Drawable d = getDrawable();
        if (d == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            RectF image = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(image);
            // Each step is clamped between frame.right - image.right and frame.left - image.left,
            // so no photo edge enters the frame. Example: with the image's left edge at -150 and
            // the frame's left edge at 50, a drag of +300 is cut to +200.
            float dx = Math.max(frame.right - image.right, Math.min(frame.left - image.left, event.getX() - lastX));
            float dy = Math.max(frame.bottom - image.bottom, Math.min(frame.top - image.top, event.getY() - lastY));
            matrix.postTranslate(dx, dy);
            setImageMatrix(matrix);
        }
        // Updated on every event, including DOWN, so the first MOVE of a gesture measures from the
        // touch point and not from the previous gesture.
        lastX = event.getX();
        lastY = event.getY();
        // Consuming every event keeps the MOVE events coming after a DOWN.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (frame.isEmpty()) {
            return;
        }
        // Four non-overlapping rectangles dim the areas above, below, left and right of the frame;
        // the white outline is then drawn on top.
        canvas.drawRect(0, 0, getWidth(), frame.top, maskPaint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, maskPaint);
        canvas.drawRect(frame, framePaint);
    }

    /**
     * The framed part of the photo as an AVATAR_SIZE square; null before a photo is laid out.
     */
    public final Bitmap getClipBitmap() {
        Drawable d = getDrawable();
        if (d == null || frame.isEmpty()) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(AVATAR_SIZE, AVATAR_SIZE, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A 400-pixel frame gives a scale of 0.6, so the frame fills 240 pixels. Because the
        // canvas calls compose, each photo point passes through the view matrix first, then the
        // shift by the frame's corner, then this scale.
        float scale = AVATAR_SIZE / frame.width();
        canvas.scale(scale, scale);
        canvas.translate(-frame.left, -frame.top);
        canvas.concat(matrix);
        d.draw(canvas);
        return bitmap;
    }
}
