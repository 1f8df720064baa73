/*
 * Holds two static tables filled once when the class initializes. stateKeyMap gives each listed
 * fragment state a case number from 1 to 8, and $SwitchMap$com$banking$p2p$P2PUserStatus gives
 * each listed P2PFlowState a case number from 1 to 25. Slots never assigned hold 0, which stands
 * for no listed case.
 */
package com.banking.activities.fragment;

import com.banking.p2p.P2PFlowState;

/**
 * Switch lookup tables for the P2P fragment states and user statuses.
 */
public final class P2PUserStateSwitchMaps {

	
	/** Maps each fragment state to its switch case index.
	 */
	/*package*/ static final int[] stateKeyMap = new int[P2PFragmentState.values().length];

	/** Maps each user status to its switch case index.
	 */
	public static final int[] $SwitchMap$com$banking$p2p$P2PUserStatus;
	
	static {
		// Each entry is guarded separately: if a named constant is absent at run time,
		// NoSuchFieldError is swallowed and only that slot stays 0, so the remaining entries still
		// load.
		try {
			// stateKeyMap is indexed by the constant's value minus one rather than by ordinal; the
			// array length comes from P2PFragmentState.values(), so each value must lie between 1
			// and that length, or the assignment throws ArrayIndexOutOfBoundsException, which is
			// not caught here.
			stateKeyMap[P2PFragmentState.NO_DATA - 1] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			stateKeyMap[P2PFragmentState.MANAGE_EDIT - 1] = 2;
		} catch (NoSuchFieldError e) {
		}
		
		try {
			stateKeyMap[P2PFragmentState.NO_ACCOUNTS - 1] = 3;
		} catch (NoSuchFieldError e) {
		}

		
		try {
			stateKeyMap[P2PFragmentState.ON_HOLD_CUSTOMER_SERVICE - 1] = 4;
		} catch (NoSuchFieldError e) {
		}
		
		try {
			stateKeyMap[P2PFragmentState.ON_HOLD_MOBILE - 1] = 5;
		} catch (NoSuchFieldError e) {
		}

		
		try {
			stateKeyMap[P2PFragmentState.ON_HOLD_WEB - 1] = 6;
		} catch (NoSuchFieldError e) {
		}

		try {
			stateKeyMap[P2PFragmentState.SUSPENDED - 1] = 7;
		} catch (NoSuchFieldError e) {
		}

		
		
		try {
			stateKeyMap[P2PFragmentState.LOADING - 1] = 8;
		} catch (NoSuchFieldError e) {
		}

		// The status table is sized by P2PFlowState.values().length and indexed by ordinal(), so a
		// flow state present in the enum but not listed below reads as 0.
		$SwitchMap$com$banking$p2p$P2PUserStatus = new int[P2PFlowState.values().length];

		try {
			// Case numbers follow listing order, not ordinal order: VALID_P2P_USER gets 1 whatever
			// its ordinal is.
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.VALID_P2P_USER.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.LOADING_P2P_USER.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.ACTIVE_P2P_USER_AND_FI.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.LOADING_P2P_FI.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.LOADING_P2P_DATA_REFRESH.ordinal()] = 5;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.LOADING_P2P_ACCOUNTS_AND_CONTACTS.ordinal()] = 6;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.ON_HOLD_MOBILE_P2P_USER_LOAD_CONTACTS.ordinal()] = 7;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.ON_HOLD_MOBILE_P2P_USER_IN_OOB.ordinal()] = 8;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.INVALID_P2P_USER.ordinal()] = 9;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.UNREGISTERED_P2P_USER.ordinal()] = 10;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.REGISTERED_P2P_USER_TC_INCOMPLETE.ordinal()] = 11;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.INVALID_P2P_FI.ordinal()] = 12;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.ON_HOLD_P2P_USER.ordinal()] = 13;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.ON_HOLD_MOBILE_P2P_USER.ordinal()] = 14;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.ON_HOLD_WEB_P2P_USER.ordinal()] = 15;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.ON_HOLD_CUSTOMER_SERVICE_P2P_USER.ordinal()] = 16;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.SUSPENDED_P2P_USER.ordinal()] = 17;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.INVALID_P2P_ACCOUNTS.ordinal()] = 18;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.NO_P2P_ACCOUNTS.ordinal()] = 19;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.LOW_BALANCE_P2P_ACCOUNTS.ordinal()] = 20;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.INVALID_P2P_CONTACTS.ordinal()] = 21;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.VALID_P2P_ACCOUNTS_AND_CONTACTS.ordinal()] = 22;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.VALID_P2P_ACCOUNTS.ordinal()] = 23;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.VALID_P2P_CONTACTS.ordinal()] = 24;
		} catch (NoSuchFieldError e) {
		}

		try {
			// EXTERNAL_P2P_REQUEST is the 25th and final entry; a newly listed flow state takes
			// its own guarded assignment with the next number, 26, to be told apart from unmapped
			// states.
			$SwitchMap$com$banking$p2p$P2PUserStatus[P2PFlowState.EXTERNAL_P2P_REQUEST.ordinal()] = 25;
		} catch (NoSuchFieldError e) {
		}

	}
}
