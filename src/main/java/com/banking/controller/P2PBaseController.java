/*
 * Base fragment for the P2P screens. Static accessors fetch the P2P FI, contacts, payments and
 * user containers from AppState, each keyed by its own class name. The accessors do no null check,
 * so callers receive whatever AppState returns for a container that is not loaded. The remaining
 * methods are hooks for subclasses: the void ones do nothing, and the boolean ones return false.
 */
package com.banking.controller;

import android.content.Intent;
import android.os.Bundle;

import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentsDataContainer;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
import com.banking.p2p.OobResult;
import com.banking.session2.AppState;

public abstract class P2PBaseController extends SessionFragment {
    public static P2PFIDataContainer getFIDataContainer() {
        return (P2PFIDataContainer) AppState.getInstance().getDataContainer(P2PFIDataContainer.class.getName());
    }

    public static P2PContactsDataContainer getContactsDataContainer() {
        return (P2PContactsDataContainer) AppState.getInstance().getDataContainer(
                P2PContactsDataContainer.class.getName());
    }

    public static P2PPaymentsDataContainer getPaymentsDataContainer() {
        return (P2PPaymentsDataContainer) AppState.getInstance().getDataContainer(
                P2PPaymentsDataContainer.class.getName());
    }

    public static P2PUserDataContainer getUserDataContainer() {
        return (P2PUserDataContainer) AppState.getInstance().getDataContainer(
                P2PUserDataContainer.class.getName());
    }

    public void onFlagChanged(boolean z) {}

    public void onReset() {}

    public void onResultWithCode(int i, Bundle bundle, int i2) {}

    public void onResultWithExtras(int i, Bundle bundle, boolean z) {}

    /**
     * All three boolean hooks default to false. A subclass opts in to keep-alive, general intent
     * handling or P2P intent handling only by overriding the matching method.
     */
    public boolean shouldKeepAlive() {
        return false;
    }

    public boolean canHandleIntent(Intent intent) {
        return false;
    }

    public boolean handleP2PIntent(OobResult p2PPaymentResult, Intent intent) {
        return false;
    }
}
