package com.banking.components.checkimageview;

import android.graphics.Bitmap;

/**
 * A bitmap with the rotation it is shown at. The display size is the bitmap size with width and
 * height swapped for a quarter turn, e.g. 1200x500 at 90 degrees displays as 500x1200.
 */
public class BitmapDisplay {
    Bitmap bitmap;
    int rotation;
    int originalWidth;
    int originalHeight;
    int displayWidth;
    int displayHeight;

    public BitmapDisplay(Bitmap bitmap, int rotation) {
        this.bitmap = bitmap;
        this.rotation = rotation % 360;
        computeDimensions();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Reads the sizes from the current bitmap and rotation; no bitmap gives 0 for all of them.
     */
    void computeDimensions() {
        if (bitmap == null) {
            originalWidth = originalHeight = displayWidth = displayHeight = 0;
            return;
        }
        originalWidth = bitmap.getWidth();
        originalHeight = bitmap.getHeight();
        if ((rotation / 90) % 2 != 0) {
            displayWidth = originalHeight;
            displayHeight = originalWidth;
        } else {
            displayWidth = originalWidth;
            displayHeight = originalHeight;
        }
    }
}
