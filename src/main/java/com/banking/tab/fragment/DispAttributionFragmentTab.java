/*
 * Tablet variant of the attribution screen: it inflates its tablet layout through the cloned
 * inflater, with no parent, and otherwise keeps the base fragment's behaviour.
 */
package com.banking.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.activities.fragment.DispAttributionFragment;
import com.ifs.banking.fiid1140.R;

public class DispAttributionFragmentTab extends DispAttributionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final LayoutInflater cloneInflater = cloneInflaterWithFactory(inflater);
        contentView = cloneInflater.inflate(R.layout.disp_attribution_common_tab, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
