/*
 * Shows the multi-factor out-of-band status screen around fragment_mfaOOBStatus, titled as secure
 * login. Tablets use the _tab layout with a drawer in place of up, while phones hide the action
 * bar and the home-up button.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class MFAOOBStatusActivity extends IFSActivityController {
    
    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        
        int layoutId = R.layout.mfa_oob_status_activity;
        if (DeviceUtils.isDrsTablet()) {
            layoutId = R.layout.mfa_oob_status_activity_tab;
            this.actionBarWrapper.replaceUpWithDrawer();
        } else {
            this.actionBarWrapper.setActionBarVisible(false);
            this.actionBarWrapper.hideHomeUp();
        }

        this.actionBarWrapper.setTitleResId(R.string.mfa_secure_login);
        this.initLayout( layoutId,
            new int[] { R.id.fragment_mfaOOBStatus } );
    }
    
    
    @Override
    protected final DisplayItem createNavigationAdapter() {
        // Returning null gives this screen no navigation item.
        return null;
    }
    
}
