/*
 * Handles picking a transfer type from a list. The TransferType is read from the adapter at the
 * tapped position and stored as the fragment's overpaymentType. The label is then refreshed from
 * it and the dialog closes.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.banking.utils.TransferType;

final class TransferItemClickListener implements AdapterView.OnItemClickListener {

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // The adapter must hold TransferType items; anything else fails this cast.
        TransferType type = (TransferType) parent.getItemAtPosition(position);
        fragment.overpaymentType = type;
        fragment.updateTransferTypeLabel();
        listDialog.dismiss();
    }

    TransferItemClickListener(TransferFragment transferactivity, Dialog dialog) 
    {
        super();
        fragment = transferactivity;
        listDialog = dialog;
    }

    final Dialog listDialog;
    final TransferFragment fragment;
}
