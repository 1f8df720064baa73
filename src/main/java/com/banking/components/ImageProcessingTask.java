/*
 * Runs corner detection on one camera frame off the main thread, with the results written into the
 * preview's cornerBuffer. On the main thread, a success copies the eight coordinates into four
 * points and passes them to the view listener. The preview is told detection has finished whether
 * or not corners were found, but only while the listener and its host still exist.
 */
package com.banking.components;

import android.os.AsyncTask;

import com.banking.controller.ScreenConfig;
import com.banking.utils.AppUtils;
import com.vertifi.imageproc.ImageProcessing;

final class ImageProcessingTask extends AsyncTask {
    final CameraPreview preview;

    private ImageProcessingTask(CameraPreview cameraPreview) {
        preview = cameraPreview;
    }

    ImageProcessingTask(CameraPreview cameraPreview, byte marker) {
        this(cameraPreview);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        // The single parameter is the raw frame, read with ScreenConfig's frame width and height.
        return detectCorners((byte[]) params[0]);
    }

    @Override
    protected final void onPostExecute(Object result) {
        // When the listener or its host is gone, nothing is delivered and onDetectionFinished is
        // not called.
        if (preview.viewListener != null && preview.viewListener.getHost() != null) {
            if (!Boolean.TRUE.equals(result)) {
                CameraPreview.onDetectionFinished(preview);
                return;
            }
            // cornerBuffer holds x,y pairs in the order A, B, C, D: indices 0-1, 2-3, 4-5 and 6-7.
            preview.pointA.x = preview.cornerBuffer[0];
            preview.pointA.y = preview.cornerBuffer[1];
            preview.pointB.x = preview.cornerBuffer[2];
            preview.pointB.y = preview.cornerBuffer[3];
            preview.pointC.x = preview.cornerBuffer[4];
            preview.pointC.y = preview.cornerBuffer[5];
            preview.pointD.x = preview.cornerBuffer[6];
            preview.pointD.y = preview.cornerBuffer[7];

            // The listener receives the points in the order A, B, D, C.
            preview.viewListener.onCornersDetected(preview.pointA, preview.pointB, preview.pointD, preview.pointC);
            CameraPreview.onDetectionFinished(preview);
        }
    }

    private Boolean detectCorners(byte[]... frames) {
        // Errors are swallowed, and false is returned so no corners are delivered for the frame.
        try {
            // The library fills cornerBuffer in place, so true here only means no exception was
            // thrown.
            ImageProcessing.detectCorners(frames[0], ScreenConfig.frameWidth, ScreenConfig.frameHeight, preview.cornerBuffer);
        } catch (Exception e) {
            e.getMessage();
            AppUtils.checkLoggingEnabled();
            return false;
        }

        return true;
    }
}
