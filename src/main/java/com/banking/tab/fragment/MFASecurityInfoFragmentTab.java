package com.banking.tab.fragment;

import android.os.Bundle;

import com.banking.activities.fragment.MFASecurityInfoFragment;

/**
 * Tablet variant of the security information screen: a tap anywhere on it closes it.
 */
public class MFASecurityInfoFragmentTab extends MFASecurityInfoFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView.setOnClickListener(new SecurityInfoClickListener(this));
    }

    final void dismissScreen() {
        finishHost();
    }
}
