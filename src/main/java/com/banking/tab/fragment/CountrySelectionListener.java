/*
 * Reacts to a country pick on the add-channel screen. It enables the next button only for
 * CountryUtils.defaultCountry, then stores the pick in the static selectedCountry.
 */
package com.banking.tab.fragment;

import com.banking.tab.components.CountryListener;
import com.banking.utils.CountryUtils;

final class CountrySelectionListener implements CountryListener {

    CountrySelectionListener(MFAAddChannelFragmentTab tab) {
        this.tab = tab;
    }
    final MFAAddChannelFragmentTab tab;
    @Override
    public final void onCountrySelected(CountryUtils.Country country) {
        // the next button is enabled only for the default country
        if (!country.equals(CountryUtils.defaultCountry)) {

            tab.nextButton.setEnabled(false);
                
        } else {

            tab.nextButton.setEnabled(true);
                
        }

        // Stored whether or not the pick matches, so a non-default country is kept even while next
        // is disabled. A null country throws at equals before this line.
        MFAAddChannelFragmentTab.selectedCountry = country;
        
    }
}
