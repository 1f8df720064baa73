/*
 * Runs the check-capture camera screen: it reads the check side, endorsement text, session timing
 * and a KEY_IS_VERTIFY flag from the host intent, labels the screen, and draws detected check
 * corners on a CameraViewOverlay. onActivityCreated sets checkSide and flashMode before onResume
 * locates cameraPreview, which applyFlashMode, onPause and the overlay code all rely on. The flash
 * mode is kept in PreferenceStore under RDC_flash_mode and forced on when an RDCTurnOnFlashEvent
 * arrives. When a picture is taken, the raw bytes go either into the static imageData for
 * VertifiImageProcessingActivity, or are decoded, recompressed and put into the intent for
 * ReviewSnapActivity; the host is then finished.
 */
package com.banking.activities.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.ReviewSnapActivity;
import com.banking.activities.VertifiImageProcessingActivity;
import com.banking.activities.fragment.dialog.AlertDialogFragment;
import com.banking.components.CameraPreview;
import com.banking.components.CameraViewOverlay;
import com.banking.controller.ImageCacheController;
import com.banking.controller.ScreenConfig;
import com.banking.events.RDCTurnOnFlashEvent;
import com.banking.listeners.CameraViewListener;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class CameraFragment extends ImageCacheController implements CameraViewListener {

    /**
     * applyFlashMode reads 1 as flash off and 2 as flash on; any other value turns flash off
     * without updating the icon or the stored preference.
     */
    int flashMode = 1;
    /**
     * Static, so it is shared across instances; it is read again from the intent in onNewIntent
     * and onPictureTaken, defaulting to true.
     */
    private static boolean isVertify;
    private final SessionManager sessionTimer = SessionManager.getInstance();
    private boolean fromReview;
    private boolean backEnabled = true;
    /**
     * Set by onPause so the next onResume restarts the preview; the first resume does not call
     * startPreview.
     */
    private boolean wasPaused = false;
    /**
     * Raw capture bytes for the KEY_IS_VERTIFY path, exposed through getImageData and released by
     * clearImageData.
     */
    private static byte[] imageData = null;
    private String endorsementMessage;
    private CameraViewOverlay viewOverlay;
    private int checkSide;
    private ImageView flashButton;
    private CameraPreview cameraPreview;
    private final View.OnClickListener flashClickListener = new CameraModeClickListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getHostIntent();

        isVertify = intent.getBooleanExtra("KEY_IS_VERTIFY", true);
        CameraPreview.setIsVertify(isVertify);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LayoutInflater d2Infl = cloneInflaterWithFactory(inflater);

        contentView = d2Infl.inflate(R.layout.camera_view, null);
        return contentView;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ScreenConfig.loadScreenMetrics(getHostContext());
        final Intent intent = getHostIntent();

        fromReview = intent.getBooleanExtra("KEY_FROM_REVIEW", false);
        endorsementMessage = intent.getStringExtra("KEY_ENDORSEMENT_MESSAGE");

        // 1001 (the default) is treated as the front of the check; onResume treats any other value
        // as the back, and onPictureTaken special-cases 1002.
        checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);

        // The idle time is carried over only when the extra is present; the session clock is reset
        // to now either way.
        if (intent.hasExtra("KEY_TIMER_TIME_LAPSED")) {
            sessionTimer.idleTime = intent.getLongExtra("KEY_TIMER_TIME_LAPSED", 0);

        }

        AppState.getInstance().setLoggedIn(true);
        sessionTimer.sessionTime = System.currentTimeMillis();

        // Stored values outside 1..2 fall back to 1, so for example 0 or 3 becomes flash off.
        flashMode = PreferenceStore.getInt("RDC_flash_mode");
        if(flashMode <=0 || flashMode > 2)
            flashMode = 1;
    }


    @Override
    public void onResume() {
        super.onResume();

        //register with AppUtils for callbacks
        AppUtils.getClient().register(this);


        final Intent intent = getHostIntent();
        final Context fragContext = getActivity();
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);

        flashButton = (ImageView)findViewSafe(R.id.flashButton);
        // A failed lookup or cast shows the camera error dialog.
        try {
            cameraPreview = (CameraPreview)findViewSafe(R.id.cameraPreview);
        } catch (Exception e) {
            showErrorDialog(AppUtils.getStringResource(R.string.unabletoloadcam),R.string.AlertTitle_Error);
        }
        final CameraPreview preview = cameraPreview;
        // The short-circuit chain also caches the supported modes on the preview when they are not
        // yet loaded. For example, modes ["off"] or an empty list hide the button, while ["off",
        // "torch"] keeps it.
        final boolean flashNotAvailable = (preview.camera == null) ||
                (preview.flashModes == null &&
                        (preview.flashModes = preview.camera.getParameters().getSupportedFlashModes()) == null) ||
                (preview.flashModes.isEmpty() // Hide the button if no modes are supported, or if only "off" mode is supported
                        || (preview.flashModes.size() == 1 && preview.flashModes.get(0).equals(
                        Camera.Parameters.FLASH_MODE_OFF)));


        if (flashNotAvailable){
            // INVISIBLE rather than GONE, so the button keeps its place in the layout.
            flashButton.setVisibility(View.INVISIBLE);
        }

        RelativeLayout cameraView =  (RelativeLayout)findViewSafe(R.id.camera_layout_view);

        // The overlay is added once per fragment instance with the preview's layout params; later
        // resumes reuse it.
        if(viewOverlay == null){
            viewOverlay = new CameraViewOverlay(fragContext);
            viewOverlay.setLayoutParams(cameraPreview.getLayoutParams());
            cameraView.addView(viewOverlay);
        }

        TextView checkSide = (TextView)findViewSafe(R.id.checkSide);
        TextView hint1 = (TextView)findViewSafe(R.id.hint1);
        TextView hint2 = (TextView)findViewSafe(R.id.hint2);

        // The back of the check shows the endorsement message as the second hint, and hides that
        // hint when the message is empty.
        if(this.checkSide == 1001){
            checkSide.setText(fragContext.getString(R.string.rdc_front_of_check));
            hint1.setText(fragContext.getString(R.string.rdc_foc_hint1));
            hint2.setText(fragContext.getString(R.string.rdc_foc_hint2));
        }
        else
        {
            checkSide.setText(fragContext.getString(R.string.rdc_back_of_check));
            hint1.setText(fragContext.getString(R.string.rdc_boc_hint1));

            if(!TextUtils.isEmpty(endorsementMessage))
                hint2.setText(endorsementMessage);
            else
                hint2.setVisibility(View.GONE);
        }


        cameraPreview.setCameraViewListener(this);
        flashButton.setOnClickListener(flashClickListener);

        backEnabled = true;

        if(wasPaused){
            cameraPreview.startPreview(true);
        }

        // Reapplied on every resume so the camera matches the saved mode.
        applyFlashMode();

    }

    @Override
    public void onPause(){
        super.onPause();

        AppUtils.getClient().unregister(this);

        // Only the preview is stopped here; the camera object stays on the preview.
        if (cameraPreview.camera != null) {
            cameraPreview.camera.stopPreview();
        }
        wasPaused = true;
    }

    @Override
    public final boolean onLogoutRequested() {
        final Activity hcontext = getActivity();

        // Result code 10004 reaches the caller; when opened from review, the review screen is
        // relaunched with the session-timeout flag before the host finishes.
        hcontext.setResult(10004);
        if(fromReview){
            Intent review = new Intent(getHostContext(), ReviewSnapActivity.class);
            review.putExtra("KEY_CHECK_SIDE", checkSide);
            review.putExtra("KEY_IMAGE_PROCESSED", false);
            review.putExtra("KEY_FROM_REVIEW",true);
            review.putExtra("KEY_RESULT_SESSIONTIMEOUT", true);
            startActivity(review);
        }
        finishHost();
        return true;
    }

    @Override
    public final void onNewIntent(Intent intent) {

        super.onNewIntent(intent);
        backEnabled = true;
        isVertify = intent.getBooleanExtra("KEY_IS_VERTIFY", true);

    }




    @Override
    public final void onPictureTaken(byte[] data) {
        // Drops the cached bitmap for this side before a new image replaces it.
        clearBitmap(checkSide);

        final Intent intent = getHostIntent();


        isVertify = intent.getBooleanExtra("KEY_IS_VERTIFY", true);

        final Intent launch;
        // With KEY_IS_VERTIFY set, the raw bytes stay in the static imageData, and the back side
        // also forwards KEY_RECT_CHECK.
        if (isVertify) {
            imageData = data;
            (new StringBuilder(" Length")).append(data.length);
            AppUtils.checkLoggingEnabled();
            launch = new Intent(context, VertifiImageProcessingActivity.class);
            launch.putExtra("KEY_CHECK_SIDE", checkSide);
            launch.putExtra("KEY_ENDORSEMENT_MESSAGE",endorsementMessage);
            if(checkSide == 1002)
                launch.putExtra("KEY_RECT_CHECK", intent.getIntArrayExtra("KEY_RECT_CHECK"));
        } else {
            launch = new Intent(context, ReviewSnapActivity.class);
            // The top of the capture guide, as a fraction of the picture height, is cropped off
            // on review.
            launch.putExtra("KEY_IMAGE_TOP_PERCENTAGE", ScreenConfig.manualCropRect.top);

            // 0 means no error; 100 is set on OutOfMemoryError and is only added to the intent
            // when it is nonzero.
            int errorCode = 0;
            byte[] imageData = data;
            //retrieve the bitmap from the byte data
            try{
                // Requests a garbage collection before the full-size decode, which is the
                // memory-heavy step.
                System.gc();
                Bitmap theImage = BitmapFactory.decodeByteArray(imageData, 0, imageData.length);
                //clear the original image data
                imageData = null;
                if(checkSide == 1002){
                    theImage = Bitmap.createBitmap(theImage, 0, 0,
                            theImage.getWidth(), theImage.getHeight(), null, true);
                }
                //now compress down to the requested level/format
                final int tquality = (int)(Float.parseFloat(intent.getStringExtra("KEY_ENSENTA_COMPRESSION_QUALITY")) * 100);
                final String tformat = intent.getStringExtra("KEY_ENSENTA_IMAGE_FORMAT");
                ByteArrayOutputStream finalStream = new ByteArrayOutputStream();
                // "PNG" in any case selects PNG, which is lossless, so the quality value does not
                // apply to it; any other format gives JPEG.
                if(tformat.equalsIgnoreCase("PNG"))
                    theImage.compress(Bitmap.CompressFormat.PNG, tquality, finalStream);
                else
                    theImage.compress(Bitmap.CompressFormat.JPEG, tquality, finalStream);

                //get the new image byte data
                imageData = finalStream.toByteArray();
                //close the finalStream
                finalStream.close();
                theImage.recycle();
            }catch(OutOfMemoryError e){
                //grab the generic error code
                errorCode = 100;
                AppUtils.checkLoggingEnabled();
            }catch(IOException e){
                AppUtils.checkLoggingEnabled();
            }

            if(errorCode != 0)
                launch.putExtra("KEY_IMAGE_PROCESS_ERROR", errorCode);
            launch.putExtra("KEY_CHECK_SIDE", checkSide);
            launch.putExtra("KEY_IMAGE_PROCESSED", false);
            launch.putExtra("KEY_IMAGE_DATA", imageData);
            //mark the image for processing
            launch.setAction("KEY_PROCESS_IMAGE");
        }
        // The host is finished after launching, so the camera screen is not left on the back
        // stack.
        startActivity(launch);
        finishHost();
    }


    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean isConsumed = true;
        switch (keyCode) {
            // 27 is KeyEvent.KEYCODE_CAMERA; reporting it consumed keeps the hardware key from
            // being handled elsewhere.
            case 0x1b:
                // camera key is consumed
                break;

            default:
                // Back is reported consumed even when backEnabled is false, so the key does
                // nothing in that case.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                    if(backEnabled){
                        finishHost();
                    }
                }else{
                    isConsumed = super.onKeyDown(keyCode, event);
                }
                break;
        }

        return isConsumed;
    }

    public static void clearImageData() {
        imageData = null;
    }

    public static byte[] getImageData() {
        return imageData;
    }


    @Override
    public final void showError(String message) {
        showErrorDialog(message, R.string.AlertTitle_Error);
    }

    @Override
    public final void showDialog(AlertDialogFragment dialog) {
        dialog.show(getFragmentManager(), getClass().getName());
    }

    @Override
    public final void onCornersDetected(Point topLeft, Point topRight, Point botomLeft, Point bottomRight) {
        // Any exception, such as a call before onResume creates the overlay, is swallowed after
        // the logging check.
        try {
            // only redraw the overlay when a corner has moved
            if (!(viewOverlay.topLeft.x == topLeft.x
                    && viewOverlay.topLeft.y == topLeft.y
                    && viewOverlay.bottomLeft.x == botomLeft.x
                    && viewOverlay.bottomLeft.y == botomLeft.y
                    && viewOverlay.topRight.x == topRight.x
                    && viewOverlay.topRight.y == topRight.y
                    && viewOverlay.bottomRight.x == bottomRight.x && viewOverlay.bottomRight.y == bottomRight.y)) {

                viewOverlay.topLeft.x = topLeft.x;
                viewOverlay.topLeft.y = topLeft.y;

                viewOverlay.topRight.x = topRight.x;
                viewOverlay.topRight.y = topRight.y;

                viewOverlay.bottomLeft.x = botomLeft.x;
                viewOverlay.bottomLeft.y = botomLeft.y;

                viewOverlay.bottomRight.x = bottomRight.x;
                viewOverlay.bottomRight.y = bottomRight.y;
                viewOverlay.invalidate();
            }

        } catch (Exception e) {
            AppUtils.checkLoggingEnabled();
        }
    }

    @Override
    public final CameraViewOverlay getCorners(){
        return viewOverlay;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores wasPaused under KeyIsPaused.
        outState.putBoolean("KeyIsPaused",wasPaused);
    }

    @com.squareup.otto.Subscribe
    public void onFocusFail(RDCTurnOnFlashEvent rdcRetryCaptureEvent){
        flashMode = 2;
        applyFlashMode();
    }


    /**
     * Returns true only when a mode's icon is set, and only then is the mode saved to
     * PreferenceStore. It does nothing and returns false when there is no camera, or the preview
     * is paused or focusing. For example, mode 2 on a device without "on" returns false and leaves
     * the stored preference unchanged.
     */
    public final boolean applyFlashMode() {
        final CameraPreview preview = cameraPreview;
        final int mode = flashMode;
        int toggleIcon = -1;

        if (preview.camera != null && !preview.paused && !preview.focusing) {
            if (preview.flashModes == null)
                preview.flashModes = preview.camera.getParameters().getSupportedFlashModes();
            final Camera.Parameters params = preview.camera.getParameters();
            if (preview.flashModes != null && params != null) {
                switch (mode) {
                    case 2:
                        if (preview.flashModes.contains(Camera.Parameters.FLASH_MODE_ON)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
                            toggleIcon = R.drawable.icon_flash_on;
                            //turn on zoom
                            if (preview.camera.getParameters().isZoomSupported() && preview.camera.getParameters().getMaxZoom() >= 2)
                                params.setZoom(2);
                        }
                        break;
                    case 1:
                        if (preview.flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            toggleIcon = R.drawable.icon_flash_off;
                            if (preview.camera.getParameters().isZoomSupported()) {
                                params.setZoom(0);
                            }
                        }
                        break;
                    // The default case turns flash off but leaves toggleIcon at -1, so the result
                    // is false and nothing is saved.
                    default:
                        if (preview.flashModes.contains(Camera.Parameters.FLASH_MODE_OFF)) {
                            params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                            if (preview.camera.getParameters().isZoomSupported()) {
                                params.setZoom(0);
                            }
                        }
                        break;
                }
                // All changes to params reach the camera in this one call.
                preview.camera.setParameters(params);
            }
        }
        if (toggleIcon != -1) {
            PreferenceStore.putInt("RDC_flash_mode",mode);
            flashButton.setImageResource(toggleIcon);
            flashButton.setColorFilter(android.graphics.Color.WHITE, PorterDuff.Mode.SRC_ATOP);
            return true;
        }

        return false;
    }


}
