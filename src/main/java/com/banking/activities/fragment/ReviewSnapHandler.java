/*
 * Handles messages sent once image processing finishes. It first removes host dialog 102. For code
 * 100 it defers action 200. For codes 1001 and 1002 it shows the fragment's checkBitmap in the
 * review image and passes the bitmap and code to ReviewSnapFragment.setBitmap. After every message
 * it inspects processErrors and sets the shared static checkError and verifyErrors flags.
 */
package com.banking.activities.fragment;

import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.banking.controller.ScreenConfig;
import com.banking.utils.ImageCaptureError;

/**
 * Handler that updates the review image after a queued image process operation completes
 * and records any processing errors.
 */
final class ReviewSnapHandler extends Handler {

    /**
     * This fragment.
     */
    final ReviewSnapFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    ReviewSnapHandler(ReviewSnapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        fragment.removeHostDialog(102);
        switch (msg.what) {
            case 100:
                //continue processing
                fragment.deferOrApply(200);
                break;
            //other messages set the image
            case 1001:
                // Skipped if the bitmap is null or recycled, since a recycled bitmap cannot be
                // drawn.
                if (fragment.checkBitmap != null && !fragment.checkBitmap.isRecycled()) {
                    //set the image view
                    fragment.reviewImage.setImageBitmap(fragment.checkBitmap);
                    // Only code 1001 records the image bounds. A 1600×700 bitmap gives Rect(0, 0,
                    // 1600, 700).
                    ScreenConfig.checkRect = new Rect(0, 0, fragment.checkBitmap.getWidth(),
                            fragment.checkBitmap.getHeight());
                    ReviewSnapFragment.setBitmap(fragment.checkBitmap, msg.what);
                }
                break;
            case 1002:
                if (fragment.checkBitmap != null && !fragment.checkBitmap.isRecycled()) {
                    //set the image view
                    fragment.reviewImage.setImageBitmap(fragment.checkBitmap);
                    ReviewSnapFragment.setBitmap(fragment.checkBitmap, msg.what);
                }
                break;
            default:
                break;
        }
        // This check runs for every code, including 100 and unknown ones. Only the most severe
        // error is kept, and action 104 is deferred before checkError is set.
        if (fragment.processErrors != null && fragment.processErrors.length > 0) {
            ReviewSnapFragment.verifyErrors = ImageCaptureError.mostSevere(fragment.processErrors);
            fragment.deferOrApply(104);
            ReviewSnapFragment.checkError = true;
        } else {
            ReviewSnapFragment.checkError = false;
            ReviewSnapFragment.verifyErrors = null;
        }
    }
}
