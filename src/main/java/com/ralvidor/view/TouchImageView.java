/*
 * Draws the image through a single Matrix that the view's gestures edit. fitImage rebuilds the
 * matrix from the drawable and view sizes whenever either changes, and resets zoom to 1. Pinches
 * and double taps go through zoomBy, which keeps zoom in step with the matrix, and drags translate
 * the matrix directly. After every change keepInView maps the image rect through the matrix and
 * shifts it back, so a small image stays centred and a large one leaves no gap at the edges.
 */
package com.ralvidor.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView of the full-screen pagers that fits its image in the view and lets the user zoom it:
 * a pinch scales it between the fitted size and MAX_ZOOM times that, a double tap zooms in at the
 * tap or back out to the fitted size, and a drag moves a zoomed image. A single tap is a click.
 */
public class TouchImageView extends ImageView {

    /**
     * Upper bound on zoom, so with a fitted scale of 0.5 the image can grow at most to twice its
     * intrinsic size.
     */
    private static final float MAX_ZOOM = 4f;
    /**
     * Double-tap factor from the fitted size; zoomBy's clamp keeps it at or below MAX_ZOOM.
     */
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix matrix = new Matrix();
    /** Scale relative to the fitted image; 1 is the fitted size. */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // ImageView applies setImageMatrix only in MATRIX mode, so this must be set before any
        // matrix is pushed.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Any zoom above the fitted size counts as zoomed in, so a second double tap
                // always returns to the fitted view rather than zooming further.
                if (zoom > 1f) {
                    fitImage();
                } else {
                    zoomBy(DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // The distances are how far the finger moved back since the last call, hence the
                // negation. keepInView then undoes any part of the move that would expose an edge.
                matrix.postTranslate(-distanceX, -distanceY);
                keepInView();
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // ImageView's constructor sets an android:src image before this class has its fields.
        if (gestureDetector != null) {
            fitImage();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The fitted scale depends on the view size, so a resize refits the image and drops any
        // zoom.
        fitImage();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Both detectors see every event, and returning true keeps the rest of the gesture coming
        // to this view.
        return true;
    }

    /** A zoomed image that can still move in that direction keeps the drag from the pager. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF bounds = imageBounds();
        if (zoom <= 1f || bounds == null) {
            return false;
        }
        // A negative direction asks about moving towards the left edge, which is possible while
        // the image's left side is hidden (left < 0). A positive direction checks the right side
        // against the view width.
        return direction < 0 ? bounds.left < 0 : bounds.right > getWidth();
    }

    /** Shows the whole image centred in the view. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        zoom = 1f;
        matrix.reset();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0
                && getWidth() > 0 && getHeight() > 0) {
            // Example: a 2000x1000 image in a 1080x1920 view gives min(0.54, 1.92) = 0.54, so the
            // image is drawn 1080x540 and moved down (1920 - 540) / 2 = 690 to centre it.
            float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                    (float) getHeight() / drawable.getIntrinsicHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate((getWidth() - scale * drawable.getIntrinsicWidth()) / 2f,
                    (getHeight() - scale * drawable.getIntrinsicHeight()) / 2f);
        }
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // The matrix is scaled by the ratio of new to old zoom, so clamping the target keeps both
        // in step. Example: at zoom 3, a factor of 2 clamps to 4, so the matrix scales by 4/3
        // about the focus point.
        float newZoom = Math.max(1f, Math.min(MAX_ZOOM, zoom * factor));
        matrix.postScale(newZoom / zoom, newZoom / zoom, focusX, focusY);
        zoom = newZoom;
        keepInView();
    }

    /** Centres an image smaller than the view and keeps a larger one covering it. */
    private void keepInView() {
        RectF bounds = imageBounds();
        if (bounds != null) {
            matrix.postTranslate(offset(bounds.left, bounds.right, getWidth()),
                    offset(bounds.top, bounds.bottom, getHeight()));
        }
        setImageMatrix(matrix);
    }

    private static float offset(float start, float end, int size) {
        // An image no wider than the view is centred. Example: start -100, end 900 in a 1080 view
        // gives 80 / 2 + 100 = 140, moving it to 40..1040.
        if (end - start <= size) {
            return (size - (end - start)) / 2f - start;
        }
        // A larger image showing a gap at the start is pulled back to 0. Otherwise a gap at the
        // end is closed, e.g. start -500, end 1000 in 1080 gives +80.
        if (start > 0) {
            return -start;
        }
        return end < size ? size - end : 0;
    }

    private RectF imageBounds() {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return null;
        }
        // Maps the drawable's intrinsic rectangle through the current matrix, giving where the
        // image now sits in view coordinates.
        RectF bounds = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        return bounds;
    }
}
