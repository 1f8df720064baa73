/*
 * Turns a Bundle that describes a P2P contact into a P2PContactDataContainer for request type
 * 1039. setData must run before getContact, which returns null until then. setData reads the
 * names, an optional address, a default token with its type, and an array of token entries, and
 * turns each entry into a phone, email or account token. A token is flagged as default when its
 * value equals the default token; phone numbers are compared after both sides are normalized.
 */
package com.banking.model.request.beans;

import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;

import com.banking.model.datacontainer.p2p.P2PAccountToken;
import com.banking.model.datacontainer.p2p.P2PAddress;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactEntry;
import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PEmailToken;
import com.banking.model.datacontainer.p2p.P2PEmailTypeEnum;
import com.banking.model.datacontainer.p2p.P2PPhoneToken;
import com.banking.model.datacontainer.p2p.P2PPhoneTypeEnum;
import com.banking.model.datacontainer.p2p.P2PTokenStatusEnum;
import com.banking.p2p.ContactConverter;
import com.ifs.banking.fiid1140.R;

public class P2PContactPostInfoObj extends P2PBaseInfoObj {
	/**
	 * Bundle keys read by setData; callers must store values under exactly these names.
	 */
	public static final String P2P_KEY_CONTACT_ID = "p2p_key_contact_id";
	public static final String P2P_KEY_CONTACT_NICKNAME = "p2p_key_contact_nickname";
	public static final String P2P_KEY_CONTACT_FIRSTNAME = "p2p_key_contact_firstname";
	public static final String P2P_KEY_CONTACT_LASTNAME = "p2p_key_contact_lastname";
	public static final String P2P_KEY_CONTACT_CITY = "p2p_key_contact_city";
	public static final String P2P_KEY_CONTACT_DEFAULT_TOKEN = "p2p_key_contact_default_token";
	public static final String P2P_KEY_CONTACT_DEFAULT_TOKEN_TYPE = "p2p_key_contact_default_token_type";
	public static final String P2P_KEY_CONTACT_ADDRESS1 = "p2p_key_contact_address1";
	public static final String P2P_KEY_CONTACT_STATE = "p2p_key_contact_state";
	public static final String P2P_KEY_CONTACT_POSTALCODE = "p2p_key_contact_postalcode";
	public static final String P2P_KEY_CONTACT_ADDRESS2 = "p2p_key_contact_address2";
	public static final String P2P_KEY_CONTACT_ADDRESS3 = "p2p_key_contact_address3";
	/**
	 * Must hold a Parcelable array whose elements are P2PContactEntry objects.
	 */
	public static final String P2P_KEY_CONTACT_TOKENS = "p2p_key_contact_tokens";

	protected String mFICustomerId;
	private P2PContactDataContainer mContact;

	public void setFICustomerId(String fiCustomerId) {
		this.mFICustomerId = fiCustomerId;
	}

	public String getFICustomerId() {
		return this.mFICustomerId;
	}

	public P2PContactPostInfoObj() {
		setRequestType(1039);
		setLoadingStatusMessageId(R.string.Please_wait);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.banking.model.request.beans.P2PBaseInfoObj#setData(android.os. Bundle)
	 */
	@Override
	public void setData(Bundle bundle) {
		// Keeps the raw bundle in the base class so that getData still returns it; each call then
		// replaces the contact with a new container built only from this bundle, and a null bundle
		// fails on the reads that follow.
		super.setData(bundle);

		// Contact data
		mContact = new P2PContactDataContainer();
		mContact.setId(bundle.getString(P2P_KEY_CONTACT_ID));
		mContact.setFirstName(bundle.getString(P2P_KEY_CONTACT_FIRSTNAME));
		mContact.setLastName(bundle.getString(P2P_KEY_CONTACT_LASTNAME));
		mContact.setNickname(bundle.getString(P2P_KEY_CONTACT_NICKNAME));

		// Address
		if (bundle.getString(P2P_KEY_CONTACT_ADDRESS1) != null) {
			P2PAddress address = new P2PAddress();
			address.setAddress1(bundle.getString(P2P_KEY_CONTACT_ADDRESS1));
			address.setAddress2(bundle.getString(P2P_KEY_CONTACT_ADDRESS2));
			address.setAddress3(bundle.getString(P2P_KEY_CONTACT_ADDRESS3));
			address.setCity(bundle.getString(P2P_KEY_CONTACT_CITY));
			address.setState(bundle.getString(P2P_KEY_CONTACT_STATE));
			address.setPostalCode(bundle.getString(P2P_KEY_CONTACT_POSTALCODE));
			mContact.setAddress(address);
		}

		// Default Token
		String defaultToken = bundle.getString(P2P_KEY_CONTACT_DEFAULT_TOKEN);
		// A missing default token becomes an empty string, so the equals checks in the make
		// methods never receive null.
		defaultToken = defaultToken != null ? defaultToken : "";

		// Default Token Type
		String strDefaultTokenType = bundle.getString(P2P_KEY_CONTACT_DEFAULT_TOKEN_TYPE);
		// Stays null when the type string is null or empty, which leaves the phone comparison
		// below using an empty string.
		P2PContactTokenTypeEnum tokenType = !TextUtils.isEmpty(strDefaultTokenType) ? P2PContactTokenTypeEnum
				.fromValue(strDefaultTokenType) : null;

		// Normalize default token
		String normalizedDefaultToken = "";
		// Only a phone default is normalized, so that it can be compared with each phone entry
		// after the same normalization. For example, if the default type is email,
		// normalizedDefaultToken stays empty, and no phone token can match unless its normalized
		// number is also empty.
		if (P2PContactTokenTypeEnum.PHONE_TOKEN == tokenType) {
			normalizedDefaultToken = ContactConverter.normalizePhoneNumber(defaultToken);
		}

		// Tokens
		Parcelable[] tokens = bundle.getParcelableArray(P2P_KEY_CONTACT_TOKENS);
		// If the bundle has no tokens key, this array is null and reading its length throws. Each
		// element is cast, so an element that is not a P2PContactEntry throws ClassCastException.
		for (int i = 0, n = tokens.length; i < n; i++) {
			P2PContactEntry entry = (P2PContactEntry) tokens[i];
			// Token types other than these three are skipped, and a null type throws when the
			// switch runs on it.
			switch (entry.getType()) {
			case PHONE_TOKEN:
				mContact.addPhoneToken(makePhoneToken(entry, normalizedDefaultToken));
				break;
			case EMAIL_TOKEN:
				// Email and account entries are compared with the raw default token, not a
				// normalized one.
				mContact.addEmailToken(makeEmailToken(entry, defaultToken));
				break;
			case ACCOUNT_TOKEN:
				mContact.addAccountToken(makeAccountToken(entry, defaultToken));
				break;
			}
		}
	}

	public P2PContactDataContainer getContact() {
		return mContact;
	}

	/**
	 * Both sides go through normalizePhoneNumber, so two spellings that normalize alike still
	 * match the default; the type is always set to MOBILE.
	 */
	protected static P2PPhoneToken makePhoneToken(P2PContactEntry entry, String defaultToken) {
		String phoneNumber = ContactConverter.normalizePhoneNumber(entry.getContactTokenInfo());
		P2PPhoneToken phoneToken = new P2PPhoneToken();
		phoneToken.setId(entry.getContactTokenId());
		phoneToken.setDefault(defaultToken.equals(phoneNumber));
		phoneToken.setPhoneNumber(phoneNumber);
		phoneToken.setStatus(P2PTokenStatusEnum.STATUS);
		phoneToken.setType(P2PPhoneTypeEnum.MOBILE); // Default
		return phoneToken;
	}

	/**
	 * The comparison is exact and case-sensitive. For example, with default token "x", an entry
	 * "x" becomes a default PRIMARY token, while an entry "y" becomes a non-default SECONDARY one.
	 */
	protected static P2PEmailToken makeEmailToken(P2PContactEntry entry, String defaultToken) {
		String emailId = entry.getContactTokenInfo();
		P2PEmailToken emailToken = new P2PEmailToken();
		emailToken.setId(entry.getContactTokenId());
		emailToken.setDefault(defaultToken.equals(emailId));
		emailToken.setEmail(emailId);
		emailToken.setStatus(P2PTokenStatusEnum.STATUS);
		emailToken.setType(defaultToken.equals(emailId) ? P2PEmailTypeEnum.PRIMARY : P2PEmailTypeEnum.SECONDARY);
		return emailToken;
	}

	/**
	 * The extended token info is taken as the routing number; only the account number decides the
	 * default flag.
	 */
	protected static P2PAccountToken makeAccountToken(P2PContactEntry entry, String defaultToken) {
		String accountNumber = entry.getContactTokenInfo();
		P2PAccountToken accountToken = new P2PAccountToken();
		accountToken.setId(entry.getContactTokenId());
		accountToken.setDefault(defaultToken.equals(accountNumber));
		accountToken.setAccountNumber(accountNumber);
		accountToken.setRoutingNumber(entry.getExtendedContactTokenInfo());
		accountToken.setStatus(P2PTokenStatusEnum.STATUS);
		return accountToken;
	}
}
