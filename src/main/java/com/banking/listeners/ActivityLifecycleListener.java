package com.banking.listeners;

/**
 * Activity hooks a fragment may trigger.
 */
public interface ActivityLifecycleListener {
	public void markSkipResume();

	public void applyFadeTransition();

	public void onBackPressedByFragments();
}
