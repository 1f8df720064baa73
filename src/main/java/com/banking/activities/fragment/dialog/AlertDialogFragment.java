/*
 * Builds a platform AlertDialog from values stored in the fragment's argument Bundle, so the
 * dialog can be rebuilt from those same values when it is recreated. The static factories fill the
 * Bundle through buildArguments, onCreateDialog reads it back to set up the title, message, icon
 * and buttons, and onClick picks the event for the pressed button. Both buttons share this
 * fragment as their click listener.
 */
package com.banking.activities.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.io.Serializable;

/**
 * Alert with a positive and an optional negative button. A pressed button posts its event (if
 * any) on the app's event bus, where the screen that showed the alert subscribes to it.
 */
public class AlertDialogFragment extends DialogFragment implements DialogInterface.OnClickListener {
    /**
     * Bundle keys written by buildArguments and read by onCreateDialog and onClick; both sides
     * must use the same names.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_MESSAGE = "message";
    private static final String KEY_ICON = "icon";
    private static final String KEY_POSITIVE_TEXT = "positiveText";
    private static final String KEY_POSITIVE_EVENT = "positiveEvent";
    private static final String KEY_NEGATIVE_TEXT = "negativeText";
    private static final String KEY_NEGATIVE_EVENT = "negativeEvent";

    public static AlertDialogFragment newInstance(String title, String message, String positiveText,
            Serializable positiveEvent) {
        // Null negative text and event give a dialog with only the positive button.
        return newInstance(title, message, positiveText, positiveEvent, null, null);
    }

    public static AlertDialogFragment newInstance(String title, String message, String positiveText,
            Serializable positiveEvent, String negativeText, Serializable negativeEvent) {
        AlertDialogFragment dialog = new AlertDialogFragment();
        dialog.setArguments(buildArguments(title, message, -1, positiveText, positiveEvent, negativeText, negativeEvent));
        return dialog;
    }

    /**
     * iconResId -1 means no icon; a null positive text means the OK label; a null negative text
     * means no negative button.
     */
    static Bundle buildArguments(String title, String message, int iconResId, String positiveText,
            Serializable positiveEvent, String negativeText, Serializable negativeEvent) {
        // Null texts and events are stored too, so the reading side can tell an absent value by
        // getting null back.
        Bundle args = new Bundle();
        args.putString(KEY_TITLE, title);
        args.putString(KEY_MESSAGE, message);
        args.putInt(KEY_ICON, iconResId);
        args.putString(KEY_POSITIVE_TEXT, positiveText);
        args.putSerializable(KEY_POSITIVE_EVENT, positiveEvent);
        args.putString(KEY_NEGATIVE_TEXT, negativeText);
        args.putSerializable(KEY_NEGATIVE_EVENT, negativeEvent);
        return args;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        AlertDialog.Builder builder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
        builder.setTitle(args.getString(KEY_TITLE)).setMessage(args.getString(KEY_MESSAGE));
        // A missing icon key also reads as -1, so no icon is set.
        if (args.getInt(KEY_ICON, -1) != -1) {
            builder.setIcon(args.getInt(KEY_ICON));
        }
        String positiveText = args.getString(KEY_POSITIVE_TEXT);
        // With no positive text, the OK string resource becomes the label.
        builder.setPositiveButton(positiveText != null ? positiveText : AppUtils.getStringResource(R.string.AlertButton_OK), this);
        if (args.getString(KEY_NEGATIVE_TEXT) != null) {
            builder.setNegativeButton(args.getString(KEY_NEGATIVE_TEXT), this);
        }
        return builder.create();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Any button other than positive reads the negative event; with one button that case does
        // not come up.
        Serializable event = getArguments().getSerializable(
                which == DialogInterface.BUTTON_POSITIVE ? KEY_POSITIVE_EVENT : KEY_NEGATIVE_EVENT);
        // The dialog is closed before the event goes out; a button whose event is null only closes
        // it.
        dismiss();
        if (event != null) {
            AppUtils.getClient().post(event);
        }
    }
}
