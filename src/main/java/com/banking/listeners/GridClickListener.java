/*
 * Asks the implementer to start the screen described by an Intent.
 */
package com.banking.listeners;

import android.content.Intent;

public interface GridClickListener {
	public void startScreen(Intent intent);
}
