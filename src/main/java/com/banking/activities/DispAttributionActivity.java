/*
 * Shows the attribution fragment and supplies no navigation item. The tablet layout also shows the
 * action bar and, in landscape only, sets the contact us title; the phone layout uses the header
 * text as its title.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for displaying the attribution screen.
 */
public class DispAttributionActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DeviceUtils.isDrsTablet()) {
            actionBarWrapper.setActionBarVisible(true);
            // In tablet portrait no title is set here, so the action bar keeps whatever title it
            // already has.
            if (AppUtils.isLandscape()) {
                actionBarWrapper.setTitleResId(R.string.NavBarTitle_ContactUs);
            }
            
            initLayout(R.layout.disp_attribution_activity_tab, new int[]{R.id.fragment_dispattribution});
        } else {
            // mobile layout
            actionBarWrapper.setTitleResId(R.string.IFF_Header_Text);
            initLayout(R.layout.disp_attribution_activity, new int[]{R.id.fragment_dispattribution});
        }
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return null;
    }
}
