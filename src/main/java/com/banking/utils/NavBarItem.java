/*
 * A navigation bar entry holding icon, selected-icon and title resource ids plus a position,
 * ordered by that position.
 */
package com.banking.utils;

public final class NavBarItem implements Comparable
{
	public int iconResId;
	public int selectedIconResId;
	public int titleResId;
	public int sortOrder;
	
	@Override
	public final int compareTo(Object another ) {
		// Orders by ascending sortOrder; equal sortOrder values are reported as greater in both
		// directions, so sorting relies on distinct values.
		NavBarItem obj2 = (NavBarItem) another;
		return (((sortOrder < obj2.sortOrder)) ? -1: 1);
	}
	
	public NavBarItem( int iconResId, int selectedIconResId, int titleResId, int sortOrdr )
	{
		super();
		
		this.iconResId = iconResId;
		this.selectedIconResId = selectedIconResId;
		this.titleResId = titleResId;
		this.sortOrder = sortOrdr;
		
	}
	
	/**
	 * Uses the same icon for the normal and selected states.
	 */
	public NavBarItem(int iconResId, int titleResId, int sortOrder) {
        this.iconResId = iconResId;
        this.selectedIconResId = iconResId;
        this.titleResId = titleResId;
        this.sortOrder = sortOrder;
    }
}
