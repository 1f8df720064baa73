/*
 * Single callback reporting the id of the clicked menu entry.
 */
package com.banking.listeners;

public interface MenuClickListener {
	public void onMenuClick(int id);
}
