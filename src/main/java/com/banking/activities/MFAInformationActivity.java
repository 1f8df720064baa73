/*
 * Shows the multi-factor information screen around fragment_mfainformation. Tablets use the _tab
 * layout with a drawer in place of up, while phones hide the action bar and home-up. No title or
 * analytics are set here.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class MFAInformationActivity extends IFSActivityController {
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        int layoutId = R.layout.mfa_information_activity;
        if (DeviceUtils.isDrsTablet()) {
            layoutId = R.layout.mfa_information_activity_tab;
            this.actionBarWrapper.replaceUpWithDrawer();
        } else {
            this.actionBarWrapper.setActionBarVisible(false);
            this.actionBarWrapper.hideHomeUp();
        }

        this.initLayout( layoutId,
            new int[] { R.id.fragment_mfainformation } );
    }
    
    
    @Override
    protected final DisplayItem createNavigationAdapter() {
        // Returning null gives this screen no navigation item.
        return null;
    }

}
