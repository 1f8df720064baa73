/*
 * Supplies the nav items shown in the slider. A static block fills one shared list with the
 * accounts, transfers, bill pay and more items, in that order. getTabs hands out that same list
 * after removing bill pay when the app's bill_pay_enabled flag is off.
 */
package com.banking.tab.components.slider;

import com.banking.utils.AppUtils;
import com.banking.utils.NavBarItem;
import com.banking.utils.NavBarManager;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Returns the entire list of pages so they might be displayed in the slider.
 * 
 */
public final class SliderTabList extends NavBarManager {

    protected final static NavBarItem accountsTab =
        new NavBarItem(R.drawable.icons_acc_72_tab,
            R.string.NavBarTitle_Accounts, 1);

    protected final static NavBarItem transfersTab =
        new NavBarItem(R.drawable.icons_tra_72_tab,
            R.string.NavBarTitle_Transfers, 2);

    protected final static NavBarItem billPayTab =
        new NavBarItem(R.drawable.icons_bil_72_tab,
            R.string.tab_NavBarTitle_PayBills, 3);

    protected final static NavBarItem depositTab =
        new NavBarItem(R.drawable.icon_drawer_check_tab,
            R.string.NavBarTitle_deposit, 4);

    protected final static NavBarItem offersTab =
        new NavBarItem(R.drawable.icon_pr_72_tab,
            R.string.NavBarTitle_Offers, 5);

    protected final static NavBarItem moreTab =
        new NavBarItem(R.drawable.icons_con_72_tab,
            R.string.NavBarTitle_More, 10);

    /**
     * Static and shared by every caller, so changes made through getTabs, or by a caller holding
     * the returned list, are seen by all later callers.
     */
    protected static List<NavBarItem> tabs = new ArrayList<NavBarItem>();
    static {
        tabs.add(accountsTab);
        tabs.add(transfersTab);
        tabs.add(billPayTab);
        tabs.add(moreTab);
    }

    public static List<NavBarItem> getTabs() {
        // The removal acts on the shared list itself, so once bill pay is off it stays gone for
        // the rest of the process; calling again is harmless because removing an absent item
        // leaves the list unchanged.
        if (!AppUtils.getBooleanResource(R.bool.bill_pay_enabled)) {
            tabs.remove(billPayTab);
        }
        return tabs;
    }

}
