/*
 * When run, restarts the camera preview with startPreview(false) and ignores any exception it
 * throws.
 */
package com.banking.components;

final class PreviewRunnable implements Runnable {
    final CameraPreview preview;

    PreviewRunnable(CameraPreview cameraPreview) {
        preview = cameraPreview;
    }

    @Override
    public final void run() {
        try {
            preview.startPreview(false);
        } catch (Exception e) {
        }
    }
}
