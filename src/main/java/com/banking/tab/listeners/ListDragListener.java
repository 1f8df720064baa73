package com.banking.tab.listeners;

import android.view.View;

/**
 * Told about a drag of an account: its start, each move and its drop. The view passed is the
 * picture being dragged; x and y are its screen position.
 */
public interface ListDragListener {
	/**
	 * The drag of the item at position started; returns the position to report for it.
	 */
	public Integer onDragStarted(View view, int position);

	/**
	 * The dragged picture moved.
	 */
	public void onItemClicked(View view, int position);

	/**
	 * Dropped outside any list row.
	 */
	public void onDropped(View view, int x, int y);

	/**
	 * Dropped; target is the row the drag started from, at position.
	 */
	public void onDroppedOnView(View view, int x, int y, View target, int position);
}
