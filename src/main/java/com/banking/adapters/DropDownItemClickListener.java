/*
 * Handles a tap on a drop-down row: it marks the owner adapter as user-selected, passes the row's
 * Integer tag (its position) to the owner's listener, then forwards the click to the enclosing
 * ListView.
 */
package com.banking.adapters;

import android.view.View;
import android.widget.ListView;

final class DropDownItemClickListener implements View.OnClickListener {
	final DropDownAdapter owner;

	DropDownItemClickListener(DropDownAdapter owner) {
		this.owner = owner;
	}

	/** 
	 * {@inheritDoc}
	 *
	 */
	public final void onClick(View arg0) {
		owner.hasUserSelection = true;
		owner.listener.onItemSelected((Integer)arg0.getTag());
		((ListView)arg0.getParent()).performItemClick(null, (Integer)arg0.getTag(), arg0.getId());
	}
}
