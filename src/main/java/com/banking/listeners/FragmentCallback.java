package com.banking.listeners;

/**
 * Host activity of the bill pay fragments: title, payee header and action views.
 */
public interface FragmentCallback {
	public void setCancelShowing(boolean visible);

	public void setShowAllVisible(boolean visible);

	public void onNoData();

	public void setScreenTitle(int resId);

	public void setHeader(String name, String number);
}
