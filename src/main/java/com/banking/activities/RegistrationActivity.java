/*
 * Hosts the registration fragment under the registration_screen_title title. The title is set
 * before initLayout builds the layout, and no navigation item is returned.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/**
 * Hosts the registration fragment.
 */
public class RegistrationActivity extends IFSActivityController {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        this.actionBarWrapper.setTitleResId(R.string.registration_screen_title);
        this.initLayout(R.layout.registration_activity_layout, new int[] {R.id.fragment_registration});
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return null;
    }
}
