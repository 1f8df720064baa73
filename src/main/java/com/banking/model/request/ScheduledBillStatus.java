/*
 * Wraps one payment state so that Simple XML writes it as the text of a status element.
 */
package com.banking.model.request;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "status")
class ScheduledBillStatus
{
    private String mState;

    public ScheduledBillStatus(String state) {
        mState = state;
    }

    @Text
    public String getState() {
        return mState;
    }
}
