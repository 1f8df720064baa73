/*
 * Groups menu items into two sections, each holding the string resource for its heading.
 */
package com.banking.utils;

import com.ifs.banking.fiid1140.R;

public enum NavigationSection {

    ACCOUNTS(R.string.navigation_section_accounts),
    ADDITIONAL_SERVICES(R.string.navigation_section_additional);

    public int titleRes;

    private NavigationSection(int res) {
        titleRes = res;
    }
}
