/*
 * Click handler for the picker dialog in P2PEditContactFragment that chooses which kind of contact
 * token to add.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.view.View;

import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.ifs.banking.fiid1140.R;

final class PhoneOrEmailClickListener implements View.OnClickListener {

    final P2PEditContactFragment fragment;
    final Dialog dialog;

    PhoneOrEmailClickListener(final P2PEditContactFragment parentFragment, final Dialog dialog) {
        fragment = parentFragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(final View v) {

        // The id is read before dismissing; only R.id.popup_phone selects a phone token.
        final int viewId = v.getId();

        // The dialog is dismissed before the token is added, whichever option was clicked.
        dialog.dismiss();

        if (R.id.popup_phone == viewId) {
            fragment.addNewToken(P2PContactTokenTypeEnum.PHONE_TOKEN);
        } else {
            // Any other choice is treated as email.
            fragment.addNewToken(P2PContactTokenTypeEnum.EMAIL_TOKEN);
        }
    }
}
