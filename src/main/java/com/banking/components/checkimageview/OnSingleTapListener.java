package com.banking.components.checkimageview;

/**
 * Told about a confirmed single tap (one that did not become a double tap).
 */
public interface OnSingleTapListener {
    void onSingleTap();
}
