package com.banking.tab.fragment;

import com.banking.activities.fragment.LocationFragment;

/**
 * Tablet locations screen: the map and list screen, switched between its two views by message.
 */
public class LocationTabFragment extends LocationFragment {

    /**
     * Shows the map for 0 and the list for any other value.
     */
    public void changeView(int view) {
        if ((view != 0) != isListMode()) {
            toggleListMode();
        }
    }
}
