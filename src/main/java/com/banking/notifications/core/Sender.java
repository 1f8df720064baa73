package com.banking.notifications.core;

import com.di.mobilesdk.network.RequestConfig;

import java.util.Map;

/**
 * Base class for the request senders.
 */
public  abstract  class Sender
{
    /** Request to the notification service */
    public RequestConfig request;

    /** Tracking id for each request */
    public int trackingId;

    /** Type of request */
    public final EventType type;

    /** Request headers */
    public Map<String, String> headers;


    /** Listener that will listen for result */
    public final EventListener listener;

    /**
     * trackingId and request are not set here, so trackingId stays 0 and request null until
     * assigned; type must be non-null for toString.
     */
    public Sender(EventType type, Map<String, String> headers, EventListener listener)
    {
        this.type = type;
        this.headers = headers;
        this.listener = listener;

    }


    @Override
    public String toString()
    {
        return "Sender{" +
                "mTrackingID=" + trackingId +
                ", mType=" + type.name() +
                '}';
    }
}
