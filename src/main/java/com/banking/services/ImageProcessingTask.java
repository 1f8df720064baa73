/*
 * Runs on a worker thread and turns one captured check photo into the result Intent for the
 * current image listener. It decodes the service's JPEG bytes and keeps a half-size thumbnail as a
 * fallback. It then asks the image-processing library to detect and crop the check, passing the
 * service's crop rectangle only for the back side, and prepares pixel and luma buffers on the
 * shared processor before calling processImage. Errors gathered in the static
 * ScreenConfig.imageErrors list decide which branches run and are copied into the Intent at the
 * end. The service must set imageData, checkSide, imageProcessor and cropRect before the task
 * starts, and the task stops the service itself.
 */
package com.banking.services;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.media.ThumbnailUtils;

import com.banking.controller.ScreenConfig;
import com.banking.listeners.ImageResultListener;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.vertifi.imageproc.GlLumaTask;
import com.vertifi.imageproc.ImageProcessing;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

final class ImageProcessingTask implements Runnable {
    /**
     * The task reads its inputs from these service fields and writes its outputs back: imageData
     * is replaced by each compressed result, and bitmap keeps the processed image.
     */
    final VertifiImageProcessorService service;

    ImageProcessingTask(final VertifiImageProcessorService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        // Success and failure are both reported through this one Intent, and KEY_CHECK_SIDE tells
        // the listener which side it belongs to.
        Intent intent = new Intent();
        intent.putExtra("KEY_CHECK_SIDE", service.checkSide);
        ImageResultListener viewController;

        try {
            AppUtils.checkLoggingEnabled();
            // The error list is static and shared, so it is cleared first; otherwise errors from
            // an earlier image would block this run.
            ScreenConfig.imageErrors.clear();
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPurgeable = true;
            options.inInputShareable = true;
            Bitmap bitmap = BitmapFactory.decodeByteArray(service.imageData, 0, service.imageData.length, options);

            // Fallback thumbnail, sent when no check is detected
            float aspectRatio = (float) bitmap.getWidth() / bitmap.getHeight();
            // aspectRatio comes from float division. A 3000x2000 image gives ratio 1.5, so the
            // fallback thumbnail is 1500 wide by 1000 high.
            float widthForReuse = (float) bitmap.getHeight() * aspectRatio * 0.5f;
            float heightForReuse = (float) bitmap.getWidth() / aspectRatio * 0.5f;
            Bitmap bm = ThumbnailUtils.extractThumbnail(bitmap, (int) widthForReuse, (int) heightForReuse);

            // The raw capture is dropped before detection so that the decoded bitmap and the
            // detector's working copies have more heap; every branch below sets imageData again.
            service.imageData = null;
            System.gc();

            // 1001 marks the front side; only the back side passes cropRect to detectCheck and
            // cropCheck.
            boolean isFront = (service.checkSide == 1001);
            Point[] outPoints = new Point[4];
            // detectCheck fills outPoints with four corners, and cropCheck reuses them. A null
            // result from either step sends control to the thumbnail branch.
            Bitmap processorbitmap = ImageProcessing.detectCheck(bitmap, outPoints, ScreenConfig.imageErrors, isFront ? null : service.cropRect, ScreenConfig.screenWidth, ScreenConfig.screenHeight);
            if (processorbitmap != null) {
                processorbitmap = ImageProcessing.cropCheck(processorbitmap, outPoints, ScreenConfig.imageErrors, isFront ? null : service.cropRect);
            }
            if (processorbitmap != null) {
                // The front side's extra JPEG and the pixel buffers are prepared only when
                // detection and cropping reported no errors.
                if (ScreenConfig.imageErrors.size() == 0) {
                    if (isFront) {
                        ByteArrayOutputStream additionalImageByteOutputStream = new ByteArrayOutputStream();
                        processorbitmap.compress(Bitmap.CompressFormat.JPEG, 30, additionalImageByteOutputStream);
                        byte[] additionalData = additionalImageByteOutputStream.toByteArray();
                        intent.putExtra("KEY_ADDITIONAL_IMAGE_DATA", additionalData);
                    }
                    ImageProcessing processing = service.imageProcessor;
                    try {
                        processing.width = processorbitmap.getWidth();
                        processing.height = processorbitmap.getHeight();
                        // Buffers from an earlier run on this processor are released before new
                        // ones are sized from the cropped bitmap; for example, a 1200x500 crop
                        // needs 600000 ints.
                        if (processing.resultBitmap != null) {
                            processing.resultBitmap.recycle();
                        }
                        processing.resultBitmap = null;
                        processing.pixels = null;
                        processing.workBuffer = null;
                        processing.lumaPixels = null;
                        processing.pixels = new int[processing.width * processing.height];
                        processorbitmap.getPixels(processing.pixels, 0, processing.width, 0, 0, processing.width, processing.height);
                        if (processing.glSurfaceView != null) {
                            // Convert on the GL thread and wait until it is done
                            // wait() must be called while holding the lock. The worker blocks with
                            // no timeout until ImageProcessing.lock is notified.
                            synchronized (ImageProcessing.lock) {
                                processing.glSurfaceView.queueEvent(new GlLumaTask(processing));
                                ImageProcessing.lock.wait();
                            }
                        } else {
                            // On the CPU path each pixel gets one luma byte computed from its ARGB
                            // int, and the int array is then dropped to free memory.
                            processing.lumaPixels = new byte[processing.width * processing.height];
                            ImageProcessing.setImagePixelsLuma(processing.pixels, processing.width, processing.height, processing.lumaPixels);
                            processing.pixels = null;
                        }
                    } catch (Exception ignored) {
                        // Pixel setup failures are ignored
                    }
                }
                // The cropped bitmap becomes the JPEG sent as KEY_IMAGE_DATA whether or not errors
                // were found.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                processorbitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                service.imageData = baos.toByteArray();
                intent.putExtra("KEY_IMAGE_DATA", service.imageData);
                baos.close();
            } else {
                // When no check was found or cropping failed, the half-size thumbnail made earlier
                // is sent instead.
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bm.compress(Bitmap.CompressFormat.JPEG, 30, baos);
                service.imageData = baos.toByteArray();
                intent.putExtra("KEY_IMAGE_DATA", service.imageData);
                baos.close();
            }
            if (bm != null) {
                bm.recycle();
            }
            if (processorbitmap != null) {
                processorbitmap.recycle();
            }
            // processImage is reached only on an error-free run. It uses the processor state set
            // up above and receives the same error list.
            if (ScreenConfig.imageErrors.size() == 0) {
                service.bitmap = service.imageProcessor.processImage(ScreenConfig.imageErrors);
                if (service.bitmap != null) {
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The processed image replaces the cropped JPEG as KEY_IMAGE_DATA, this time
                    // as PNG, where the quality value has no effect.
                    service.bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    service.imageData = baos.toByteArray();
                    baos.close();
                    intent.putExtra("KEY_IMAGE_DATA", service.imageData);
                } else {
					AppUtils.checkLoggingEnabled();

					// A null result from processImage is reported as the single error "General".
					intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
                }
            }

        } catch (OutOfMemoryError e1) {
			AppUtils.checkLoggingEnabled();

			// Running out of memory is reported as KEY_IMAGE_PROCESS_ERROR 100 instead of as an
			// error list.
			intent.putExtra("KEY_IMAGE_PROCESS_ERROR", 100);
        } catch (IOException e) {
            // Any other exception is reported as "General". The collected-errors step below
            // replaces this key whenever the shared list is not empty.
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("Exception").append(e.getLocalizedMessage());
			AppUtils.checkLoggingEnabled();

        } catch (Exception e2) {
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", new String[]{"General"});
            StringBuilder stringBuilder2 = new StringBuilder();
            stringBuilder2.append("Exception").append(e2.getLocalizedMessage());
			AppUtils.checkLoggingEnabled();
        }

        // Collected errors take precedence and overwrite any KEY_PROCESS_VERTIFY_ERROR set above.
        if (ScreenConfig.imageErrors.toArray().length > 0) {
            ArrayList<String> validations = ScreenConfig.imageErrors;
            String[] err = new String[validations.size()];
            Iterator<String> iterator = validations.iterator();
            int count = 0;
            while (iterator.hasNext()) {
                err[count] = iterator.next();
                ++count;
            }
            intent.putExtra("KEY_PROCESS_VERTIFY_ERROR", err);
        }

        // The listener is read from AppState only now, so the result goes to whichever view is
        // registered at this moment and is dropped if none is.
        viewController = AppState.getInstance().viewController;
        if (viewController != null) {
            viewController.onImageProcessed(intent);
        }

		AppUtils.checkLoggingEnabled();

		// stopSelf runs on every path, failures included, after the result has been delivered.
		service.stopSelf();
    }
}
