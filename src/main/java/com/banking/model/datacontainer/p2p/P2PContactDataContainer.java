package com.banking.model.datacontainer.p2p;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Data container representing P2PContact.
 * 
 * {@code P2PContact} object is the representation of P2PContact that exists on the server. It contains the 
 * details of the contact including its token details.
 * This object also keeps a record of the last payment made to the contact and its amount.
 * 
 */
@Root(name = "P2PContact", strict = false)
@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
public class P2PContactDataContainer extends P2PCommonObj {
    /**
     * Element names below follow the XML tags; every one is optional, so any field may stay null
     * after parsing.
     */
    @Element(name = "firstName", required = false)
    private String mFirstName;
    @Element(name = "lastName", required = false)
    private String mLastName;
    @Element(name = "fullName", required = false)
    private String mFullName;
    @Element(name = "nickname", required = false)
    private String mNickname;
    @Element(name = "status", required = false)
    private P2PContactStatusEnum mStatus;
    @Element(name = "address", required = false)
    private P2PAddress mAddress;
    /**
     * Lists start empty, so counts and lookups work on a contact that has no tokens of that kind.
     */
    @ElementList(inline = true, required = false, name = "P2PAccountToken")
    private List<P2PAccountToken> mAccountTokens = new ArrayList<P2PAccountToken>();
    @ElementList(inline = true, required = false, name = "P2PEmailToken")
    private List<P2PEmailToken> mEmailTokens = new ArrayList<P2PEmailToken>();
    @ElementList(inline = true, required = false, name = "P2PPhoneToken")
    private List<P2PPhoneToken> mPhoneTokens = new ArrayList<P2PPhoneToken>();
    @Element(name = "lastPaidDate", required = false)
    private Date mLastPaidDate;
    @Element(name = "lastPaidAmount", required = false)
    private P2PMoney mLastPaidAmount;

    // useful for searching by token id
    private Map<String /* token ID */, P2PToken> mTokenIdToTokenMap = new HashMap<String, P2PToken>();

    // useful for searching by contact info
    private P2PToken mDefaultToken;
    /**
     * The best token is picked among active phones and emails. It is used only while there is no
     * default token and is cleared when a default is mapped.
     */
    private P2PToken mBestToken;

    /**
     * Gets the value of the firstname property.
     * 
     * @return A first name associated with the contact.
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Sets the value of the firstname property.
     * 
     * @param firstName    the first name value to set.
     */
    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    /**
     * Gets the value of the lastname property.
     * 
     * @return A last name associated with the contact.
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * Sets the value of the lastname property.
     * 
     * @param lastName    the last name value to set.
     */
    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    /**
     * Gets the value of the fullname property.
     * 
     * @return A full name associated with the contact.
     */
    public String getFullName() {
        // Builds the name and caches it on first use when none was given. For example, "Ann" and
        // "Lee" give "Ann Lee". Later changes to the first or last name do not update the cached
        // value, and toString shows it only after this has run.
        if (TextUtils.isEmpty(mFullName)) {
            mFullName = new StringBuilder(null != mFirstName ? mFirstName + ' ' : "")
                    .append(null != mLastName ? mLastName : "").toString();
        }
        return mFullName;
    }

    /**
     * Gets the value of the nickname property.
     * 
     * @return A nick name associated with the contact.
     */
    public String getNickname() {
        return mNickname;
    }

    /**
     * Sets the value of the nickname property.
     * 
     * @param nickName    the nick name value to set.
     */
    public void setNickname(String nickName) {
        this.mNickname = nickName;
    }

    /**
     * Gets the value of the status property.
     * 
     * @return A status of the contact.
     */
    public P2PContactStatusEnum getStatus() {
        return mStatus;
    }

    /**
     * Sets the value of the status property.
     * 
     * @param status    the status value to set.
     */
    public void setStatus(P2PContactStatusEnum status) {
        this.mStatus = status;
    }

    /**
     * Gets the value of the address property.
     * 
     * @return The address of the contact.
     */
    public P2PAddress getAddress() {
        return mAddress;
    }

    /**
     * Sets the value of the address property.
     * 
     * @param address    the address value to set.
     */
    public void setAddress(P2PAddress address) {
        this.mAddress = address;
    }

    /**
     * Gets the list of account tokens.
     * 
     * @return A list of account tokens.
     */
    public List<P2PAccountToken> getAccountTokens() {
        // Returns the live list. Tokens added to it directly are not indexed by id and are never
        // considered as default or best, so add them through addAccountToken.
        return mAccountTokens;
    }

    /**
     * Adds the specified account token to the list.
     * 
     * @param accountToken    the account token to add.
     */
    public void addAccountToken(P2PAccountToken accountToken) {
        // Null is ignored. A token is listed and indexed by id, which may also make it the default
        // or best token.
        if (accountToken != null) {
            mAccountTokens.add(accountToken);
            mapToken(accountToken);
        }
    }

    /**
     * Gets the list of email tokens.
     * 
     * @return A list of email tokens.
     */
    public List<P2PEmailToken> getEmailTokens() {
        return mEmailTokens;
    }

    /**
     * Adds the specified emailToken to the list.
     * 
     * @param emailToken    the emailToken to add.
     */
    public void addEmailToken(P2PEmailToken emailToken) {
        // Same rules as addAccountToken, applied to email tokens.
        if (emailToken != null) {
            mEmailTokens.add(emailToken);
            mapToken(emailToken);
        }
    }

    /**
     * Gets the list of phone tokens.
     * 
     * @return A list of phone tokens.
     */
    public List<P2PPhoneToken> getPhoneTokens() {
        return mPhoneTokens;
    }

    /**
     * Adds the specified phoneToken to the list.
     * 
     * @param phoneToken    the phoneToken to add.
     */
    public void addPhoneToken(P2PPhoneToken phoneToken) {
        // Same rules as addAccountToken, applied to phone tokens.
        if (phoneToken != null) {
            mPhoneTokens.add(phoneToken);
            mapToken(phoneToken);
        }
    }

    /**
     * Indicates whether there exists a default token for the contact or not.
     * 
     * @return {@code true} if there exists a default token for the contact; otherwise {@code false}.
     */
    public boolean hasDefaultToken() {
        return (null != mDefaultToken);
    }

    /**
     * Gets the preferred token for the contact. If a token is marked as default, then it is considered as the preferred.
     * Otherwise, the best preferred token is returned based on the following order. For the sake of convenience, lower number indicates higher priority.
     * <ul>
     * <li><b>1</b>: mobile phone</li>
     * <li><b>2</b>: other phone</li>
     * <li><b>3</b>: email</li>
     * </ul>
     * If none share anything in common, then {@code null} will be returned.
     * 
     * @return Preferred {@link P2PToken} for the contact.
     */
    public P2PToken getBestToken() {
        // A default token always takes precedence over the best token.
        return (null != mDefaultToken) ? mDefaultToken : mBestToken;
    }

    /**
     * Gets the corresponding {@link com.banking.model.datacontainer.p2p.P2PToken} for the provided token id.
     * 
     * @param id ID of the token.
     * @return corresponding {@link com.banking.model.datacontainer.p2p.P2PToken}. Null if not found.
     */
    public P2PToken getContactToken(String id) {
        // A null id returns null without touching the map; an unknown id also gives null.
        return (null != id) ? mTokenIdToTokenMap.get(id) : null;
    }

    /**
     * Iterate through the contact info for all tokens the current container has, and return the P2P token that contains that contact info
     * 
     * @param contactInfo formatted contact info
     * @return A @{ com.banking.model.datacontainer.p2p.P2PToken } object if matching contact info exists, NULL otherwise
     * 
     */
    public P2PToken getContactTokenFromContactInfo(String contactInfo) {
        P2PToken desiredToken = null;
        // Without a default or best token, all tokens are searched.
        P2PToken bestToken = getBestToken();

        // Is the best token (default if the contact has a default token) equal to the contact info we're looking for?
        // Saves us the trouble of iterating through all tokens if not
        if (null != bestToken && TextUtils.equals(bestToken.getContactInfo(), contactInfo)) {
            desiredToken = bestToken;
        }
        // Let's not waste time though! Start iterating!
        else {
            // Map iteration order is unspecified, so when several tokens share the contact
            // info, which one is returned is not fixed. A token whose id was reused by a later
            // token is no longer in the map and is not searched.
            Iterator<P2PToken> tokenIterator = mTokenIdToTokenMap.values().iterator();
            while (null == desiredToken && tokenIterator.hasNext()) {
                P2PToken token = tokenIterator.next();
                if (TextUtils.equals(token.getContactInfo(), contactInfo)) {
                    desiredToken = token;
                }
            }
        }

        return desiredToken;
    }

    /**
     * Sets the provided contact token as the default token.
     * @param tokenId ID of the token
     */
    public void setDefaultToken(String tokenId) {
        // A null or unknown id leaves the current default unchanged. The previous default has its
        // flag cleared before it is replaced; the new token's own flag is set and mBestToken is
        // left as it is.
        P2PToken contactToken = getContactToken(tokenId);
        if (null != contactToken) {
            if (null != mDefaultToken) {
                mDefaultToken.setDefault(false);
            }
            contactToken.setDefault(true);
            mDefaultToken = contactToken;
        }
    }

    /**
     * Returns the total number of token of a specific token type the given contact has.
     * 
     * @param tokenType The token type to filter by.
     * @return A total count of tokens for a specific token type.
     */
    public int getP2PTokenCount(P2PContactTokenTypeEnum tokenType) {
        // tokenType must not be null, because switching on a null enum throws
        // NullPointerException. Any type not listed here counts tokens of all kinds.
        switch (tokenType) {
        case ACCOUNT_TOKEN:
            return mAccountTokens.size();
        case EMAIL_TOKEN:
            return mEmailTokens.size();
        case PHONE_TOKEN:
            return mPhoneTokens.size();
        default:
            return mAccountTokens.size() + mEmailTokens.size() + mPhoneTokens.size();
        }
    }

    @Override
    public boolean hasValidData() {
        // Only the status is required for a contact to count as valid.
        return null != mStatus;
    }

    @Override
    public String toString() {
        return new StringBuilder("P2PContactDataContainer [").append(super.toString()).append(", firstName=")
                .append(mFirstName).append(", lastName=").append(mLastName).append(", fullName=").append(mFullName)
                .append(", nickname=").append(mNickname).append(", status=").append(mStatus).append(", address=")
                .append(mAddress).append(", accountTokens=").append(mAccountTokens).append(", emailTokens=")
                .append(mEmailTokens).append(", phoneTokens=").append(mPhoneTokens).append(", lastPaidDate=")
                .append(mLastPaidDate).append(", lastPaidAmount=").append(mLastPaidAmount).append(", defaultToken=")
                .append(mDefaultToken).append(", bestToken=").append(mBestToken).append("]").toString();
    }

    /**
     * Internal method that gets invoked immediately after SimpleXML assigns values to all of the properties defined
     * above using appropriate tags in the raw XML.
     */
    @Commit
    private void build() {
        // Only the id map is cleared here. Tokens are mapped in the order accounts, phones,
        // emails. So among tokens marked default the last one mapped wins, and among equally
        // ranked phones the first one mapped stays best.
        mTokenIdToTokenMap.clear();
        for (P2PAccountToken token : mAccountTokens) {
            mapToken(token);
        }
        for (P2PPhoneToken token : mPhoneTokens) {
            mapToken(token);
        }
        for (P2PEmailToken token : mEmailTokens) {
            mapToken(token);
        }
    }

    private void mapToken(P2PToken token) {
        // A token whose id is already in the map replaces the earlier entry.
        mTokenIdToTokenMap.put(token.getId(), token);

        // find default/best token ONLY if token is in active state
        if (P2PTokenStatusEnum.ACTIVE == token.getStatus()) {
            // Only active tokens can become default or best; inactive ones can still be found by
            // id.
            if (token.isDefault()) {
                mDefaultToken = token;

                // disregard best token if default exists
                mBestToken = null;
            }
            else if (!hasDefaultToken() && (P2PContactTokenTypeEnum.ACCOUNT_TOKEN != token.getTokenType())) {

                // find best token (out of existing phones/emails)
                if (null == mBestToken) {
                    // Account tokens never become best. The first active phone or email seen
                    // becomes best and is replaced only by a higher-ranked token, so ties keep the
                    // earlier one.
                    mBestToken = token;
                }
                else {
                    // a phone is preferred over an email
                    if (P2PContactTokenTypeEnum.PHONE_TOKEN != mBestToken.getTokenType()) {
                        // The rank is mobile phone, then other phone, then email. Example: an
                        // active email, an other phone and a mobile phone, mapped in that order,
                        // move best from the email to the other phone and then to the mobile.
                        if (P2PContactTokenTypeEnum.PHONE_TOKEN == token.getTokenType()) {
                            mBestToken = token;
                        }
                    }
                    // a mobile phone is preferred over other phones
                    else if ((P2PPhoneTypeEnum.MOBILE != ((P2PPhoneToken) mBestToken).getType())
                            && (P2PContactTokenTypeEnum.PHONE_TOKEN == token.getTokenType())
                            && (P2PPhoneTypeEnum.MOBILE == ((P2PPhoneToken) token).getType())) {

                        // The casts rely on every PHONE_TOKEN being a P2PPhoneToken. An email
                        // never replaces a phone.
                        mBestToken = token;
                    }
                }
            }
        }
    }
}
