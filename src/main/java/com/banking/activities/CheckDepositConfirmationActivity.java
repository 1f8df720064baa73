/*
 * Shows the deposit confirmation fragment under the terminal success title, under the remote
 * deposit navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for the check deposit confirmation screen.
 */
public class CheckDepositConfirmationActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.setTitleResId(R.string.terminal_success_screen_title);
        initLayout(R.layout.rdc_checkdepositconfirmation_activity, new int[]{R.id.fragment_rdccheckdepositconfirmation});
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().rdcItem;
    }
}
