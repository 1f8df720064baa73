/*
 * Holds what DepositCheckPagerAdapter needs for each tab: the fragment class to build, its id, and
 * its arguments, which are always null.
 */
package com.banking.activities;

import android.os.Bundle;

final class TabInfo
{
    final Bundle args;
    final Class<?> clazz;
    final DepositCheckPagerAdapter owner;
    final int tabId;
    
    TabInfo(DepositCheckPagerAdapter depositcheckpageradapter, Class<?> class1, int i)
    {
        owner = depositcheckpageradapter;
        tabId = i;
        clazz = class1;
        args = null;
    }
}
