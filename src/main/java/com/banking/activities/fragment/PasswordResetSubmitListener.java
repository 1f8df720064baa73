/*
 * Builds a ChangePasswordInfoObj from a value decrypted from AppState, the new password field's
 * text and the application id, then hands it to the fragment to send.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.banking.model.request.beans.ChangePasswordInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.CryptoHelper;

final class PasswordResetSubmitListener implements View.OnClickListener {
    final PasswordResetFragment fragment;

    PasswordResetSubmitListener(PasswordResetFragment fragment) {
        this.fragment = fragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        AppState state = AppState.getInstance();
        // The password is read when the button is tapped, so the request carries the field's
        // current text.
        ChangePasswordInfoObj request = new ChangePasswordInfoObj(CryptoHelper.decrypt(state.preferencesName), this.fragment.newPasswordField.getText().toString(), state.applicationId);
        this.fragment.startRequest(request);
    }
}
