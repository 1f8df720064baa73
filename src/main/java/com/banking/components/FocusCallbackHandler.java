/*
 * Handles each auto-focus result for the camera preview by reading and writing the preview's
 * fields directly. A failed focus is retried, and after repeated failures the user may be asked to
 * turn on the flash. Otherwise, and after success, the preview stops detection, preview frames and
 * sensors, marks itself paused and takes the picture. The picture bytes go to the preview's
 * pictureCallback, and any exception is shown to the user as a failed picture.
 */
package com.banking.components;

import android.hardware.Camera;

import com.banking.activities.fragment.dialog.AlertDialogFragment;
import com.banking.events.RDCTurnOnFlashEvent;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

final class FocusCallbackHandler implements Camera.AutoFocusCallback {
    final CameraPreview preview;

    FocusCallbackHandler(CameraPreview cameraPreview) {
        preview = cameraPreview;
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera) {
        AlertDialogFragment focusFailedAlertFragment;

        try {
            // paused is set below before a capture starts, so focus results that arrive while
            // paused are ignored.
            if (preview.paused) {
                return;
            }

            // If focus failed, retry a few times before offering to turn on the flash.
            if (!success) {
                // retryCount carries across calls, so the first two failures (counts 1 and 2)
                // start another autoFocus with the same callback and the third falls through.
                preview.retryCount++;
                if (preview.retryCount < 3) {
                    preview.camera.autoFocus(preview.autoFocusCallback);
                    return;
                }

                Camera.Parameters parameters = preview.camera.getParameters();
                boolean flag = parameters != null;
                boolean aFlag = preview.viewListener != null;
                // The flash offer needs camera parameters, a listener to show the dialog, and
                // flashReady false; if any of these is missing, the picture is taken below anyway.
                if ((flag & aFlag) && !preview.flashReady) {
                    // The offer is made only when the camera supports flash mode "on" and the
                    // flash is not already on; otherwise the picture is taken despite the failed
                    // focus.
                    if (parameters.getSupportedFlashModes() != null &&
                            parameters.getSupportedFlashModes().contains("on") &&
                            !parameters.getFlashMode().equals("on")) {
                        CameraPreview.stopDetection(preview);
                        CameraPreview.stopSensors(preview);

                        // Focus areas are cleared and auto-focus is cancelled before the focus
                        // mode is reapplied and the parameters are pushed back to the camera.
                        parameters.setFocusAreas(null);
                        preview.camera.cancelAutoFocus();
                        preview.setFocusMode(parameters);
                        preview.camera.setParameters(parameters);

                        // The positive button carries an RDCTurnOnFlashEvent and the negative
                        // button carries no event; the dialog cannot be cancelled, so the user
                        // must pick one.
                        focusFailedAlertFragment = AlertDialogFragment.newInstance(
                                AppUtils.getStringResource(R.string.RDC_focus_failed_dialog_title),
                                AppUtils.getStringResource(R.string.RDC_focus_failed_dialog_message),
                                AppUtils.getStringResource(R.string.RDC_focus_failed_dialog_positive_button),
                                new RDCTurnOnFlashEvent(),
                                AppUtils.getStringResource(R.string.RDC_focus_failed_dialog_negative_button),
                                null
                        );
                        focusFailedAlertFragment.setCancelable(false);

                        preview.viewListener.showDialog(focusFailedAlertFragment);
                        // The sensor tasks start again after the dialog is shown, and no picture
                        // is taken on this path.
                        CameraPreview.sensorTasks(preview);
                        return;
                    }
                }
            }

            // Detection, the preview frame callback and the sensors all stop before takePicture,
            // so none of them runs during the capture.
            CameraPreview.stopDetection(preview);

            if (preview.previewCallbackEnabled) {
                preview.camera.setPreviewCallback(null);
            }

            CameraPreview.stopSensors(preview);
            preview.paused = true; // a capture is now in progress

            // Shutter and raw callbacks are null; only the JPEG result is delivered, to the
            // preview's pictureCallback.
            preview.camera.takePicture(null, null, preview.pictureCallback);
        } catch (Exception cause) {
            preview.viewListener.showError(AppUtils.getStringResource(R.string.failtotakepicture));
        }
    }
}
