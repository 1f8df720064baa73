/*
 * Hosts the multi-factor information web view fragment in a single layout for all devices, with no
 * navigation item and no title set here.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.ifs.banking.fiid1140.R;

public class MFAInfoWebviewActivity extends IFSActivityController {
    
    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        this.initLayout( R.layout.mfa_info_webview_activity,
            new int[] { R.id.fragment_mfainfowebview } );
    }
    
    
    @Override
    protected final DisplayItem createNavigationAdapter() {
        return null;
    }

}
