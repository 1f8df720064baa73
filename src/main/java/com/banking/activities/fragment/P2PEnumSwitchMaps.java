/*
 * Builds static lookup tables that map contact-search states, contact categories and contact error
 * codes to small case numbers starting at 1. Each array is sized by the matching enum's
 * values().length, so any slot left unassigned stays 0.
 */
package com.banking.activities.fragment;

import com.banking.model.datacontainer.p2p.P2PContactCategoryEnum;
import com.banking.p2p.ContactSearchState;
import com.banking.p2p.ContactErrorCode;

/**
 * Switch lookup tables for the contact search enums.
 */
/*package*/ final class P2PEnumSwitchMaps {

	/*package*/ static final int[] loaderTypeMap = new int[ContactSearchState.values().length];

	/*package*/ static final int[] $SwitchMap$com$banking$model$datacontainer$p2p$P2PContactCategoryEnum;

	/*package*/ static final int[] $SwitchMap$com$banking$p2p$ContactErrorCode;

	static {
		// Each assignment sits in its own try block, so a constant missing at run time
		// (NoSuchFieldError) only leaves its slot at 0 instead of failing class initialization.
		try {
			// Here the index is the state constant minus one, not an ordinal; for example
			// NOT_STARTED maps to case 1.
			loaderTypeMap[ContactSearchState.NOT_STARTED - 1] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			loaderTypeMap[ContactSearchState.IN_PROGRESS - 1] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			loaderTypeMap[ContactSearchState.FINISHED - 1] = 3;
		} catch (NoSuchFieldError e) {
		}

		$SwitchMap$com$banking$model$datacontainer$p2p$P2PContactCategoryEnum = new int[P2PContactCategoryEnum.values().length];

		try {
			// The category and error tables are indexed by ordinal(), so reordering those enums
			// moves the slots but keeps the case numbers.
			$SwitchMap$com$banking$model$datacontainer$p2p$P2PContactCategoryEnum[P2PContactCategoryEnum.POPMONEY_CONTACT.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$model$datacontainer$p2p$P2PContactCategoryEnum[P2PContactCategoryEnum.RECENT_CONTACT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$model$datacontainer$p2p$P2PContactCategoryEnum[P2PContactCategoryEnum.LOCAL_CONTACT.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		$SwitchMap$com$banking$p2p$ContactErrorCode = new int[ContactErrorCode.values().length];

		try {
			$SwitchMap$com$banking$p2p$ContactErrorCode[ContactErrorCode.INVALID_FIRSTNAME.ordinal()] = 1;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$ContactErrorCode[ContactErrorCode.INVALID_LASTNAME.ordinal()] = 2;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$ContactErrorCode[ContactErrorCode.INVALID_PHONE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {
		}

		try {
			$SwitchMap$com$banking$p2p$ContactErrorCode[ContactErrorCode.INVALID_EMAIL.ordinal()] = 4;
		} catch (NoSuchFieldError e) {
		}
	}
}
