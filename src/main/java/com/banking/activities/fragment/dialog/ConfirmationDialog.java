/*
 * Builds single-button alerts on top of AlertDialogFragment's argument Bundle, passing no negative
 * text so onCreateDialog adds no negative button. The variants differ only in whether they supply
 * a button label or an icon.
 */
package com.banking.activities.fragment.dialog;

import android.support.v4.app.FragmentManager;

import java.io.Serializable;

/**
 * One-button alert: OK posts the given event on the app's event bus.
 */
public class ConfirmationDialog extends AlertDialogFragment {

    public static ConfirmationDialog newInstance(String title, String message, Serializable event) {
        // A null okText makes the button show the OK string resource.
        return newInstance(title, message, null, event);
    }

    public static ConfirmationDialog newInstance(String title, String message, String okText, Serializable event) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.setArguments(buildArguments(title, message, -1, okText, event, null, null));
        return dialog;
    }

    /**
     * iconResId -1 shows no icon.
     */
    public static ConfirmationDialog create(String title, int iconResId, String message, Serializable event) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        // The positive text is null, so the button label is always OK.
        dialog.setArguments(buildArguments(title, message, iconResId, null, event, null, null));
        return dialog;
    }

    public final void showDialog(FragmentManager fragmentManager, String tag) {
        // Adds the dialog through the given manager under the tag.
        show(fragmentManager, tag);
    }
}
