/*
 * Single click callback receiving the Android View that was clicked.
 */
package com.banking.listeners;

import android.view.View;

public interface ViewClickListener {
	public void onClick(View view);
}
