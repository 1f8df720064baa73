/*
 * Holds string resource ids for the out-of-band polling messages of an OOBPollingFragment, all set
 * in the constructor; the fields are public and not final, so callers can read or replace an id
 * before it is resolved.
 */
package com.banking.activities.fragment;

import com.ifs.banking.fiid1140.R;

public final class OobMessageStrings {

    /**
     * Back reference to the owning fragment; the constructor only stores it.
     */
    final OOBPollingFragment owner;

    /**
     * Each field holds an R.string id, not text, and must be resolved through resources before it
     * is shown.
     */
    public int sendingAgainText;
    public int callingAgainText;
    public int textAgainText;
    public int beenAwhileTextText;
    public int textUsBackText;
    public int textMessageText;
    public int textAgainAltText;
    public int tryAgainEscalationText;
    public int textMessageInvalidText;
    public int callAgainText;
    public int beenAwhileCallText;
    public int callComingText;
    public int callMessageText;

    public OobMessageStrings(final OOBPollingFragment activity) {

        owner = activity;

        sendingAgainText         = R.string.poll_oob_sending_again;
        callingAgainText         = R.string.poll_oob_calling_again;
        textAgainText            = R.string.poll_oob_text_again;
        beenAwhileTextText       = R.string.poll_oob_been_awhile_text;
        textUsBackText           = R.string.poll_oob_text_us_back;
        textMessageText          = R.string.poll_oob_text_message;
        // Starts with the same resource as textAgainText, so both give the same text unless one is
        // reassigned.
        textAgainAltText         = R.string.poll_oob_text_again;
        tryAgainEscalationText   = R.string.poll_oob_try_again_escalation;
        textMessageInvalidText   = R.string.poll_oob_text_message_invalid_response;
        callAgainText            = R.string.poll_oob_call_again;
        beenAwhileCallText       = R.string.poll_oob_been_awhile_call;
        callComingText           = R.string.poll_oob_call_coming;
        callMessageText          = R.string.poll_oob_call_message;
    }
}
