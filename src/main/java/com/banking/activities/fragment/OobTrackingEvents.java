package com.banking.activities.fragment;

import com.banking.analytics.AnalyticsEvent2;

/**
 * Holds the five OOB analytics events for one OOBPollingFragment. The fields are non-final and
 * package-visible, so they can be replaced after construction.
 */
public final class OobTrackingEvents {

    final OOBPollingFragment owner;

    AnalyticsEvent2 exceededAttemptsEvent;
    AnalyticsEvent2 invalidResponseEvent;
    AnalyticsEvent2 timeOutEvent;
    AnalyticsEvent2 denyEvent;
    AnalyticsEvent2 successEvent;

    public OobTrackingEvents(final OOBPollingFragment activity) {
        owner = activity;

        exceededAttemptsEvent = AnalyticsEvent2.TRACK_POPMONEY_OOB_EXCEEDED_ATTEMPTS;
        invalidResponseEvent = AnalyticsEvent2.TRACK_POPMONEY_OOB_INVALID_RESPONSE;
        timeOutEvent = AnalyticsEvent2.TRACK_POPMONEY_OOB_TIME_OUT;
        denyEvent = AnalyticsEvent2.TRACK_POPMONEY_OOB_DENY;
        successEvent = AnalyticsEvent2.TRACK_POPMONEY_OOB_SUCCESS;
    }
}
