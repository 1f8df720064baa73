/*
 * Dialog button listener that rejects the terms by passing REJECT_DISCLOSURE to the fragment's
 * submitDisclosure; the pressed button is not examined.
 */
package com.banking.activities.fragment;

import android.content.DialogInterface;

import com.banking.model.request.beans.FiCustomerDisclosureInfoObj;

final class TermsRejectListener implements DialogInterface.OnClickListener {

    /**
     * reject disclosure
     */
    public void onClick(DialogInterface dialog, int which) {
    	fragment.submitDisclosure(FiCustomerDisclosureInfoObj.REJECT_DISCLOSURE);
    }

    TermsRejectListener(TermsConditionsFragment termsconditionsactivity) {
        super();
        fragment = termsconditionsactivity;
    }

    final TermsConditionsFragment fragment;
}
