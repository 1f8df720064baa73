package com.banking.tab.fragment;

import android.text.style.ClickableSpan;
import android.view.View;

/**
 * The Class MFALinkSpan.
 */
public final class MFALinkSpan extends ClickableSpan {

    /** The action. */
    private ClickAction action;
    final MFAInformationFragmentTab tab;

    
    /**
     * Instantiates a new mFA link span.
     * @param tab tab
     * @param action the action
     */
    public MFALinkSpan(MFAInformationFragmentTab tab,
            ClickAction action) {
        this.tab = tab;
        this.action = action;

    }


    /* (non-Javadoc)
     * @see android.text.style.ClickableSpan#onClick(android.view.View)
     */
    @Override
    public final void onClick(View widget) {
        // A null action makes the tap a no-op.
        if (action != null) {

            action.onActivated();

        }

    }


}
