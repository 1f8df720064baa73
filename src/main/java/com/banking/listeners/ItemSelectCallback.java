/*
 * Single callback reporting the position of the selected item.
 */
package com.banking.listeners;

public interface ItemSelectCallback {
	public void onItemSelected(int position);
}
