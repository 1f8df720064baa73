/*
 * Holds one snapshot overlay view and its starting screen position.
 */
package com.banking.tab.components;

import android.view.View;

final class FloatingView {
	
	final FlyingViewAnimator owner;
	
	View view;
	int x;
	int y;
	
	FloatingView(FlyingViewAnimator _owner) {
		this.owner = _owner;
	}
}
