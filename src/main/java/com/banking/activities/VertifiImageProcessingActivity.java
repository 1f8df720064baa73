/*
 * Hosts the image processing fragment with no up button, skips the app theme step so the screen
 * keeps the theme it is given, and returns the rdcItem navigation entry.
 */
package com.banking.activities;

import android.os.Bundle;

import com.banking.controller.IFSActivityController;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

public class VertifiImageProcessingActivity extends IFSActivityController {
   
    /**
     * Overridden with no body, so no app theme is applied to this screen.
     */
    @Override
    protected final void applyAppTheme() {
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarWrapper.hideHomeUp();
		initLayout(R.layout.vertify_processing_activity,
                new int[]{R.id.fragment_rdcVertifyImageProcessing});
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        NavigationMenu.getInstance();
        return NavigationMenu.rdcItem;
    }
}
