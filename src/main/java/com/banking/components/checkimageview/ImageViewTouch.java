/*
 * Adds touch gestures to the zoomable image view. On FROYO and later, a scale detector and a
 * gesture detector drive zoom, and the gesture detector runs only when no pinch is in progress. On
 * older versions a compat gesture listener handles every event. When a touch ends with the scale
 * below 1, the zoom animates back to 1. Double-tap zoom is a third of the maximum zoom and is
 * recomputed each time a bitmap is set.
 */
package com.banking.components.checkimageview;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

@SuppressLint("NewApi")
@TargetApi(8)
public class ImageViewTouch extends ImageViewTouchBase {

    /**
     * Set to a third of the maximum zoom whenever a bitmap is set; for example, a maximum of 6
     * gives 2.
     */
    float doubleTapZoom;
    int fitState;
    /**
     * The zoom last reached outside a pinch; it starts at 1.
     */
    float lastZoom;
    ScaleGestureDetector scaleDetector;
    FlingListener flingListener;
    OnSingleTapListener singleTapListener;
    private ScaleListener scaleListener;
    private TouchGestureListener gestureListener;
    private GestureDetector gestureDetector;
    private SimpleGestureListener legacyListener;

    // True when the whole image fits in the view and the movement exceeds the touch slop.
    static boolean shouldNotifyFling(ImageViewTouch touch, float delta) {
        RectF bitmapRect = touch.getBitmapRect();
        if (bitmapRect != null) {
            float height = bitmapRect.height();
            float width = bitmapRect.width();
            int viewHeight = touch.getHeight();
            int viewWidth = touch.getWidth();
            // With a touch slop of 8, a delta of 5 gives false and -12 gives true, as long as the
            // mapped image fits the view on both axes.
            if (height <= viewHeight && width <= viewWidth && delta != 0.0F && !(Math.abs(delta) <= ViewConfiguration.getTouchSlop())) {
                return true;
            }
        }
        return false;
    }

    static int resetFitState(ImageViewTouch touch) {
        // 1 is the value initialize sets as well.
        touch.fitState = 1;
        return 1;
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    @TargetApi(8)
    protected final void initialize() {
        // This runs from the base constructor; these fields have no initialisers of their own, so
        // the values set here survive construction.
        super.initialize();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            gestureListener = new TouchGestureListener(this);
            scaleListener = new ScaleListener(this);
            scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);
            // A null handler keeps the detector's default handler, and true makes it ignore
            // multitouch.
            gestureDetector = new GestureDetector(getContext(), gestureListener, null, true);
            lastZoom = 1.0f;
            fitState = 1;
        } else {
            legacyListener = new SimpleGestureListener(this, (byte) 0); // Pass the compat mode gesture listener.
            gestureDetector = new GestureDetector(getContext(), legacyListener);
        }
    }

    @Override
    public void setImageRotateBitmapReset(BitmapDisplay base, boolean reset) {
        super.setImageRotateBitmapReset(base, reset);
        doubleTapZoom = getMaxZoom() / 3.0f;
    }

    @Override
    @TargetApi(8)
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // The scale detector sees every event, while the gesture detector is skipped during a
            // pinch so taps and scrolls don't fire mid-pinch.
            scaleDetector.onTouchEvent(event);

            if (!scaleDetector.isInProgress()) {
                gestureDetector.onTouchEvent(event);
            }

            // Masking strips the pointer index, so the final release is matched as ACTION_UP.
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_UP:
                    // Zooming out below 1 springs back: resetZoom animates the scale to 1.
                    if (getScale() < 1f) {
                        resetZoom();
                    }

                    break;
            }
        } else {
            result = gestureDetector.onTouchEvent(event);
        }

        // On FROYO and later this always returns true, so the view keeps receiving the gesture;
        // the legacy path returns the detector's own result.
        return result;
    }

    @Override
    @TargetApi(8)
    protected final void onZoomChanged(float initialScale) {
        super.onZoomChanged(initialScale);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            // lastZoom changes only when the zoom changes outside a pinch, such as during an
            // animation step or a direct zoomTo.
            if (!scaleDetector.isInProgress()) {
                lastZoom = initialScale;
            }
        }
    }

    public void setOnFlingNotificationListener(FlingListener flingListener) {
        this.flingListener = flingListener;
    }

    public void setOnSingleTapListener(OnSingleTapListener singleTapListener) {
        this.singleTapListener = singleTapListener;
    }
}
