package com.banking.listeners;

/**
 * Told which action view was selected.
 */
public interface ActionListener {
	public void onActionSelected(int id);
}
