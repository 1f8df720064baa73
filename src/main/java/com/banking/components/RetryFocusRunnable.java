/*
 * When run, starts another auto-focus with the preview's focus callback, or does nothing if the
 * preview has no camera.
 */
package com.banking.components;

final class RetryFocusRunnable implements Runnable {
    final CameraPreview preview;

    RetryFocusRunnable(CameraPreview cameraPreview) {
        preview = cameraPreview;
    }

    @Override
    public final void run() {
        if (preview.camera != null) {
            preview.camera.autoFocus(preview.autoFocusCallback);
        }
    }
}
