/*
 * Shows a just-captured check side so the user can keep it or retake it, and can downscale and
 * crop the image first. onActivityCreated reads the host intent. For a fresh capture it decodes
 * the image, resizes it to the registration's maximum pixel size, caches it through setImageBytes,
 * crops it and posts a result code to the handler. For an already processed image it reloads the
 * cached bitmap and the error state instead. Error state lives in static fields, so it outlives
 * recreation and configuration changes until onNavigateAway or a fresh capture clears it. Codes
 * raised while paused are held by deferOrApply and replayed in onResume.
 */
package com.banking.activities.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.CameraActivity;
import com.banking.activities.DepositCheckActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.config.UserConfigLookup;
import com.banking.controller.ImageCacheController;
import com.banking.controller.ScreenConfig;
import com.banking.model.JSON.userConfiguration.RDCConfiguration;
import com.banking.model.datacontainer.RDC.RDCRegistrationDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.ImageCaptureError;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

// Shows the captured check image for review.
public class ReviewSnapFragment extends ImageCacheController {

    /**
     * Receives the codes posted from onActivityCreated: the side code when an image is ready, an
     * image-process error code, or 1003 when no image data arrived.
     */
    private final ReviewSnapHandler handler = new ReviewSnapHandler(this);

    private View checkLayout;
    /**
     * Static, like the other error fields below, so one value is shared by all instances and kept
     * until a fresh capture resets it in onActivityCreated; it is forwarded to
     * DepositCheckActivity on use.
     */
    static boolean checkError;
    /**
     * Bound in showPendingError. onActivityCreated clears its bitmap right after that call, so the
     * call must come first.
     */
    ImageView reviewImage;
    private LinearLayout mainLayout;
    private Button retakeButton;
    private Button useButton;

    /**
     * 1001 is the front side and 1002 the back, as the headings and analytics events chosen in
     * showPendingError show; read from KEY_CHECK_SIDE with 1001 as the default.
     */
    int checkSide;
    /* Errors in case of ensenta failure */
    String[] processErrors;

    /**
     * The bitmap on screen; it is replaced by the scaled and cropped copies during processing and
     * recycled in onNavigateAway.
     */
    Bitmap checkBitmap;
    /**
     * Set in onPause and cleared in onResume; deferOrApply checks it to decide whether to act now
     * or wait.
     */
    private boolean paused;
    /**
     * Used as a flag: 1001 means a code is waiting for onResume, -1 means none is waiting.
     */
    private int pendingCheckSide = -1;
    /**
     * The last code passed to deferOrApply, replayed from onResume when it was deferred.
     */
    private int pendingCode     = -1;
    /**
     * True when the host intent says the image was already processed; then nothing is decoded and
     * the use button is labelled keep-this-picture.
     */
    private boolean imageProcessed;

    /**
     * Taken from getActivity() in onAttach and used as the context for the 104 error dialog.
     */
    private Activity activity;

    /**
     * Verification error for the current image; its errorMessage feeds the 104 dialog and
     * showErrors, and it takes precedence over serverErrors there.
     */
    static ImageCaptureError verifyErrors;
    // Server errors.
    private static String serverErrors;
    /**
     * Soft warning text, shown by showSoftErrors only for the front side.
     */
    private static String softErrors;

    // Opens the deposit screen for the current side and drops the cached image of that side.
    static void startDepositCheck(final ReviewSnapFragment fragment) {
        Intent intent = new Intent(fragment.getHostContext(), DepositCheckActivity.class);
        // CLEAR_TOP finishes any activities above an existing DepositCheckActivity in the task
        // instead of stacking another copy on top.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("KEY_CHECK_SIDE", fragment.checkSide);
        // The side's cached bitmap and bytes are cleared before startActivity, so the cache holds
        // no image for this side when the deposit screen opens.
        clearBitmap(fragment.checkSide);
        clearImageBytes(fragment.checkSide);
        fragment.startActivity(intent);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.review_check_main_layout, null);
        return contentView;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A session-timeout extra ends the session instead of showing the review; none of the
        // setup below runs.
        if (getHostIntent().hasExtra("KEY_RESULT_SESSIONTIMEOUT")) {
            onLogoutRequested();
        } else {
            Intent intent = getHostIntent();
            checkSide = intent.getIntExtra("KEY_CHECK_SIDE", 1001);
            imageProcessed = intent.getBooleanExtra("KEY_IMAGE_PROCESSED", false);

            mainLayout = (LinearLayout) findViewSafe(R.id.review_main_layout);
            // The per-side check layout is added to the main layout before showPendingError, which
            // looks up the image view and the buttons inside it.
            checkLayout = LayoutInflater.from(getHostContext()).inflate(R.layout.review_check_layout, null);
            mainLayout.addView(checkLayout);

            byte[] imageBytes = intent
                    .getByteArrayExtra("KEY_ADDITIONAL_IMAGE_DATA");

            if (imageBytes != null) {
                // The extra bytes are handed to the inherited pendingImageBytes only when present,
                // so an absent extra keeps any earlier value.
                pendingImageBytes = imageBytes;
            }

            // Binds reviewImage and the buttons and sets the side's texts; it must run before
            // reviewImage is used just below.
            showPendingError();

            // Fresh capture: the earlier image and error state for this side are cleared before
            // the new image is handled.
            if (!imageProcessed) {

                // Resetting Image for fresh set
                reviewImage.setImageBitmap(null);
                clearBitmap(checkSide);
                softErrors = null;
                serverErrors = null;
                checkError = false;

                // Recycles a bitmap left from an earlier pass, releasing its pixel memory before a
                // new one is decoded.
                if (checkBitmap != null && !checkBitmap.isRecycled()) {
                    checkBitmap.recycle();
                    checkBitmap = null;
                    clearImageBytes(checkSide);
                }

                // An error code from the capture is forwarded as-is to the handler, defaulting to
                // 100, and no image is decoded.
                if (intent.hasExtra("KEY_IMAGE_PROCESS_ERROR")) {
                    handler.sendEmptyMessage(intent.getIntExtra(
                            "KEY_IMAGE_PROCESS_ERROR", 100));

                } else if (intent != null && intent.getAction() != null
                        && intent.getAction().equalsIgnoreCase("KEY_PROCESS_IMAGE")) {
                    // Only an intent whose action equals KEY_PROCESS_IMAGE, ignoring case, reaches
                    // decoding; any other action leaves the screen with no image and no handler
                    // message.
                    byte[] imageData = intent
                            .getByteArrayExtra("KEY_IMAGE_DATA");

                    if (imageData != null) {

                        if (intent
                                .hasExtra("KEY_PROCESS_VERTIFY_ERROR")) {

                            // Verification errors arrive as a string array and are kept in
                            // processErrors.
                            processErrors = intent
                                    .getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR");
                        }

                        // Error messages load lazily: a null message on AboveMaxSize means they
                        // have not been loaded yet.
                        if (ImageCaptureError.AboveMaxSize.errorMessage == null) {
                            ImageCaptureError.loadErrorMessages(getHostContext());
                        }
                        // Applying settings for a quickly setting image
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // Deprecated decode options, which is why onActivityCreated suppresses
                        // deprecation warnings.
                        options.inPurgeable = true;
                        options.inInputShareable = true;
                        // Decodes the whole array into checkBitmap at full size; any scaling
                        // happens afterwards.
                        checkBitmap = BitmapFactory.decodeByteArray(imageData, 0, imageData.length,
                                options);

                        new StringBuilder("   ").append(imageData.length);
                        AppUtils.checkLoggingEnabled();

                        // Resize and crop only outside the vertify flow.
                        if (!clearBackOnFront) {
                            // When clearBackOnFront is set, the image is neither resized nor
                            // cropped and setImageBytes is not called; only the handler message
                            // follows.
                            RDCRegistrationDataContainer registrationDataContainer = (RDCRegistrationDataContainer) AppState
                                    .getInstance().getDataContainer(
                                            RDCRegistrationDataContainer.class.getName());
                            if (registrationDataContainer != null) {
                                // Resizing needs a configured maximum pixel width. A non-numeric
                                // value throws NumberFormatException, which skips the resize and
                                // keeps the original bytes.
                                if (registrationDataContainer.getImageMaxPixelWidth() != null) {
                                    try {
                                        // Changes for image resize
                                        int resizedImgWidth = Integer
                                                .valueOf(registrationDataContainer
                                                        .getImageMaxPixelWidth());
                                        // The limit applies to the longer side. An image within it
                                        // in both dimensions, or a limit of 0 or below, is left
                                        // untouched.
                                        if (resizedImgWidth > 0
                                                && (checkBitmap.getWidth() > resizedImgWidth || checkBitmap
                                                        .getHeight() > resizedImgWidth)) {

                                            int originalWidth = checkBitmap.getWidth();
                                            int originalHeight = checkBitmap.getHeight();
                                            int newWidth;
                                            int newHeight;

                                            // Example: a 3000 by 2000 image with a limit of 1600
                                            // is wider than tall, so its width becomes 1600 and
                                            // its height 2000*1600/3000 = 1066 after integer
                                            // division. A 2000 by 3000 image gives 1066 by 1600,
                                            // keeping the aspect ratio.
                                            if (originalWidth > originalHeight) {
                                                // Fit the width to the configured size
                                                newWidth = resizedImgWidth;
                                                newHeight = (originalHeight * resizedImgWidth)
                                                        / originalWidth;
                                            } else {
                                                // Fit the height to the configured size
                                                newHeight = resizedImgWidth;
                                                newWidth = (originalWidth * resizedImgWidth)
                                                        / originalHeight;
                                            }
                                            // Scaled without filtering, since the last argument is
                                            // false.
                                            checkBitmap = Bitmap.createScaledBitmap(checkBitmap,
                                                    newWidth, newHeight, false);
                                            ByteArrayOutputStream baos = new ByteArrayOutputStream();

                                            // Re-encodes the scaled bitmap at quality 100: PNG
                                            // when the configured format is PNG in any letter
                                            // case, JPEG for any other value.
                                            if (registrationDataContainer.getImageFormat()
                                                    .equalsIgnoreCase("PNG")) {
                                                checkBitmap.compress(Bitmap.CompressFormat.PNG,
                                                        100, baos);
                                            } else {
                                                checkBitmap.compress(Bitmap.CompressFormat.JPEG,
                                                        100, baos);
                                            }

                                            // The re-encoded bytes replace imageData, so
                                            // setImageBytes below caches the scaled image rather
                                            // than the original.
                                            imageData = baos.toByteArray();
                                            baos.close();
                                        }
                                    } catch (NumberFormatException e) {
                                        // Resizing is skipped
                                    } catch (IOException e) {
                                        // Resizing is skipped
                                    }
                                }
                            }
                            // Fraction of the height to cut from the top; 0 when the extra is
                            // absent.
                            final float checkTopPercent = intent.getFloatExtra(
                                    "KEY_IMAGE_TOP_PERCENTAGE", 0.0f);
                            // The bytes are cached before cropping, so they hold the full,
                            // possibly resized, image while only the displayed bitmap is cropped.
                            setImageBytes(imageData, checkSide);
                            // Crop example: with a height of 1000 and a top fraction of 0.1, y
                            // starts at 100 and the height is 1000 - 19 - 100 = 881. A small fixed
                            // fraction is trimmed from the bottom as well as the top part; the
                            // width is unchanged.
                            checkBitmap = Bitmap
                                    .createBitmap(
                                            checkBitmap,
                                            0,
                                            (int) (checkBitmap.getHeight() * checkTopPercent),
                                            checkBitmap.getWidth(),
                                            checkBitmap.getHeight()
                                                    - (int) (checkBitmap.getHeight() * 0.01999998f)
                                                    - (int) (checkTopPercent * checkBitmap
                                                            .getHeight()), null, true);
                        }

                        // The side code, defaulting to 1001, tells the handler the image is ready.
                        handler.sendEmptyMessage(intent.getIntExtra(
                                "KEY_CHECK_SIDE", 1001));

                    } else {
                        // With no image data, the intent's verification errors are kept, or
                        // "General" when none were sent, and the handler gets 1003.
                        if (intent.hasExtra("KEY_PROCESS_VERTIFY_ERROR")) {
                            processErrors = intent
                                    .getStringArrayExtra("KEY_PROCESS_VERTIFY_ERROR");
                        } else {
                            processErrors = new String[] { "General" };
                        }
                        handler.sendEmptyMessage(1003);
                    }
                }
            } else {
                // When KEY_FROM_REVIEW is set, the static error state already held is kept;
                // otherwise it is taken from the intent.
                if (!getHostIntent().getBooleanExtra(
                        "KEY_FROM_REVIEW", false)) {
                    checkError = intent.getBooleanExtra(
                            "KEY_CHECK_ERROR", false);
                    verifyErrors = (ImageCaptureError) intent
                            .getSerializableExtra("KEY_VERTIFY_ERRORS");
                    serverErrors = intent.getStringExtra(
                            "KEY_SERVER_ERRORS");
                    softErrors = intent.getStringExtra(
                            "KEY_SOFT_ERRORS");
                }

                // Shows the cached bitmap for the side; nothing is set when the cache has none.
                Bitmap imagebitmap = getBitmap(checkSide);
                if (imagebitmap != null) {
                    checkBitmap = imagebitmap;
                    // Setting the image for viewer
                    reviewImage.setImageBitmap(checkBitmap);
                }

                // Soft errors are shown first; showErrors may then swap in the alternate button
                // pair.
                if (softErrors != null) {
                    showSoftErrors();
                }

                if (verifyErrors != null || serverErrors != null) {
                    showErrors();
                }

            }


        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onResume() {
        super.onResume();
        paused = false;

        // A deferred code is replayed once. The flag is reset first, and since paused is now
        // false, deferOrApply passes the code straight to requestHostAction.
        if (pendingCheckSide == 1001) {
            pendingCheckSide = -1;
            deferOrApply(pendingCode);
        }
    }

    @Override
    public void onPause() {
        // From here until onResume, deferOrApply holds codes instead of acting on them.
        paused = true;
        super.onPause();
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.activity = getActivity();
    }

    @Override
    public void onConfigurationChanged(final Configuration config) {

        super.onConfigurationChanged(config);

        // Rebuilds the per-side layout after a configuration change so the orientation-dependent
        // texts from showPendingError apply again. The static error state is then redrawn in the
        // same order as in onActivityCreated.
        mainLayout.removeAllViews();
        checkLayout = LayoutInflater.from(getHostContext()).inflate(R.layout.review_check_layout, null);
        mainLayout.addView(checkLayout);
        showPendingError();

        if (softErrors != null) {
            showSoftErrors();
        }

        if (verifyErrors != null || serverErrors != null) {
            showErrors();
        }
    }

    /**
     * Binds the image view and both primary buttons, shows the cached bitmap, and sets the side's
     * headings, button labels and analytics event. An OutOfMemoryError raised while doing so
     * becomes code 200 through deferOrApply.
     */
    private void showPendingError() {
        try {
            reviewImage = (ImageView) findViewSafe(R.id.Img_reviewImage);

            Bitmap imagebitmap = getBitmap(checkSide);
            if (imagebitmap != null) {
                checkBitmap = imagebitmap;
                // Setting the image for viewer
                reviewImage.setImageBitmap(checkBitmap);
            }
            retakeButton = (Button) findViewSafe(R.id.Btn_retake);
            retakeButton.setOnClickListener(this);
            useButton = (Button) findViewSafe(R.id.Btn_use);

            // For an already processed image the use button reads keep-this-picture;
            // showSoftErrors may set the same label later.
            if (imageProcessed) {
                useButton.setText(getResources().getString(R.string.Btn_keepThisPicture));
            }
            useButton.setOnClickListener(this);

            TextView review_heading = (TextView) findViewSafe(R.id.Txt_reviewHeader);
            TextView review_Text = (TextView) findViewSafe(R.id.Txt_reviewText);

            // Landscape hides the body text and puts the side's instructions into a centred
            // heading; portrait shows a title plus the instructions. Sides other than 1001 and
            // 1002 get no texts and no analytics event.
            switch (checkSide) {
                case 1001:

                    AnalyticsTracker.trackEvent(AnalyticsEvent.RDC_FRONT_PREVIEW);
                    if (AppUtils.isLandscape()) {
                        review_Text.setVisibility(View.GONE);
                        review_heading.setText(AppUtils.getStringResource(R.string.Txt_ReviewScreenFront));
                        review_heading.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else {
                        review_heading.setText(AppUtils.getStringResource(R.string.Title_front_check));
                        review_Text.setText(AppUtils.getStringResource(R.string.Txt_ReviewScreenFront));

                    }
                    break;

                case 1002:

                    AnalyticsTracker.trackEvent(AnalyticsEvent.RDC_BACK_PREVIEW);

                    // The back side relabels both buttons for the endorsement step.
                    retakeButton.setText(R.string.btn_noRetake);
                    useButton.setText(R.string.btn_signature);
                    if (AppUtils.isLandscape()) {
                        review_Text.setVisibility(View.GONE);
                        review_heading.setText(AppUtils.getStringResource(R.string.RDC_endorsement));
                        review_heading.setGravity(Gravity.CENTER_HORIZONTAL);
                    } else {
                        review_heading.setText(AppUtils.getStringResource(R.string.Title_back_check));
                        review_Text.setText(AppUtils.getStringResource(R.string.RDC_endorsement));

                    }
                    break;
            }
        } catch (OutOfMemoryError e) {
            // Code 200 is raised now, or on the next onResume if the fragment is paused.
            deferOrApply(200);
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    protected final Dialog createDialog(final int id) {

        Dialog dialog = null;

        switch (id) {

            case 104:

                // Dialog 104 shows verifyErrors.errorMessage, so verifyErrors must be set before
                // this dialog is requested. It cannot be cancelled, leaving only its two buttons;
                // other ids go to the superclass.
                final AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(activity));
                builder.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Error))
                        .setIcon(R.drawable.icon_dialog_alert_holo_light)
                        .setCancelable(false)
                        .setMessage(verifyErrors.errorMessage)
                        .setPositiveButton(R.string.View_image, new ReviewSnapRetakeListener(this))
                        .setNegativeButton(R.string.Clear_image, new ReviewSnapDismissListener(this));
                dialog = builder.create();
                break;

            default:
                dialog = super.createDialog(id);
                break;
        }
        return dialog;
    }

    /**
     * Stores the code, then either hands it to requestHostAction at once or, while paused, marks
     * it for onResume. Only the latest code survives: a second call while paused overwrites
     * pendingCode.
     */
    final void deferOrApply(final int code) {
        pendingCode = code;
        if (paused) {
            pendingCheckSide = 1001;
        } else {
            // app is in foreground, show error popup
            requestHostAction(pendingCode);
        }
    }

    @Override
    public final boolean onKeyDown(final int keyCode, final KeyEvent event) {
        // The back key asks whether to keep going.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // The back key is consumed and shows a keep-going alert instead of leaving the screen.
            showErrorById(R.string.mfa_alert_message_keep_going, R.string.mfa_alert_title_keep_going);
            return true;// this is consumed
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onNavigateAway() {
        super.onNavigateAway();
        // Resets the static error state so the next review starts without errors, and recycles the
        // bitmap, which must not be drawn after that.
        showErrorAlert();
        // Reset the state of error for next time
        softErrors = null;
        verifyErrors = null;
        serverErrors = null;
        if (checkBitmap != null)
            checkBitmap.recycle();
    }

    @Override
    public void onClick(final View v) {
    	/**
		 * If there is a softerror/sicErrors/verticalruleerros then
		 * Btn_use becomes Btn_keepThisPicture ,
		 * Btn_Retake becomes Btn_retakePicture
		 * 
		 */
        switch (v.getId()) {
            // Both the primary and the alternate retake buttons land here, because showErrors can
            // swap the alternates in.
            case R.id.Btn_retake:
            case R.id.Btn_retake_prime:
                RDCConfiguration rdcConfig = UserConfigLookup.getUserConfiguration(RDCConfiguration.class);

                Intent intent = new Intent(getHostContext(), CameraActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("KEY_CHECK_SIDE", checkSide);
                intent.putExtra("KEY_FROM_REVIEW", true);
                // Carries the session idle time, the clearBackOnFront flag and the configured
                // endorsement text to the camera screen.
                intent.putExtra("KEY_TIMER_TIME_LAPSED", SessionManager.getInstance().idleTime);
                intent.putExtra("KEY_IS_VERTIFY", clearBackOnFront);
                intent.putExtra("KEY_ENDORSEMENT_MESSAGE", rdcConfig.getEndorsementInstructions().getString());
                // Only the back side sends the check rectangle, as left, top, right, bottom.
                if (checkSide == 1002) {
                    intent.putExtra("KEY_RECT_CHECK", new int[] { ScreenConfig.checkRect.left, ScreenConfig.checkRect.top,
                            ScreenConfig.checkRect.right, ScreenConfig.checkRect.bottom });
                }

                /**
                 * in case of vertify flow, we need not to compress and resize
                 * the image. So send the registration configuration only in
                 * normal flow.
                 */
                if (!clearBackOnFront) {
                    RDCRegistrationDataContainer registrationDataContainer = (RDCRegistrationDataContainer) AppState
                            .getInstance().getDataContainer(
                                    RDCRegistrationDataContainer.class.getName());

                    // The camera gets the compression quality, the maximum width (only when it
                    // parses as an integer) and the image format only outside the clearBackOnFront
                    // flow, matching the resize step in onActivityCreated.
                    if (registrationDataContainer != null) {
                        intent.putExtra("KEY_ENSENTA_COMPRESSION_QUALITY",
                                registrationDataContainer.getCompressionQuality());

                        try {
                            intent.putExtra("KEY_ENSENTA_IMAGE_PIXEL_WIDTH",
                                    Integer.valueOf(registrationDataContainer.getImageMaxPixelWidth()));
                        } catch (NumberFormatException e) {
                            // Width is not sent
                        }

                        intent.putExtra("KEY_ENSENTA_IMAGE_FORMAT",
                                registrationDataContainer.getImageFormat());
                    }
                }

                // Starts the camera for a result with request code 10003, then finishes the host.
                startActivityForResult(intent, 10003);
                finishHost();
                break;
                
            // Both use buttons open the deposit screen with the side, the error flag, the
            // verification error, and the inverse of imageProcessed, so a fresh review sends true.
            case R.id.Btn_use:
            case R.id.Btn_use_second:
                // Starting Deposit Check process.
                final Intent intent1 = new Intent(getHostContext(), DepositCheckActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent1.putExtra("KEY_CHECK_SIDE", checkSide);
                intent1.putExtra("KEY_CHECK_ERROR", checkError);
                intent1.putExtra("KEY_IMAGE_PROCESSED", !imageProcessed);
                // Sending the vertify errors to next screens for showing
                // indication
                intent1.putExtra("KEY_VERTIFY_ERRORS", verifyErrors);
                startActivity(intent1);
                finishHost();
                break;

            default:
                // Any other view id goes to the superclass.
                super.onClick(v);
                break;
        }

    }
    /*
     * Shows verify or server errors and switches to the alternate buttons.
     */
    final void showErrors() {


        // verifyErrors wins over serverErrors for the message. In every error case the primary
        // buttons are hidden, and the alternate pair is bound to the fields, labelled and shown.
        final View messageLayout = findViewSafe(R.id.messageLayout);

        if (verifyErrors == null && serverErrors == null) {
            messageLayout.setVisibility(View.GONE);
        } else {

            // Check for verifyErrors first
            final String message = verifyErrors != null ? verifyErrors.errorMessage : serverErrors;
            TextView review_heading = (TextView) findViewSafe(R.id.Txt_reviewHeader);
            TextView review_Text = (TextView) findViewSafe(R.id.Txt_reviewText);

            if (AppUtils.isLandscape()) {
                review_heading.setVisibility(View.GONE);
            } else {
                review_heading.setVisibility(View.VISIBLE);
                review_Text.setVisibility(View.GONE);

            }

            // The warning text is shown only when serverErrors is null; with server errors the
            // message layout keeps its current visibility.
            if (serverErrors == null) {
                messageLayout.setVisibility(View.VISIBLE);
                ((TextView) messageLayout.findViewById(R.id.Txt_warning)).setText(message);
                final TextView canRead = (TextView) messageLayout.findViewById(R.id.Txt_canRead);
                canRead.setVisibility(View.GONE);

            }

            // Swap to the alternate retake/keep buttons
            retakeButton.setVisibility(View.GONE);
            useButton.setVisibility(View.GONE);

            // From here the fields point at the alternate buttons, so later label changes through
            // them affect the alternate pair.
            retakeButton = (Button) findViewSafe(R.id.Btn_retake_prime);
            useButton = (Button) findViewSafe(R.id.Btn_use_second);
            retakeButton.setOnClickListener(this);
            String retakeText = AppUtils.getStringResource(R.string.Btn_retakePicture);
            retakeButton.setText(retakeText);
            useButton.setOnClickListener(this);
            String keepText = AppUtils.getStringResource(R.string.Btn_keepThisPicture);
            useButton.setText(keepText);

            retakeButton.setVisibility(View.VISIBLE);
            useButton.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Acts only on the front side. With softErrors set it shows the text in the warning area and
     * relabels both buttons, hiding the heading in landscape and the body text in portrait;
     * otherwise it hides the warning area.
     */
    private void showSoftErrors() {

        if (checkSide == 1001) {

            final View messageLayout = findViewSafe(R.id.messageLayout);

            if (softErrors != null) {

                TextView review_heading = (TextView) findViewSafe(R.id.Txt_reviewHeader);
                TextView review_Text = (TextView) findViewSafe(R.id.Txt_reviewText);

                if (AppUtils.isLandscape()) {
                    review_heading.setVisibility(View.GONE);
                } else {
                    review_heading.setVisibility(View.VISIBLE);
                    review_Text.setVisibility(View.GONE);

                }

                messageLayout.setVisibility(View.VISIBLE);
                ((TextView) messageLayout.findViewById(R.id.Txt_warning)).setText(softErrors);
                useButton.setText(R.string.Btn_keepThisPicture);
                retakeButton.setText(R.string.Btn_retakePicture);
            } else {
                useButton.setText(R.string.Btn_keepThisPicture);
                messageLayout.setVisibility(View.GONE);
            }

        }
    }

}
