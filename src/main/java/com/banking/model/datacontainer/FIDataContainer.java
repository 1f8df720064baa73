package com.banking.model.datacontainer;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(name = "Success", strict = false)
public class FIDataContainer extends BaseDataContainer {

    private static final String SEND_ON = "SEND_ON";

    public static final int SEND_ON_MODEL = 1;
    public static final int DUE_DATE_MODEL = 2;

    /**
     * Holds the value for Bill Pay model taken from FI configuration.
     */
    @Element(name = "paymentModel", required = false)
    @Path("FinanceInstitutions/FinanceInstitution")
    private String mBillPayModel;

    /**
     * Holds the bill pay provider taken from FI configuration.
     */
    @Element(name = "billpayProvider", required = false)
    @Path("FinanceInstitutions/FinanceInstitution")
    private String mBillPayProvider = "-1";

    /**
     * Retrieves billPay model from FI configuraion.
     * 
     * @return the billPayModel
     */
    public int getBillPayModel() {
        // Any value other than SEND_ON (case ignored), including a missing element, maps to
        // DUE_DATE_MODEL.
        return SEND_ON.equalsIgnoreCase(mBillPayModel) ? SEND_ON_MODEL : DUE_DATE_MODEL;
    }

    /**
     * Retrieves billPay provider from FI configuraion.
     * 
     * @return the billPayprovider
     */
    public String getBillPayProvider() {
        // Returns "-1" when the billpayProvider element is absent.
        return mBillPayProvider;
    }
}
