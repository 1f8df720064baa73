/*
 * Tablet variant of the check image screen: it inflates its tablet layout through the cloned
 * inflater and wires the back button to a CheckImageClickListener.
 */
package com.banking.tab.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.activities.fragment.CheckImageDisplayFragment;
import com.ifs.banking.fiid1140.R;

public class CheckImageDisplayFragmentTab extends CheckImageDisplayFragment {

    @Override
    public final void bindNavButtons() {
        super.bindNavButtons();
        // Set after the superclass binds its buttons, so this listener replaces any it placed on
        // the back button.
        findViewSafe(R.id.Btn_Back).setOnClickListener(new CheckImageClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LayoutInflater cloneInflater = cloneInflaterWithFactory(inflater);
        contentView = cloneInflater.inflate(R.layout.check_display_layout_tab, null);
        return contentView;

    }
}
