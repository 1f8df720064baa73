/*
 * Contract for the screen hosting the camera preview: it supplies its host object and the corner
 * overlay, and receives the four detected corner points, the captured picture bytes, dialogs to
 * show and error messages.
 */
package com.banking.listeners;

import android.graphics.Point;

import com.banking.activities.fragment.dialog.AlertDialogFragment;
import com.banking.components.CameraViewOverlay;

/**
 * The screen that shows the camera preview.
 */
public interface CameraViewListener {
	public Object getHost();

	public CameraViewOverlay getCorners();

	public void onCornersDetected(Point topLeft, Point topRight, Point bottomLeft, Point bottomRight);

	public void onPictureTaken(byte[] data);

	public void showDialog(AlertDialogFragment dialog);

	public void showError(String message);
}
