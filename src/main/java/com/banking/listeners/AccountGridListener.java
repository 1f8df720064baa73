package com.banking.listeners;

/**
 * Action bar listener: menu items, navigation index changes and action views.
 */
public interface AccountGridListener {
	public boolean onActionItemSelected(int id);

	public void onActionItemChanged(int id);

	public boolean onActionViewItemSelected(int id);
}
