/*
 * Base fragment for the check-capture screens. It keeps captured check images in static fields
 * shared by every instance: one byte array and one Bitmap per side, addressed by FRONT or BACK.
 * Static setters, getters and clearers manage these caches. showErrorAlert clears both bitmaps,
 * and resetErrorButtons clears both byte arrays. The navigation helpers wipe the caches and the
 * DepositCheckFragment static state before leaving the flow. The two dialogs built here route
 * their buttons back through this class.
 */
package com.banking.controller;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.RDCGetStartedActivity;
import com.banking.activities.fragment.DepositCheckFragment;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

public abstract class ImageCacheController extends SessionFragment {
    // Global Constants
    public static final int FRONT = 1001;
    public static final int BACK = 1002;

    /**
     * These are static, so captured images outlive any single fragment and stay shared across
     * subclass instances until explicitly cleared.
     */
    protected static byte[] frontImageBytes;
    protected static byte[] backImageBytes;

    private static Bitmap frontBitmap;
    private static Bitmap backBitmap;

    /**
     * While true, storing a new front bitmap also discards the back bitmap.
     */
    public static boolean clearBackOnFront = true;
    public static boolean keepBitmaps = true;
    public static boolean needsReset = true;
    public static byte[] pendingImageBytes;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Runs the navigate-away hook, clears any pending dialog, resets the deposit fragment's static
     * state, then drops both bitmaps and both byte arrays. No captured image survives into the
     * next screen.
     */
    private void showPendingError() {
        onNavigateAway();
        clearPendingDialog();
        DepositCheckFragment.resetStaticState();
        showErrorAlert();
        resetErrorButtons();
    }

    public final void returnToRdcStart() {
        showPendingError();
        Intent intent = new Intent(getContext(), RDCGetStartedActivity.class);
        intent.putExtra("KEY_USER_REGISTERED", false);
        // FLAG_ACTIVITY_CLEAR_TOP reuses an existing RDCGetStartedActivity in the task and removes
        // the activities above it, instead of stacking a new copy.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finishHost();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10003 together with result code 10004 triggers logout. Every other
        // result is treated as user activity: the session timer restarts, idle time resets and the
        // session time is set to now.
        if(resultCode == 10004 && requestCode == 10003) {
            onLogoutRequested();
        }
        else  {
            SessionManager.getInstance().restartTimer();
            SessionManager.getInstance().resetIdleTime();
            SessionManager.getInstance().sessionTime = System.currentTimeMillis();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The review screen returns a captured side to the deposit screen as a new intent that carries
     * the side.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.hasExtra("KEY_CHECK_SIDE")) {
            handleCheckResult(intent);
        }
    }

    /**
     * Takes a returned check side. Only the deposit form shows it; other screens ignore it.
     */
    public void handleCheckResult(Intent data) {
    }

    public final void navigateToAccountDetail() {
        showPendingError();
        // Account detail opens only for a logged-in user, but the host is finished in both cases.
        if (AppState.getInstance().loggedIn) {
            Intent intent = new Intent(context, AccountDetailActivity.class);
            startActivity(intent);
        }
        finishHost();
    }

    public static void setImageBytes(byte[] param, int param2)
    {
        switch (param2) {
            case FRONT:
                // clone stores a private copy, so later writes to the caller's array do not change
                // the cache. A null param throws NullPointerException here.
                ImageCacheController.frontImageBytes = param.clone();
                break;
            // BACK has no break and falls into the empty default, which behaves the same as
            // breaking.
            case BACK:
                ImageCacheController.backImageBytes = param.clone();
            default:
                               break;
        }
    }

    public static byte[] getImageBytes(int param)
    {
        byte[] res = null;
        switch(param) {
            case ImageCacheController.FRONT:
                // Returns the stored array itself, not a copy, so a caller that modifies it
                // changes the cache.
                res = ImageCacheController.frontImageBytes;
                break;
            case ImageCacheController.BACK:
                res = ImageCacheController.backImageBytes;
                break;
            default:
        }
        return res;
    }

    public static void clearImageBytes(int param) {

        switch (param) {

            case FRONT:
                ImageCacheController.frontImageBytes = null;
                break;
            case BACK:
                ImageCacheController.backImageBytes = null;
            default:
        }
    }

    public static void setBitmap(Bitmap param, int param2) {
        switch (param2) {
            case FRONT:
                ImageCacheController.frontBitmap = param;
                // With the default of true, replacing the front image clears the back, so the back
                // has to be captured again afterwards.
                if(clearBackOnFront) {
                    ImageCacheController.backBitmap = null;
                }

                break;
            case BACK:
                ImageCacheController.backBitmap = param;
            default:
        }
    }

    public static Bitmap getBitmap(int param) {
        switch (param) {
            case FRONT:
                return frontBitmap;
            case BACK:
                return backBitmap;
            default:
                return null;
        }
    }

    public static void clearBitmap(int param) {
        switch (param) {
            case FRONT:
                // The null check only guards assigning null, so clearing an already empty side
                // changes nothing.
                if (frontBitmap != null) {
                    frontBitmap = null;
                }
                break;
            case BACK:
                if (backBitmap != null) {
                    backBitmap = null;
                }
            default:
        }
    }

    public static void showErrorAlert()
    {
        clearBitmap(ImageCacheController.BACK);
        clearBitmap(ImageCacheController.FRONT);
    }

    public static void resetErrorButtons() {

        clearImageBytes(ImageCacheController.BACK);
        clearImageBytes(ImageCacheController.FRONT);
    }

    @Override
    protected Dialog createDialog(int id) {
        Dialog res;
        switch (id)
        {
            case 200:

                AlertDialog.Builder memErrBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
                memErrBuilder.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Error))
                        .setIcon(R.drawable.icon_dialog_alert_holo_light)
                        .setCancelable(true)
                        .setMessage(R.string.out_of_memory)
                        .setPositiveButton(R.string.AlertButton_OK, new ReturnToStartClickListener(this));
                res = memErrBuilder.create();
                return res;

            case 207:
                AlertDialog.Builder cancelBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
                // setCancelable(false) forces the user to answer Yes or No. Back or an outside tap
                // cannot dismiss this dialog.
                cancelBuilder.setMessage(AppUtils.getStringResource(R.string.RDC_cancel_text))
                        .setTitle(AppUtils.getStringResource(R.string.AlertTitle_Confirmation))
                        .setCancelable(false)
                        .setPositiveButton(R.string.AlertButton_Yes, new ConfirmYesClickListener(this))
                        .setNegativeButton(R.string.AlertButton_No, new ConfirmNoClickListener(this));
                res = cancelBuilder.create();
                return res;

            default:
               res =  super.createDialog(id);
        }
        return res;
    }

    @Override
    public void resumeNavigation() {
        showErrorAlert();
        DepositCheckFragment.resetStaticState();
        super.resumeNavigation();
    }

    public static boolean isClearOnFront() { return clearBackOnFront; }

    /**
     * Sets needsReset back to true, its initial value.
     */
    public static void resetNeedsReset() { needsReset = true; }
}
