/*
 * Sets the add payee title and inflates the layout that hosts the add payee fragment, with no
 * navigation item supplied.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for adding payees.
 */
public class AddPayeeActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitleResId(R.string.Add_payee_screen_title);
        initLayout(R.layout.addpayee_activity, new int[]{R.id.fragment_addpayee});
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        // Returns null, so no navigation item is supplied for this screen.
        return null;
    }

}
