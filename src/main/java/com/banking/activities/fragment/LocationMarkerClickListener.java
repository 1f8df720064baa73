package com.banking.activities.fragment;

final class LocationMarkerClickListener implements com.google.android.gms.maps.h {
    final LocationFragment fragment;

    LocationMarkerClickListener(LocationFragment locationFragment) {
        this.fragment = locationFragment;
    }

    @Override
    public final boolean a(com.google.android.gms.maps.model.d marker) {
        // Only markers whose a() text equals ATM, Branch or "ATM & Branch" (in any case) select a
        // row. A non-numeric or negative b() value is ignored. The method always returns true.
        if (marker.a().equalsIgnoreCase("ATM") || marker.a().equalsIgnoreCase("Branch") || marker.a().equalsIgnoreCase("ATM & Branch")) {
            int selectedItem = -1;
            try {
                selectedItem = Integer.parseInt(marker.b());
            } catch (Exception e) {
            }
            if (selectedItem >= 0) {
                this.fragment.selectLocation(selectedItem);
            }
        }
        return true;
    }
}
