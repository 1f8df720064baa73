package com.banking.activities.fragment;

final class LocationMarkerClickListener implements com.google.android.gms.maps.GoogleMap.OnMarkerClickListener {
    final LocationFragment fragment;

    LocationMarkerClickListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    @Override
    public final boolean onMarkerClick(com.google.android.gms.maps.model.Marker marker) {
        // Only markers whose title equals ATM, Branch or "ATM & Branch" (in any case) select a
        // row. A non-numeric or negative snippet is ignored. The method always returns true.
        if (marker.getTitle().equalsIgnoreCase("ATM") || marker.getTitle().equalsIgnoreCase("Branch") || marker.getTitle().equalsIgnoreCase("ATM & Branch")) {
            int selectedItem = -1;
            try {
                selectedItem = Integer.parseInt(marker.getSnippet());
            } catch (Exception e) {
            }
            if (selectedItem >= 0) {
                this.fragment.selectLocation(selectedItem);
            }
        }
        return true;
    }
}
