/*
 * Runnable that selects the given location row on the fragment when it runs, so a selection can be
 * posted for later.
 */
package com.banking.activities.fragment;

final class LocationRunnable implements Runnable {
    final LocationFragment fragment;
    final int row;

    LocationRunnable(LocationFragment locationFragment, int i) {
        this.fragment = locationFragment;
        this.row = i;
    }

    @Override
    public final void run() {
        this.fragment.selectLocation(this.row);
    }
}
