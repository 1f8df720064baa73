package com.banking.activities.fragment;

/**
 * States of P2PFragment. ACTIVE shows no dialog; each other state opens its own alert through
 * dialog 104 (see P2PUserStateSwitchMaps.stateKeyMap).
 */
public final class P2PFragmentState {
	public static final int ACTIVE = 0;
	public static final int NO_DATA = 1;
	public static final int MANAGE_EDIT = 2;
	public static final int NO_ACCOUNTS = 3;
	public static final int ON_HOLD_CUSTOMER_SERVICE = 4;
	public static final int ON_HOLD_MOBILE = 5;
	public static final int ON_HOLD_WEB = 6;
	public static final int SUSPENDED = 7;
	public static final int LOADING = 8;

	private P2PFragmentState() {
	}

	public static int[] values() {
		return new int[]{ACTIVE, NO_DATA, MANAGE_EDIT, NO_ACCOUNTS, ON_HOLD_CUSTOMER_SERVICE, ON_HOLD_MOBILE, ON_HOLD_WEB,
				SUSPENDED, LOADING};
	}
}
