/*
 * Click handler shared by the map action buttons, which it tells apart by view id.
 */
package com.banking.activities.fragment;

import android.view.View;

import com.ifs.banking.fiid1140.R;

final class LocationActionClickListener implements View.OnClickListener {
    final LocationFragment fragment;

    private LocationActionClickListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    /**
     * The package-visible constructor takes an extra byte and forwards to the private one.
     */
    LocationActionClickListener(LocationFragment locationFragment, byte b) {
        this(locationFragment);
    }

    @Override
    public final void onClick(View view) {
        switch (view.getId()) {
            case R.id.map_action_current_location:
                // The search text is cleared before the reset so the field no longer shows the old
                // query.
                this.fragment.searchField.getEditableText().clear();
                this.fragment.resetToCurrentLocation();
                return;
            case R.id.map_action_map_location:
            // The map and list buttons both show the error alert; any other id falls through and
            // nothing happens.
            case R.id.map_action_list_location:
                this.fragment.showErrorAlert();
                return;
            default:
                return;
        }
    }
}
