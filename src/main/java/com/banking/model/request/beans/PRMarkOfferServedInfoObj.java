/*
 * Builds an ns17:Offers XML body for request type 1055. The constructor fills the served channel
 * from a string resource and starts an empty offer list. setOffers then appends one id/checksum
 * entry for each OfferRedemption. The root declares many namespace prefixes, while the fields and
 * the nested Offer entries bind to the offer v3 namespace. The account ID stays on the object and
 * is not written to the XML.
 */
package com.banking.model.request.beans;

import com.banking.model.datacontainer.useroffers.OfferRedemption;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;
import org.simpleframework.xml.Root;

@NamespaceList({
        @Namespace(reference = "http://schema.intuit.com/fs/common/v2", prefix = "ns"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/fiCustomer/v2", prefix = "ns2"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/notification/v2", prefix = "ns3"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/challengeQuestionInfo/v2", prefix = "ns4"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/account/v2", prefix = "ns5"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/accountTransaction/v2", prefix = "ns6"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/formattedAccountNumber/v2", prefix = "ns7"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/fundingAccount/v2", prefix = "ns8"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/dbViewFICustomer/v1", prefix = "ns9"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/accountOffer/v2", prefix = "ns10"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/userOffer/v2", prefix = "ns11"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/image/v2", prefix = "ns12"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/prAccountInfo/v2", prefix = "ns13"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/sampleAccountFile/v1", prefix = "ns14"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/uploadAccountStatus/v1", prefix = "ns15"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/report/v1", prefix = "ns16"),
        @Namespace(reference = "http://schema.intuit.com/domain/banking/offer/v3", prefix = "ns17") })
@Root(name = "ns17:Offers", strict = false)
public class PRMarkOfferServedInfoObj extends BaseInfoObj {

    // Must equal the ns17 reference in the root namespace list so these elements reuse that
    // prefix.
    private static final String NS17 = "http://schema.intuit.com/domain/banking/offer/v3";

    @Element(name = "servedChannel")
    @Namespace(reference = NS17)
    private String mServedChannel;

    // An inline list writes each offer element directly under the root with no wrapper, so an
    // empty list writes no offer elements.
    @ElementList(required = false, inline = true, entry = "offer")
    private List<Offer> mOffers;

    // Has no XML annotation, so it is not serialized.
    private String mCbsAccountId;

    public PRMarkOfferServedInfoObj() {
        setRequestType(1055);
        setLoadingStatusMessageId(R.string.Adding_Offer_To_Debit_Card);
        // The required servedChannel element gets its value from the intuit_appid_val string
        // resource.
        mServedChannel = AppUtils.getStringResource(R.string.intuit_appid_val);
        // The list is created here so setOffers can append without checking for null.
        mOffers = new ArrayList<Offer>();
    }

    public String getCbsAccountId() {
        return mCbsAccountId;
    }

    // The setter and getter names differ: setAccountId fills the value that getCbsAccountId
    // returns.
    public void setAccountId(String id) {
        AppUtils.checkLoggingEnabled();
        mCbsAccountId = id;
    }

    // Appends rather than replaces, so repeated calls add up and duplicates are kept. For example,
    // two redemptions give two offer elements in input order, and a null list adds nothing.
    public void setOffers(List<OfferRedemption> offers) {
        if (offers != null) {
            for (OfferRedemption offer : offers) {
                mOffers.add(new Offer(offer.getId(), offer.getCheckSum()));
            }
        }
    }

    // One offer entry in the ns17 namespace. The constructor parameters carry @Element so Simple
    // XML can build the entry when reading.
    @Root(name = "offer", strict = false)
    @Namespace(reference = NS17)
    static class Offer {

        @Element(name = "id", required = false)
        @Namespace(reference = NS17)
        private String mId;

        @Element(name = "checksum", required = false)
        @Namespace(reference = NS17)
        private String mCheckSum;

        public Offer(@Element(name = "id") String id, @Element(name = "checksum") String checkSum) {
            mId = id;
            mCheckSum = checkSum;
        }
    }
}
