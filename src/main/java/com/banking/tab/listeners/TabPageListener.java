package com.banking.tab.listeners;

/**
 * The history pager host on tablets; told when only one account is paged.
 */
public interface TabPageListener {
	public void resetActionBar();
}
