/*
 * Holds a payment string for request type 1011, shown with the canceling-payment loading message.
 */
package com.banking.model.request.beans;

import com.ifs.banking.fiid1140.R;

public class CancelPaymentInfoObj extends BillPayBaseInfoObj
{
    private String mStrPayment;

    public void setPayment(String strPayment)
    {
        mStrPayment = strPayment;
    }

    public CancelPaymentInfoObj()
    {
        setRequestType(1011);
        setLoadingStatusMessageId(R.string.Loading_Canceling_payment);
    }

    public String getPayment()
    {
        return mStrPayment;
    }
}
