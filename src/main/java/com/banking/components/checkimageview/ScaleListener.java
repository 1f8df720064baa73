package com.banking.components.checkimageview;

import android.annotation.TargetApi;
import android.view.ScaleGestureDetector;

/**
 * Pinch zoom. The scale follows the fingers from lastZoom and may go slightly below the fitted
 * scale while pinching; releasing there springs back to 1 (ImageViewTouch.onTouchEvent).
 */
@TargetApi(8)
final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
    final ImageViewTouch view;

    ScaleListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public final boolean onScale(ScaleGestureDetector detector) {
        float targetScale = view.lastZoom * detector.getScaleFactor();
        targetScale = Math.min(view.getMaxZoom(), Math.max(targetScale, 0.9F));
        view.zoomTo(targetScale, detector.getFocusX(), detector.getFocusY());
        view.lastZoom = targetScale;
        // The next double tap zooms in again from here.
        ImageViewTouch.resetFitState(view);
        view.invalidate();
        return true;
    }
}
