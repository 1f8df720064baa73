package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Data container representing financial institution information.
 * 
 * {@code P2PFIDataContainer} object is the representation of financial institution.
 * 
 */
@Root(name = "Success", strict = false)
public class P2PFIDataContainer extends P2PCommonObj {
    /**
     * May be absent. Every getter then falls back to an empty string, null or 0 instead of
     * throwing.
     */
    @Element(name = "P2PFinancialInstitution", required = false)
    private P2PFinancialInstitution mInstitution;

    /**
     * Gets the value of the name property.
     * 
     * @return Name of the financial institution.
     */
    public String getName() {
        return (null != mInstitution) ? mInstitution.getName() : "";
    }

    /**
     * Gets the value of the url property.
     * 
     * @return Url of the website of the financial institution.
     */
    public String getUrl() {
        return (null != mInstitution) ? mInstitution.getUrl() : "";
    }

    /**
     * Gets the value of the phone number property.
     * 
     * @return Phone number of the financial institution.
     */
    public String getPhoneNumber() {
        return (null != mInstitution) ? mInstitution.getPhoneNumber() : "";
    }

    /**
     * Gets the value of the address property.
     * 
     * @return Address of the financial institution.
     */
    public P2PAddress getAddress() {
        return (null != mInstitution) ? mInstitution.getAddress() : null;
    }

    /**
     * Gets the value of the shared secret threshold amount property.
     * 
     * @return Shared secret threshold amount of the financial institution.
     */
    public P2PMoney getSharedSecretThresholdAmount() {
        return (null != mInstitution) ? mInstitution.getSharedSecretThresholdAmount() : null;
    }

    /**
     * Gets the value of the minimum transfer amount property.
     * 
     * @return Minimum transfer amount of the financial institution.
     */
    public P2PMoney getMinTransferAmount() {
        return (null != mInstitution) ? mInstitution.getMinTransferAmount() : null;
    }

    /**
     * Gets the value of the maximum no of contact property.
     * 
     * @return maximum no of contact of the financial institution.
     */
    public int getMaxNoOfContacts() {
        // 0 here may mean no institution was sent, not necessarily a limit of zero; the same holds
        // for the two limits below.
        return (null != mInstitution) ? mInstitution.getMaxNoOfContacts() : 0;
    }

    /**
     * Gets the value of the active phone contact limit property.
     * 
     * @return active phone contact limit of the financial institution.
     */
    public int getActivePhoneContactLimit() {
        return (null != mInstitution) ? mInstitution.getActivePhoneContactLimit() : 0;
    }

    /**
     * Gets the value of the active email limit property.
     * 
     * @return active email limit of the financial institution.
     */
    public int getActiveEmailLimit() {
        return (null != mInstitution) ? mInstitution.getActiveEmailLimit() : 0;
    }

    @Override
    public boolean hasValidData() {
        // Valid only when an institution was sent and it reports valid data itself.
        return (null != mInstitution) ? mInstitution.hasValidData() : false;
    }

    @Override
    public String toString() {
        StringBuilder data = new StringBuilder("P2PFIDataContainer [");
        data.append(super.toString());
        data.append(mInstitution);
        data.append("]");

        return data.toString();
    }
}
