package com.banking.utils;

/**
 * Keyboard Visibility Listener which can detect when the keyboard is visible or
 * is hidden
 * 
 */
public interface KeyboardVisibilityListener {
	/**
	 * Called once per show or hide transition, not on every layout pass.
	 */
	void onKeyboardShown();

	void onKeyboardHidden();
}
