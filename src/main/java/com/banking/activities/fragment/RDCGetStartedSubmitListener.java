package com.banking.activities.fragment;

import android.view.View;

import com.banking.model.request.beans.RDCAcceptRegistrationInfoObj;
import com.banking.session2.AppState;

/**
 * Submit registration.
 */
final class RDCGetStartedSubmitListener implements View.OnClickListener {

    /**
     * This fragment.
     */
    final RDCGetStartedFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The calling fragment.
     */
    RDCGetStartedSubmitListener(RDCGetStartedFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The request is marked as the acceptance before the acceptance request is built and
        // started, so its reply is read as such.
        RDCGetStartedFragment.markAcceptRequest(fragment);

        RDCAcceptRegistrationInfoObj rdcAcceptRegistrationInfoObj = new RDCAcceptRegistrationInfoObj();
        // Uses the session id held in the shared app state at the moment of the click.
        rdcAcceptRegistrationInfoObj.setRDCSessionId(AppState.getInstance().sessionId);
        fragment.startRequest(rdcAcceptRegistrationInfoObj);
    }
}
