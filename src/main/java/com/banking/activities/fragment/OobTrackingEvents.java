/*
 * Groups the analytics events for out-of-band verification outcomes of an OOBPollingFragment, each
 * set to a fixed AnalyticsEvent constant in the constructor.
 */
package com.banking.activities.fragment;

import com.banking.analytics.AnalyticsEvent;

public final class OobTrackingEvents {

    final OOBPollingFragment owner;

    /**
     * Package-private and not final, so code in the same package can swap an event for another
     * constant.
     */
    AnalyticsEvent exceededAttemptsEvent;
    AnalyticsEvent invalidResponseEvent;
    AnalyticsEvent timeOutEvent;
    AnalyticsEvent denyEvent;
    AnalyticsEvent successEvent;

    public OobTrackingEvents(final OOBPollingFragment activity) {
        owner = activity;

        exceededAttemptsEvent = AnalyticsEvent.TRACK_POPMONEY_OOB_EXCEEDED_ATTEMPTS;
        invalidResponseEvent = AnalyticsEvent.TRACK_POPMONEY_OOB_INVALID_RESPONSE;
        timeOutEvent = AnalyticsEvent.TRACK_POPMONEY_OOB_TIME_OUT;
        denyEvent = AnalyticsEvent.TRACK_POPMONEY_OOB_DENY;
        successEvent = AnalyticsEvent.TRACK_POPMONEY_OOB_SUCCESS;
    }
}
