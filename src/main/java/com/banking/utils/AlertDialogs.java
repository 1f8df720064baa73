/*
 * Shows two single-button alert dialogs under the same sorry title. One shows an error message
 * whose resource the caller supplies; the other shows the certificate error and runs a listener
 * the caller supplies.
 */
package com.banking.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.ifs.banking.fiid1140.R;

public final class AlertDialogs {
    public static void showErrorDialog(final Context context, int messageId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.AlertTitle_Sorry);
        builder.setMessage(messageId);
        // On OK the dialog is only dismissed.
        builder.setPositiveButton(R.string.AlertButton_OK, new DismissClickListener());
        builder.show();
    }

    public static void showCertErrorDialog(final Context context, final DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(R.string.AlertTitle_Sorry);
        builder.setMessage(R.string.AlertMessage_SSOCertError);
        // The caller's listener handles OK in place of a plain dismiss, so that listener decides
        // what happens to the dialog.
        builder.setPositiveButton(R.string.AlertButton_OK, listener);
        builder.show();
    }
}
