package com.banking.components.checkimageview;

/**
 * Gesture listener for platforms without pinch support: the same taps, drags and flings.
 */
final class SimpleGestureListener extends TouchGestureListener {

    SimpleGestureListener(ImageViewTouch view, byte marker) {
        super(view);
    }
}
