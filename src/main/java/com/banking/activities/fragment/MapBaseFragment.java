/*
 * Base for map screens: once the activity exists it finds the map container view and the map
 * fragment and takes the GoogleMap from that fragment. Subclasses read googleMap directly, so it
 * stays null when no map fragment is found. findViewSafe looks in the fragment's own views first
 * and then inside the map container.
 */
package com.banking.activities.fragment;

import android.os.Bundle;
import android.view.View;

import com.banking.controller.SessionFragment;
import com.banking.tab.components.CustomSupportMapFragment;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class MapBaseFragment extends SessionFragment {
    public com.google.android.gms.maps.GoogleMap googleMap = null;
    protected boolean mapInitialized = false;
    public View mapContainer = null;
    public CustomSupportMapFragment mapFragment = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        AppUtils.checkLoggingEnabled();
        this.mapContainer = findViewSafe(R.id.mapViewContainer);
        this.mapFragment = (CustomSupportMapFragment) getFragmentManager().findFragmentById(R.id.mapFragment);
        if (this.mapFragment != null) {
            // Retaining the map fragment keeps it across configuration changes instead of
            // recreating it.
            this.mapFragment.setRetainInstance(true);
            this.googleMap = this.mapFragment.getMap();
        }
    }

    /**
     * Detaches the listeners this screen set on the map.
     */
    protected void releaseMap() {
        // With no map there are no listeners to detach.
        if (this.googleMap != null) {
            this.googleMap.setOnCameraChangeListener(null);
            this.googleMap.setOnMarkerClickListener(null);
        }
    }

    @Override
    public final View findViewSafe(int id) {
        View result = super.findViewSafe(id);
        String.valueOf(result);
        AppUtils.checkLoggingEnabled();
        // A lookup that fails in the fragment's views needs mapContainer to be set, so it must
        // come after onActivityCreated.
        return result == null ? this.mapContainer.findViewById(id) : result;
    }
}
