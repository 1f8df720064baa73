/*
 * Bundles an action bar wrapper with its expanded and visible flags and the callback registered
 * for it.
 */
package com.banking.components;

import com.banking.listeners.ActionBarCallback;

public final class ActionBarState {
    
	final ActionBarWrapper actionBar;
	public boolean expanded;
    public boolean visible;
    public ActionBarCallback callback;
	
	public ActionBarState(ActionBarWrapper actionBar) {
		this.actionBar = actionBar;
	}
    
}
