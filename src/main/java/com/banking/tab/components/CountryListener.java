package com.banking.tab.components;

import com.banking.utils.CountryUtils;

/**
 * Told when the user picks a country.
 */
public interface CountryListener {
    public void onCountrySelected(CountryUtils.Country country);
}
