package com.banking.notifications.core;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * Defines the categories of errors that can occur so
 * that host applications can identify and handle specific
 * types of errors.
 */
public enum ResponseErrorType
{
	/** Error related to a user authentication failure */
	AUTH_FAILURE,

	/** General network connection failure */
	NETWORK_ERROR,

	/** The device does not have a network connection */
	NO_CONNECTION_ERROR,

	/** Error parsing the server response (JSON, XML) */
	PARSE_ERROR,

	/** General server error */
	SERVER_ERROR,

	/** Network connection timed out  */
	TIMEOUT_ERROR,

	/** All unhandled errors fall under this category */
	UNKNOWN_ERROR,

	/** General error type used when the event is not a response error */
	NOT_RESPONSE_ERROR;

	/**
	 * Maps a Volley error to its error category.
	 * @return NOT_RESPONSE_ERROR for a null error, UNKNOWN_ERROR for unmapped errors
	 */
	public static ResponseErrorType fromVolleyError(VolleyError error)
	{
		// UNKNOWN_ERROR is the fallback for any non-null error that matches none of the checks
		// below.
		ResponseErrorType type = UNKNOWN_ERROR;

		if (error != null)
		{
			// NoConnectionError extends NetworkError, so it is tested inside this branch; checking
			// NetworkError alone would report every no-connection failure as NETWORK_ERROR.
			if (error instanceof NetworkError)
			{
				type = NETWORK_ERROR;
				if (error instanceof NoConnectionError)
				{
					type = NO_CONNECTION_ERROR;
				}
			}
			else if (error instanceof AuthFailureError)
			{
				type = AUTH_FAILURE;
			}
			else if (error instanceof ParseError)
			{
				type = PARSE_ERROR;
			}
			else if (error instanceof ServerError)
			{
				type = SERVER_ERROR;
			}
			else if (error instanceof TimeoutError)
			{
				type = TIMEOUT_ERROR;
			}
		}
		else
		{
			// A null error means the failure did not come from a response.
			type = ResponseErrorType.NOT_RESPONSE_ERROR;
		}
		return type;
	}

}
