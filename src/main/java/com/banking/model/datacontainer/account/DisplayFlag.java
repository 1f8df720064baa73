/*
 * Carries per-account feature switches parsed from a displayFlag XML element: whether the account
 * shows in the summary, can be a transfer source or target, and has history enabled. Account wraps
 * these getters and answers false for each when the whole element is absent.
 */
package com.banking.model.datacontainer.account;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Class to hold the flags associated with account 
 * to determine what feature to turn on and off
 *
 */

@Root(name="displayFlag",strict=false)
public class DisplayFlag {
    
    /**
     * Every flag is optional, so a missing element leaves Java's default of false, which reads as
     * that feature being off.
     */
    @Element(name= "summary",required = false)
    private boolean mIsSummary;
    
    @Element(name = "transferTo",required = false)
    private boolean mIsTransferTo ;
    
    @Element(name = "transferFrom",required= false)
    private boolean mIsTransferFrom;
    
    @Element(name = "isHistoryEnabled", required = false)
    private boolean mIsHistoryEnabled;

    public final boolean isSummary() {
        return mIsSummary;
    }

    public final boolean isTransferFrom() {
        return mIsTransferFrom;
    }

    public final boolean isTransferTo() {
        return mIsTransferTo;
    }

    public final boolean isHistoryEnabled() {
        return mIsHistoryEnabled;
    }

    @Override
    public String toString() {
        return "DisplayFlag{"
                + "mIsSummary=" + mIsSummary
                + ", mIsTransferTo=" + mIsTransferTo
                + ", mIsTransferFrom=" + mIsTransferFrom
                + ", mIsHistoryEnabled=" + mIsHistoryEnabled
                + '}';
    }
}
