package com.banking.listeners;

/**
 * Receives the results of the location service.
 */
public interface ActivityNavigator {
	public void onLocationTimeout();

	public void onLocationError(String errorMessage);

	public void onLocationUpdate(String latitude, String longitude);

	public void onLocationsLoaded();

	public void onUpdateRequired(String code);
}
