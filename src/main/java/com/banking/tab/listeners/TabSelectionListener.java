package com.banking.tab.listeners;

/**
 * The accounts host on tablets: shows or hides the list/grid filter in the action bar.
 */
public interface TabSelectionListener {
	public void setActionViewVisible(boolean visible);
}
