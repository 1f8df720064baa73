/*
 * onClick does nothing; CompoundButton's own click handling toggles the switch, and registering
 * this listener makes the view clickable.
 */
package com.banking.components;

import android.view.View;

final class SwitchClickListener implements View.OnClickListener {

	final Switch switchView;
	
	SwitchClickListener(Switch switchView) {
		this.switchView = switchView;
	}
	
	@Override
	public final void onClick(View v) {
	}

}
