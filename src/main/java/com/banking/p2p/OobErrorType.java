package com.banking.p2p;

/**
 * How an OOB verification of an on-hold payment ended when it did not succeed. Put in Intent
 * extras, so it is Serializable like every enum.
 */
public enum OobErrorType {
	OOB_ERROR_NONE,
	OOB_NO_DESTINATIONS,
	OOB_SERVICE_ERROR
}
