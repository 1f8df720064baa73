/*
 * Builds, caches and serves the app's navigation bar entries. rebuildItems copies the fixed list
 * of nine items, drops those whose feature is off (and the locator when there is no connectivity),
 * sorts the rest by sortOrder, and stores their count plus two copies padded with emptyItem to a
 * multiple of three. getNavItems and getPaddedNavItems build lazily on first use and return the
 * cached lists until rebuildItems runs again. getPageCount reads the count from the last rebuild.
 */
package com.banking.utils;

import com.di.mobilesdk.network.ConnectivityCheck;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NavBarManager
{
	private static List<NavBarItem> navItems = null;
	private static List<NavBarItem> navItemsArray = null;
	private static List<NavBarItem> overflowItems = null;
	private static List<NavBarItem> extraItems = null;
	
	
	/**
	 * Count of real items from the last rebuild, before padding; 0 until rebuildItems runs.
	 */
	private static int visibleCount;
	
	private final static NavBarItem accountsItem = new NavBarItem(R.drawable.icon_accounts, R.drawable.icon_accounts, R.string.NavBarTitle_Accounts, 1);
	private final static NavBarItem transfersItem = new NavBarItem(R.drawable.icon_transfers, R.drawable.icon_transfers, R.string.NavBarTitle_Transfers, 2);
	private final static NavBarItem payBillsItem = new NavBarItem(R.drawable.icon_billpay, R.drawable.icon_bills, R.string.NavBarTitle_PayBills, 3);
	private final static NavBarItem depositItem = new NavBarItem(R.drawable.icon_check_dp, R.drawable.icon_check_dp, R.string.NavBarTitle_deposit, 4);
	private final static NavBarItem p2pItem = new NavBarItem(R.drawable.icon_p2p, R.drawable.icon_p2p, R.string.NavBarTitle_P2P, 5);
	private final static NavBarItem offersItem = new NavBarItem(R.drawable.icon_pr, R.drawable.icon_pr, R.string.NavBarTitle_Offers, 6); 
	
	private final static NavBarItem locatorItem = new NavBarItem(R.drawable.icon_location, R.drawable.icon_location, R.string.NavBarTitle_Locator, 7);
	private final static NavBarItem contactItem = new NavBarItem(R.drawable.icon_more, R.drawable.icon_more, R.string.NavBarTitle_ContactUs, 8);
	private final static NavBarItem websiteItem = new NavBarItem(R.drawable.icon_web, R.drawable.icon_web, R.string.NavBarTitle_Website, 9);
	private final static NavBarItem logonItem = new NavBarItem(R.drawable.icon_log, R.drawable.icon_log, R.string.NavBarTitle_Logon, 10);
	
	/**
	 * Filler used for padding; its -1 sortOrder never takes part in sorting, because padding is
	 * added after the sort.
	 */
	public final static NavBarItem emptyItem = new NavBarItem(R.drawable.icon_no_item, R.drawable.icon_no_item, R.string.noitem, -1);

    /**
     * Master list filled by the static block; rebuildItems works on a copy, so removals never
     * alter it.
     */
    private static List<NavBarItem> allItems = new ArrayList<>();
	
    static {
        allItems.add(accountsItem);
        allItems.add(transfersItem);
        allItems.add(payBillsItem);
        allItems.add(depositItem);
        allItems.add(p2pItem);
        allItems.add(offersItem);
        allItems.add(locatorItem);
        allItems.add(contactItem);
        allItems.add(websiteItem);
    }

    public static void rebuildItems() {
        final boolean billPayEnabled = AppUtils.getBooleanResource(R.bool.bill_pay_enabled);
        final boolean websiteEnabled = AppUtils.getBooleanResource(R.bool.default_website_enabled);
        final boolean depositEnabled = AppUtils.getBooleanResource(R.bool.deposit_enabled);
        final boolean p2pEnabled = AppUtils.isP2PEnabled();
        final boolean rewardsEnabled = AppUtils.hasActivePurchaseRewards();

        final List<NavBarItem> sortedItems = new ArrayList<>(allItems);
        // Flags and connectivity are read anew on every rebuild, so calling rebuildItems after a
        // settings or network change reflects the new state.
        if (!ConnectivityCheck.isConnected())
            sortedItems.remove(locatorItem);
        if (!billPayEnabled)
            sortedItems.remove(payBillsItem);
        if (!websiteEnabled)
            sortedItems.remove(websiteItem);
        if (!rewardsEnabled)
            sortedItems.remove(offersItem);

        if (!depositEnabled)
            sortedItems.remove(depositItem);
        
        if (!p2pEnabled)
            sortedItems.remove(p2pItem);

        // Sorts through NavBarItem.compareTo; the static items have distinct orders 1 to 9, so the
        // result follows those numbers.
        Collections.sort(sortedItems);

        // Recorded before padding, so page counting sees only real items.
        visibleCount = sortedItems.size();

        buildPaddedList(sortedItems);
        buildPaddedArray(sortedItems.toArray());

    }
	
	private static void buildPaddedArray(Object[] allNavItems)
	{
		navItemsArray = new ArrayList<NavBarItem>();
		
		for(int i=0;i< allNavItems.length;i++)
		{
			NavBarItem item  = (NavBarItem)allNavItems[i];
			navItemsArray.add(item);
			
		}
		
		
		// For example, 7 items: 7 % 3 = 1, so 2 fillers make 9; 6 items get no fillers.
		int fillerCount = (allNavItems.length %3 !=0)?  ( 3-(allNavItems.length %3)) : 0;
		
		for(int i=0;i<fillerCount;i++)
		{
			navItemsArray.add(emptyItem);
		}
		
	}
	
	private static void buildPaddedList(List<NavBarItem> allNavItems)
	{
		navItems = new ArrayList<NavBarItem>();
		
		int fillerCount = (allNavItems.size() %3 !=0)?  ( 3-(allNavItems.size() %3)) : 0;
		
		for(int i=0;i< allNavItems.size();i++)
		{
			navItems.add( allNavItems.get(i));
		}
		
		System.err.println("!@# filler count = " + fillerCount + " -- -" + allNavItems.size());
		
		for(int i=0;i<fillerCount;i++)
		{
			navItems.add(emptyItem);
		}
		
	}
	
	/**
	 * rebuildItems assigns a new list, so a reference kept from an earlier call keeps the old
	 * contents.
	 */
	public static List<NavBarItem> getNavItems()
	{	
		if ( navItems == null )
			rebuildItems();
		
		return navItems;
	}
	
	public static List<NavBarItem> getPaddedNavItems()
	{	
		if ( navItemsArray == null )
			rebuildItems();
		
		return navItemsArray;
	}
	
	public static List<NavBarItem> getOverflowItems(){
		return overflowItems;
	}
	public static List<NavBarItem> getExtraItems(){
		return extraItems;
	}
	
	public static int getPageCount()
	{
		// visibleCount / 3 is integer division, so ceil gets a whole number, and the remainder
		// check adds a page for a partial row. For example, 7 items: 7 / 3 = 2, remainder 1,
		// giving 3 pages; 6 items give 2.
		double pageCount = Math.ceil( visibleCount / 3 );
		boolean extraElms = (  (visibleCount %3) > 0 );
		
		if ( extraElms )
			pageCount++;
		return (int) pageCount;
	}
}
