package com.banking.components.checkimageview;

import android.graphics.Bitmap;

/**
 * Told when the view shows another bitmap.
 */
public interface OnBitmapChangedListener {
    void onBitmapChanged(Bitmap bitmap);
}
