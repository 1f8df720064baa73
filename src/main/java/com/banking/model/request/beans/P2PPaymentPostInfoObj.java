/*
 * Builds the XML body of a P2P payment post, which Simple XML writes as a P2PPayment element in
 * the declared namespace. setData reads the amount, source account, message, second-factor token,
 * transfer speed and contact token type from a Bundle under the public keys. It wraps those values
 * in nested Amount and Identifier elements. Subclasses call this parsing and then change the
 * request type or the payment ID. The contact token type decides whether the token ID goes into
 * the email element or the phone element, so one call on a fresh object fills at most one of them.
 */
package com.banking.model.request.beans;

import android.os.Bundle;
import android.text.TextUtils;

import com.banking.model.datacontainer.p2p.P2PContactTokenTypeEnum;
import com.banking.model.datacontainer.p2p.P2PCurrencyCodeEnum;
import com.banking.model.datacontainer.p2p.P2PTransferSpeedEnum;
import com.ifs.banking.fiid1140.R;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(name = "P2PPayment", strict = false)
@Namespace(reference = "http://www.intuit.com/p2p/cdm/v1")
public class P2PPaymentPostInfoObj extends P2PBaseInfoObj {
    /**
     * These are the Bundle keys read by setData here and in subclasses. The three OOB keys are not
     * read in this class.
     */
    public static final String P2P_KEY_PAYMENT_AMOUNT = "p2p_key_payment_amount";
    public static final String P2P_KEY_PAYMENT_TOKENID = "p2p_key_payment_tokenid";
    public static final String P2P_KEY_PAYMENT_TOKENTYPE = "p2p_key_payment_tokentype";
    public static final String P2P_KEY_PAYMENT_FROMACCOUNTID = "p2p_key_payment_fromaccountid";
    public static final String P2P_KEY_PAYMENT_MESSAGE = "p2p_key_payment_message";
    public static final String P2P_KEY_PAYMENT_TRANSFERSPEED = "p2p_key_payment_transferspeed";
    public static final String P2P_KEY_PAYMENT_SECONDFACTORTOKEN = "p2p_key_payment_secondfactortoken";
    public static final String P2P_KEY_OOB_PAYMENT_ID = "p2p_key_oob_payment_id";
    public static final String P2P_KEY_OOB_TRNX_ID = "p2p_key_oob_trnx_id";
    public static final String P2P_KEY_OOB_HANDLE_ID = "p2p_key_oob_handle_id";
    @Element(name = "amount", required = false)
    private Amount mAmount;
    @Element(name = "emailToken", required = false)
    private Identifier mEmailToken;
    @Element(name = "phoneToken", required = false)
    private Identifier mPhoneToken;
    @Element(name = "fromAccount", required = false)
    private Identifier mFromAccountId;
    @Element(name = "transferSpeed", required = false)
    private P2PTransferSpeedEnum mTransferSpeed;
    /**
     * This element and the two below are required, unlike the optional elements above. setData
     * therefore swaps a null message or token for an empty string.
     */
    @Element(name = "messageText")
    private String mPaymentMessage;
    @Element(name = "secondFactorToken")
    private String mSecondFactorToken;
    /**
     * Starts as "0" from the constructor until a setter or a subclass's setData overwrites it.
     */
    @Element(name = "id")
    private String mPaymentID;
    /**
     * Neither this field nor mFICustomerId has an XML annotation, so both stay on the object only.
     * This one is used only to choose the token element.
     */
    private P2PContactTokenTypeEnum mContactTokenType;
    private String mFICustomerId;

    public P2PPaymentPostInfoObj() {
        setRequestType(1037);
        setLoadingStatusMessageId(R.string.Please_wait);
        mPaymentID = "0";
    }

    @Override
    public void setData(Bundle data) {
        super.setData(data);
        // TextUtils.isEmpty treats both null and "" as empty. Either case leaves mAmount null, so
        // the optional amount element is left out.
        String amount = data.getString(P2P_KEY_PAYMENT_AMOUNT);
        if (!TextUtils.isEmpty(amount))
            mAmount = new Amount(amount);

        String fromAccountId = data.getString(P2P_KEY_PAYMENT_FROMACCOUNTID);
        if (!TextUtils.isEmpty(fromAccountId))
            mFromAccountId = new Identifier(fromAccountId);

        mPaymentMessage = data.getString(P2P_KEY_PAYMENT_MESSAGE);
        if (mPaymentMessage == null)
            mPaymentMessage = "";

        mSecondFactorToken = data.getString(P2P_KEY_PAYMENT_SECONDFACTORTOKEN);
        if (mSecondFactorToken == null)
            mSecondFactorToken = "";

        // The cast comes from the serializable extra. A missing key gives null, and the optional
        // transferSpeed element is dropped.
        mTransferSpeed = (P2PTransferSpeedEnum) data.getSerializable(P2P_KEY_PAYMENT_TRANSFERSPEED);

        mContactTokenType = (P2PContactTokenTypeEnum) data.getSerializable(P2P_KEY_PAYMENT_TOKENTYPE);
        // A null type leaves both token elements unset, and the default branch does the same for
        // any other enum value.
        if (mContactTokenType != null)
            switch (mContactTokenType) {
                case EMAIL_TOKEN:
                    // The token ID is wrapped even when its key is missing, which gives an
                    // Identifier whose id is null.
                    mEmailToken = new Identifier(data.getString(P2P_KEY_PAYMENT_TOKENID));
                    break;
                case PHONE_TOKEN:
                    mPhoneToken = new Identifier(data.getString(P2P_KEY_PAYMENT_TOKENID));
                    break;
                default:
                    break;
            }
    }

    public void setPaymentID(String id) {
        mPaymentID = id;
    }

    public String getPaymentID() {
        return mPaymentID;
    }

    public void setFICustomerId(String id) {
        mFICustomerId = id;
    }

    public String getFICustomerId() {
        return mFICustomerId;
    }

    /**
     * Nested amount element whose currency is always USD, since nothing here sets it. The amount
     * text is passed through as given, so "12.50" becomes amount 12.50 with currencyCode USD.
     */
    @Root
    static class Amount {
        @Element(name = "currencyCode", required = false)
        private P2PCurrencyCodeEnum mCurrencyCode = P2PCurrencyCodeEnum.USD;
        @Element(name = "amount", required = false)
        private String mAmount;

        public Amount(@Element(name = "amount") String amt) {
            mAmount = amt;
        }
    }

    /**
     * Wraps one id value as a child element. The email, phone and fromAccount elements all share
     * it.
     */
    @Root
    static class Identifier {
        @Element(name = "id", required = false)
        private String mId;

        public Identifier(@Element(name = "id") String id) {
            mId = id;
        }
    }
}
