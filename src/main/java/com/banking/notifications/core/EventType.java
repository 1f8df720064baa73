package com.banking.notifications.core;

/**
 * Identifies the type of message event that occurred.
 */
public enum EventType
{
	/** Notification Service destination registration event type */
	CREATE_DESTINATION,

	/** Notification Service destination query event type */
	GET_DESTINATIONS,

	/** Notification Service destination update event type */
	UPDATE_DESTINATION,

	/** Notification Service destination delete event type */
	DELETE_DESTINATION,

	/** Notification Service subscription registration event type */
	SUBSCRIBE,

	/** Notification Service subscription query event type */
	GET_SUBSCRIPTIONS,

	/** Notification Service subscription delete event type */
	UNSUBSCRIBE,

	/** Notification Service subscription update event type */
	UPDATE_SUBSCRIPTION,

	/** MAIS get subscription event types */
	GET_EVENT_TYPES,

	/** Get MAIS subscription event */
	GET_SUBSCRIPTION,

	/** Get MAIS messages event */
	GET_MESSAGES,

	/** Register GCM token event */
	REGISTER_GCM,

	/** Unregister GCM token event */
	UNREGISTER_GCM,

	/** Update GCM token event */
	UPDATE_GCM,

	/** XML serializer error event */
	XML_PARSER_ERROR,

	/** No Google Play service error */
	NO_PLAY_SERVICE_LIBRARY,

	/** Sync GCM token event */
	TOKEN_SYNC_GCM,

	/** No Alert Configuration found */
	NO_ALERTS_CONFIGURATION,

	/** Error occurs while creating sender */
	CREATE_SENDER_ERROR,

	/** Unknown error event */
	UNKNOWN_ERROR

}
