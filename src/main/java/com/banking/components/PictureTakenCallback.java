/*
 * Receives the captured picture bytes, clears the preview's paused flag so focus results are
 * handled again, and passes the bytes to the view listener when one is set; exceptions are
 * swallowed.
 */
package com.banking.components;

import android.hardware.Camera;

import com.banking.utils.AppUtils;

final class PictureTakenCallback implements Camera.PictureCallback {
    final CameraPreview preview;

    PictureTakenCallback(CameraPreview cameraPreview) {
        preview = cameraPreview;
    }

    @Override
    public final void onPictureTaken(byte[] data, Camera camera) {
        try {
            preview.paused = false;

            if (preview.viewListener != null) {
                preview.viewListener.onPictureTaken(data);
            }
        } catch (Exception e) {
            e.getMessage();
            AppUtils.checkLoggingEnabled();
        }
    }
}
