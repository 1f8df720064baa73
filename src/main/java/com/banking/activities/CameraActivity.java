/*
 * Hosts the remote deposit camera fragment with the action bar hidden and the app theme not
 * applied, using the remote deposit navigation item.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Controller for accessing the camera.
 */
public class CameraActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar is hidden before the camera layout is inflated, so the camera screen
        // opens without it.
        actionBarWrapper.setActionBarVisible(false);
        initLayout(R.layout.rdc_camera_activity, new int[]{R.id.fragment_rdccamera});
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        return NavigationMenu.getInstance().rdcItem;
    }
    
    @Override
    protected final void applyAppTheme() {
        // left empty so the default app theme is not applied
    }
}
