package com.banking.components.checkimageview;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap zooms in to doubleTapZoom and the next one back to the fitted scale; a drag pans a
 * zoomed image; a fling over a fitted image goes to the fling listener; a confirmed single tap
 * goes to the single tap listener.
 */
class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    final ImageViewTouch view;

    TouchGestureListener(ImageViewTouch view) {
        this.view = view;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float targetScale;
        if (view.fitState == 1 && view.getScale() < view.doubleTapZoom) {
            targetScale = view.doubleTapZoom;
            view.fitState = -1;
        } else {
            targetScale = 1.0F;
            ImageViewTouch.resetFitState(view);
        }
        view.lastZoom = targetScale;
        view.animateZoom(targetScale, e.getX(), e.getY(), 200.0F);
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (e1 == null || e2 == null || e1.getPointerCount() > 1 || e2.getPointerCount() > 1) {
            return false;
        }
        if (view.scaleDetector != null && view.scaleDetector.isInProgress()) {
            return false;
        }
        // A fitted image does not pan; the move may still become a fling.
        if (view.getScale() <= 1.0F) {
            return false;
        }
        view.scrollBy(-distanceX, -distanceY);
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null || view.flingListener == null) {
            return false;
        }
        if (ImageViewTouch.shouldNotifyFling(view, e2.getX() - e1.getX())) {
            view.flingListener.onFling(velocityX);
            return true;
        }
        return false;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (view.singleTapListener != null) {
            view.singleTapListener.onSingleTap();
        }
        return true;
    }
}
