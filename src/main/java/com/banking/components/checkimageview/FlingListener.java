package com.banking.components.checkimageview;

/**
 * Told about a horizontal fling over an image that fits the view.
 */
public interface FlingListener {
    /**
     * @param velocity horizontal velocity in pixels per second; negative is a fling to the left
     */
    void onFling(float velocity);
}
