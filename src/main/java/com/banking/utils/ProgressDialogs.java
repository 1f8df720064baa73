/*
 * Builds a progress dialog from progress_layout with a message, and exposes the controller and
 * dialog fields that the click listeners read.
 */
package com.banking.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.banking.listeners.DialogEventListener;
import com.ifs.banking.fiid1140.R;

public final class ProgressDialogs {

  public static ProgressDialogs instance;
  public DialogEventListener controller;
  public Dialog dialog;

  public static Dialog createProgressDialog(AlertDialog.Builder builder,
                                            String message, Context context) {
    // A null message falls back to the Please_wait string.
    if (message == null) {
      message = AppUtils.getStringResource(R.string.Please_wait);
    }
    // The back key cannot cancel the dialog, so code has to dismiss it.
    builder.setCancelable(false);
      LayoutInflater inflater = LayoutInflater.from(context);
    View layout = inflater.inflate(R.layout.progress_layout, null);
    builder.setView(layout);

    TextView txtMessage = (TextView) layout.findViewById(R.id.txt_message);
    // Without a txt_message view the message is left unset.
    if (txtMessage != null) {
      txtMessage.setText(message);
    }

    return builder.create();
  }
}
