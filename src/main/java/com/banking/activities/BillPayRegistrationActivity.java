/*
 * Sets the bill pay title and inflates the registration layout with its fragment container,
 * supplying no navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for bill pay registration and activation.
 */
public class BillPayRegistrationActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitleResId(R.string.Bill_pay_screen_title);
        initLayout(R.layout.billpay_registration_activity_layout, new int[]{R.id.fragment_billpay_registration});
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return null;
    }

}
