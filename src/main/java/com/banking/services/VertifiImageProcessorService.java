/*
 * Starts one check-image processing run for each start command. It takes the captured bytes from
 * CameraFragment, reads the side from KEY_CHECK_SIDE, and builds a new processor for that side;
 * for the back side (1002) it also reads a crop rectangle from KEY_RECT_CHECK. A new thread then
 * runs ImageProcessingTask, which reads these fields and stops the service.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.IBinder;

import com.banking.activities.fragment.CameraFragment;
import com.banking.utils.AppUtils;
import com.vertifi.imageproc.ImageProcessing;

public class VertifiImageProcessorService extends Service{
    byte[] imageData;
    int checkSide;
    Bitmap bitmap;
    ImageProcessing imageProcessor;
    Rect cropRect;

	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}

	@Override
    public void onStart(Intent intent, int startid) {
        super.onStart(intent, startid);
        startProcessing(intent);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		startProcessing(intent);
		return 0;
	} 

	private void startProcessing(Intent intent) {
        imageData = CameraFragment.getImageData();
        // The shared capture is cleared once taken, so a later start cannot pick up the same
        // bytes.
        CameraFragment.clearImageData();
        checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 0);
        final boolean isFront = (checkSide == 1001);
        imageProcessor = new ImageProcessing(isFront);

        if (checkSide == 1002) {
            int[] crop = intent.getIntArrayExtra("KEY_RECT_CHECK");
            // The array holds left, top, right and bottom, in the order the Rect constructor takes
            // them.
            cropRect = new Rect(crop[0], crop[1], crop[2], crop[3]);
        }

		AppUtils.checkLoggingEnabled();

		(new Thread(new ImageProcessingTask(this))).start();
	}
}
