package com.banking.p2p;

/**
 * What the P2P screens do with an on-hold payment after the OOB flow: continue it (request 1053)
 * or fail it (request 1054).
 */
public enum OobResult {
	CONTINUE_PAYMENT,
	FAIL_PAYMENT
}
