/*
 * Handles a click on one of the contact-conflict dialog's buttons. It dismisses the dialog first,
 * then dispatches on the clicked view's id to the controller's merge, rename or decline method,
 * passing the ConflictError captured at construction.
 */
package com.banking.controller;

import android.app.Dialog;
import android.view.View;

import com.ifs.banking.fiid1140.R;

final class ConflictDialogClickListener implements View.OnClickListener {
    final P2PContactFragmentController controller;
    final Dialog dialog;
    final P2PContactFragmentController.ConflictError conflictError;

    ConflictDialogClickListener(P2PContactFragmentController p2PContactFragmentController,
                                Dialog dialog, P2PContactFragmentController.ConflictError conflictError) {
        this.controller = p2PContactFragmentController;
        this.dialog = dialog;
        this.conflictError = conflictError;
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Dismissal comes before the switch, so a click from a view with any other id still closes
        // the dialog, without calling the controller.
        this.dialog.dismiss();
        switch (id) {
            case R.id.p2p_merge_pos_btn:
                this.controller.mergeContacts(this.conflictError);
                return;
            case R.id.p2p_rename_neu_btn:
                this.controller.renameContact(this.conflictError);
                return;
            case R.id.p2p_merge_neg_btn:
                this.controller.declineMerge(this.conflictError);
                return;
            default:
                return;
        }
    }
}
