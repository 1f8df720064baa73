/*
 * Click handler that opens Google Maps directions through an ACTION_VIEW intent, from the intent
 * coordinates to the location's coordinates.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

final class LocationDetailDirectionsListener implements View.OnClickListener {
    final LocationDetailFragment fragment;

    LocationDetailDirectionsListener(LocationDetailFragment locationDetailFragment) {
        this.fragment = locationDetailFragment;
    }

    @Override
    public final void onClick(View view) {
        // With start 40.1,-75.2 and destination 40.3,-75.0 the URI ends
        // "saddr=40.1,-75.2&daddr=40.3,-75.0"; with no app to handle it, startActivity throws
        // ActivityNotFoundException.
        this.fragment.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://maps.google.com/maps?saddr=" + this.fragment.intentLatitude + "," + this.fragment.intentLongitude + "&daddr=" + this.fragment.latitude + "," + this.fragment.longitude)));
    }
}
