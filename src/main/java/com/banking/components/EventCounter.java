/*
 * Holds the count and threshold of one event, together with the AppRater whose shared editor
 * SavePrefsTask uses to save them under the event name and the name plus _THRESHOLD.
 */
package com.banking.components;

/**
 * Keeps track of an event and its associated counters.
 */
final class EventCounter {
    int count;
    int threshold;
    final AppRater rater;

    public EventCounter(AppRater appRater, int aThreshold, int aCount) {
        this.rater = appRater;
        this.threshold = aThreshold;
        this.count = aCount;
    }

    public EventCounter(AppRater appRater, int aThreshold) {
        this.rater = appRater;
        this.threshold = aThreshold;
        this.count = 0;
    }
}
