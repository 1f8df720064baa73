/*
 * Shows a downscaled preview of the captured check image while a background service processes it,
 * then hands the result to ReviewSnapActivity and finishes the host. onActivityCreated decodes the
 * image, labels the side, starts the service and arms a 40-second timeout. onImageProcessed
 * cancels the timeout and launches review at once, or stores the intent while paused so that
 * onResume can replay it. The timer is static, so all instances share it.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.activities.ReviewSnapActivity;
import com.banking.controller.ImageCacheController;
import com.banking.controller.ScreenConfig;
import com.banking.listeners.ImageResultListener;
import com.banking.services.VertifiImageProcessorService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.Timer;

public class VertifyImageProcessingFragment extends ImageCacheController implements ImageResultListener {

    private ImageView previewImage;
    /**
     * Set in onPause and cleared in onResume, it decides whether a result launches now or waits.
     */
    private boolean inBackground;
    /**
     * Set together with pendingIntent when a result arrives while paused.
     */
    private boolean notificationPending;
    private Intent pendingIntent;
    /**
     * A non-null value means a timeout is armed. Because it is static, at most one is kept across
     * instances.
     */
    static Timer countdownTimer;
    private Bitmap processedBitmap;
    /**
     * Read from the host intent, 1001 when the extra is missing. Only 1001 shows the
     * front-of-check text.
     */
    int checkSide;

    final Handler handler = new VertifyImageHandler(this);

    /**
     * Cancels and clears the pending timeout, if any.
     */
    static void resetCountdown() {
        // With no timer armed this does nothing.
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.vertify_processing_layout, null);
        return contentView;
    }

    @Override
	public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        previewImage = (ImageView) contentView.findViewById(R.id.preview);
        previewImage.setMinimumWidth(ScreenConfig.screenWidth);
        previewImage.setMinimumHeight(ScreenConfig.screenHeight);

        requestHostAction(102);

        AppState.getInstance().currentActivity = getActivity();
        AppState.getInstance().viewController = VertifyImageProcessingFragment.this;

        // Frees any preview left from an earlier pass before a new one is decoded.
        releaseBitmap();

        byte[] imageData = CameraFragment.getImageData();
        BitmapFactory.Options options = new BitmapFactory.Options();
        // This first decode only fills outWidth and outHeight and allocates no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(imageData,0,imageData.length, options);

        int sampleSize = 1;
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        // The smaller of the rounded ratios against a 512x384 target becomes the sample size. For
        // example, a 2000x1000 image gives round(2.6)=3 and round(3.9)=4, so 3. An image of
        // 512x384 or smaller keeps 1. A rounded ratio of 0 is treated as 1 by BitmapFactory.
        if(imageHeight > 384 || imageWidth > 512) {

            int heightRatio = Math.round((float) imageHeight / (float) 384);
            int widthRatio = Math.round((float) imageWidth / (float) 512);

            sampleSize = (heightRatio < widthRatio) ? heightRatio : widthRatio;
        }

        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        processedBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length, options);
        previewImage.setImageBitmap(processedBitmap);

        // The same side value is forwarded to the service and picks the labels below.
        checkSide = getHostIntent().getIntExtra("KEY_CHECK_SIDE", 1001);
        String endorsementMessage = getHostIntent().getStringExtra("KEY_ENDORSEMENT_MESSAGE");
        final Intent intent = new Intent(getHostContext(), VertifiImageProcessorService.class);
        intent.putExtra("KEY_CHECK_SIDE", checkSide);
        // Only side 1002 forwards the frame rectangle from the host intent.
        if(checkSide == 1002) {
            int[] backImageFrameRect = getHostIntent().getIntArrayExtra("KEY_RECT_CHECK");
            intent.putExtra("KEY_RECT_CHECK", backImageFrameRect);
        }
        final TextView checkSideIndicator = (TextView)findViewSafe(R.id.checkSide);
        final TextView firstHint = (TextView) findViewSafe(R.id.hint1);
        final TextView secondHint = (TextView)findViewSafe(R.id.hint2);
        if(checkSide == 1001) {
            checkSideIndicator.setText(context.getString(R.string.rdc_front_of_check));
            firstHint.setText(context.getString(R.string.rdc_foc_hint1));
            secondHint.setText(context.getString(R.string.rdc_foc_hint2));
        } else {
            checkSideIndicator.setText(context.getString(R.string.rdc_back_of_check));
            firstHint.setText(context.getString(R.string.rdc_boc_hint1));
            // For the back of the check, the endorsement message replaces the second hint, and
            // without one the hint is hidden.
            if(!TextUtils.isEmpty(endorsementMessage)){
                secondHint.setText(endorsementMessage);
            } else {
                secondHint.setVisibility(View.GONE);
            }
        }
        startBackgroundService(intent);
        // An existing timer is kept, and its task stays bound to the instance that armed it.
        if(countdownTimer == null){
            countdownTimer = new Timer();
            // 40000 ms is a 40-second timeout.
            countdownTimer.schedule(new VertifyImageTimerTask(this), 40000);
        }

    }

    @Override
	public void onPause() {
        super.onPause();
        inBackground = true;
    }

    @Override
	public void onResume() {
        super.onResume();
        inBackground = false;
        // Replays a result that arrived while the fragment was paused.
        if(notificationPending){
            onImageProcessed(pendingIntent);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseBitmap();
    }

    @Override
    public final void onImageProcessed(Intent intent) {


        new StringBuilder("Image process notification send. mIsInBackGround-->")
                .append(this.inBackground).append(" <---mIsNotificationPending --->")
                .append(this.notificationPending);
        AppUtils.checkLoggingEnabled();

        // Cancelling here stops the timeout task from firing after the result has arrived.
        if(countdownTimer != null){
            countdownTimer.cancel();
            countdownTimer = null;
        }

        // While paused, the intent is stored, and onResume later calls this method again with it.
        if(!this.inBackground) {
            launchReviewActivity(intent);
        } else {
            this.pendingIntent = intent;
            this.notificationPending = true;
        }
    }

    private void releaseBitmap() {
        if(this.processedBitmap != null) {
            this.processedBitmap.recycle();
            this.processedBitmap = null;
            // After recycle, System.gc only asks the runtime to collect.
            System.gc();
        }
    }

    private void launchReviewActivity(Intent intent) {

        // Reuses the service's result intent, so its extras carry over. It adds a false
        // KEY_IMAGE_PROCESSED flag and the KEY_PROCESS_IMAGE action, then retargets it at
        // ReviewSnapActivity.
        intent.putExtra("KEY_IMAGE_PROCESSED", false);
        intent.setAction("KEY_PROCESS_IMAGE");
        intent.setClass(getHostContext(), ReviewSnapActivity.class);
        // AppState stops pointing at this fragment and activity before they are finished.
        AppState.getInstance().currentActivity = null;
        AppState.getInstance().viewController = null;
        clearPendingDialog();
        this.startActivity(intent);
        // The host is finished after the review screen starts, so it is removed from the back
        // stack.
        finishHost();

    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while processing runs, and other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // Consume the event.
        }
        return super.onKeyDown(keyCode, event);
    }
}
