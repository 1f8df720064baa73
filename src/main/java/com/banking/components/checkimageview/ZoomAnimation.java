package com.banking.components.checkimageview;

/**
 * One frame of an animated zoom: the scale moves linearly from oldScale by scalePerMs for each
 * millisecond since startTime, and the frame posts itself again until duration has passed.
 */
final class ZoomAnimation implements Runnable {
    final ImageViewTouchBase view;
    final float duration;
    final long startTime;
    final float oldScale;
    final float scalePerMs;
    final float centerX;
    final float centerY;

    ZoomAnimation(ImageViewTouchBase view, float duration, long startTime, float oldScale,
            float scalePerMs, float centerX, float centerY) {
        this.view = view;
        this.duration = duration;
        this.startTime = startTime;
        this.oldScale = oldScale;
        this.scalePerMs = scalePerMs;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void run() {
        float elapsed = Math.min(duration, System.currentTimeMillis() - startTime);
        view.zoomTo(oldScale + scalePerMs * elapsed, centerX, centerY);
        if (elapsed < duration) {
            view.handler.post(this);
        }
    }
}
