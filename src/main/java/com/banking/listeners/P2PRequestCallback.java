/*
 * Reports P2P flow state changes and request outcomes by type; failures add an error code.
 */
package com.banking.listeners;

import android.os.Bundle;

import com.banking.p2p.P2PFlowState;

public interface P2PRequestCallback {
	public void onStateChanged(P2PFlowState state);

	public void onRequestSucceeded(int requestType, Bundle result);

	public void onRequestFailed(int requestType, Bundle result, int errorCode);
}
