/*
 * Texture view that pans its content with a transform matrix as the user drags, and reports taps
 * as clicks. onTouch passes each event to the scale detector and averages the pointers into a
 * focus point. On a move it shifts scaleMatrix by the change in focus, clamps the result with
 * constrainTranslation and applies it through setTransform. The scrollable flags and the pending
 * click flag are state shared by these steps, and they are recomputed or reset across DOWN, MOVE
 * and UP.
 */
package com.tutk.libTUTKMedia.base;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.TextureView;
import android.view.View;

import listener.OnPreviewGestureListener;

/**
 * Base class for implementing TextureView with touch gesture
 */
public class GestureTextureView extends TextureView implements View.OnTouchListener{
    public float minScale;
    public float maxScale;
    public boolean scaleLimited;
    // Zoom
    public Matrix scaleMatrix;
    /**
     * Scratch buffer for Matrix.getValues, which needs at least nine entries.
     */
    public float[] matrixValues;

    public ScaleGestureDetector scaleDetector;
    public float lastFocusX;
    public float lastFocusY;
    public int lastPointerCount;
    public boolean verticallyScrollable;
    public boolean horizontallyScrollable;

    // onClick listener
    public boolean clickPending;
    public OnClickListener clickListener;

    protected GestureTextureView() {
        super(null);
    }

    /**
     * Maps the view bounds through scaleMatrix, giving the rectangle the content now covers on
     * screen.
     */
    private RectF getMatrixRectF() {
        float width = getWidth();
        float height = getHeight();
        RectF rect = new RectF();
        rect.set(0, 0, width, height);
        scaleMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Only the horizontal scale factor is read.
     */
    private float getScale() {
        scaleMatrix.getValues(matrixValues);
        return matrixValues[Matrix.MSCALE_X];
    }

    /**
     * Shifts the content back so that no gap shows at an edge along a scrollable axis. For a 1000
     * px wide view whose content spans 50 to 2050, deltaX becomes -50. If both the top and the
     * bottom checks pass, the bottom one wins because it runs last.
     */
    public final void constrainTranslation() {
        RectF  matrixRect = getMatrixRectF();
        float width = getWidth();
        float height = getHeight();
        float deltaX = 0, deltaY = 0;

        if (matrixRect.top > 0 && verticallyScrollable) {
            deltaY = -matrixRect.top;
        }
        if (matrixRect.bottom < height && verticallyScrollable) {
            deltaY = height - matrixRect.bottom;
        }
        if (matrixRect.left > 0 && horizontallyScrollable) {
            deltaX = -matrixRect.left;
        }
        if (matrixRect.right < width && horizontallyScrollable) {
            deltaX = width - matrixRect.right;
        }

        scaleMatrix.postTranslate(deltaX, deltaY);
    }

    public Matrix getScaleMatrix() {
        return scaleMatrix;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // Count pointer focusX and focusY
        float focusX = 0;
        float focusY = 0;
        final int pointerCount = event.getPointerCount();
        // Averages all pointers into one focus point, so two fingers at x 100 and 300 give 200.
        for (int i = 0; i < pointerCount; i++) {
            focusX += event.getX(i);
            focusY += event.getY(i);
        }
        focusX /= pointerCount;
        focusY /= pointerCount;
        // Resetting the reference point when a finger lands or lifts keeps the focus jump from
        // being read as a drag.
        if (pointerCount != lastPointerCount) {
            lastFocusX = focusX;
            lastFocusY = focusY;
        }
        lastPointerCount = pointerCount;
        RectF  matrixRect = getMatrixRectF();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                clickPending = true;
                // While the content is larger than the view, the parent is asked not to intercept
                // the gesture, so the content can pan.
                if (matrixRect.width() > getWidth() || matrixRect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                lastPointerCount = 0;
                // Invoke the click callback function
                if (clickPending && clickListener != null) {
                    clickListener.onClick(view);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (matrixRect.width() > getWidth() || matrixRect.height() > getHeight()) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                float deltaX = focusX - lastFocusX, deltaY = focusY - lastFocusY;

                verticallyScrollable = horizontallyScrollable = true;
                if (matrixRect.width() < getWidth()) {
                    // horizontal scrolling is locked
                    horizontallyScrollable = false;
                }
                if (matrixRect.height() < getHeight()) {
                    // vertical scrolling is locked
                    verticallyScrollable = false;
                }

                // At minimum scale no panning happens. While a click is pending, lastFocus is not
                // updated, so the delta measures the total distance from the touch-down point, and
                // a drift of 110 px cancels the click.
                if (clickPending) {
                    // A large enough move cancels the pending click
                    if (Math.abs(deltaX) >= 110 || Math.abs(deltaY) >= 110) {
                        clickPending = false;
                    }
                    if (getScale() == minScale || clickPending) {
                        break;
                    }
                }
                // Drag gesture detection
                if (!horizontallyScrollable) {
                    deltaX = 0;
                }
                if (!verticallyScrollable) {
                    deltaY = 0;
                }

                float moveScale = getScale();

                // Clamps the drag multiplier to the range 0.5 to 2, so at scale 3 a 10 px finger
                // move shifts the content 20 px.
                if (moveScale > 2) {
                    moveScale = 2;
                } else if (moveScale < 0.5) {
                    moveScale = 0.5f;
                }
                scaleMatrix.postTranslate(deltaX * moveScale, deltaY * moveScale);
                // Clamping runs after the shift and before the transform is applied, so an
                // over-drag never reaches the screen.
                constrainTranslation();
                setTransform(scaleMatrix);
                lastFocusX = focusX;
                lastFocusY = focusY;

                break;
            case MotionEvent.ACTION_CANCEL:
                lastPointerCount = 0;
                break;
        }
        // Every event is consumed.
        return true;
    }

    /**
     * Set the minimum zoom ratio.
     * @param min The minimum zoom ratio
     */
    public void setScaleMin(float min) {
        // Setting the minimum also clears scaleLimited.
        scaleLimited = false;
        minScale = min;
    }

    /**
     * Set the maximum zoom ratio.
     * @param max The maximum zoom ratio
     */
    public void setScaleMax(float max) {
        maxScale = max;
    }

    @Override
    @SuppressLint("PrivateApi")
    public void setTransform(Matrix transform) {
        super.setTransform(transform);

        // Redraws the view so the new transform shows at once.
        invalidate();
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        super.setOnClickListener(listener);
        // Kept so that onTouch can fire the click itself on ACTION_UP.
        clickListener = listener;
    }

    /**
     * Set an implementation for preview surface gesture
     */
    public void setOnPreviewGestureListener(OnPreviewGestureListener listener) {}
}
