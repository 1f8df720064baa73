package com.banking.components.checkimageview;

/**
 * A bitmap set that arrived before the view had a size; onLayout runs it once the size is known.
 */
final class PendingBitmapSet implements Runnable {
    final ImageViewTouchBase view;
    final BitmapDisplay displayBitmap;
    final boolean reset;

    PendingBitmapSet(ImageViewTouchBase view, BitmapDisplay displayBitmap, boolean reset) {
        this.view = view;
        this.displayBitmap = displayBitmap;
        this.reset = reset;
    }

    @Override
    public final void run() {
        view.setImageRotateBitmapReset(displayBitmap, reset);
    }
}
