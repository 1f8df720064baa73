/*
 * Looks up nearby bank locations, either for an address search passed in a "bundle" extra or for
 * the device position. The position path subscribes LocationUpdateListener to the network and GPS
 * providers and arms a 30-second Timer with LocationTimeoutTask. Each lookup is registered in
 * AppState and run by NetworkService. onResponse merges ATM and Branch entries that share
 * coordinates and reports to AppState.navigator. When no navigator is set, it stores a
 * LocationStatusDataContainer instead, with status 1001 for timeout, 1002 for error and 1003 for
 * loaded. The service stops itself after a load, an error or a timeout.
 */
package com.banking.services;

import android.app.Service;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;

import com.banking.listeners.ActivityNavigator;
import com.banking.listeners.ResponseListener;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.LocationDataContainer;
import com.banking.model.datacontainer.LocationStatusDataContainer;
import com.banking.model.datacontainer.location.Locations;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.LocationDetailInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.SessionManager;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

public class LocationService extends Service implements ResponseListener {

	LocationManager locationManager;
	
	/**
	 * Coordinates from the last requestLocations call; they start at 0.0, which
	 * sendLocationToListener treats as no fix.
	 */
	double latitude;
	double longitude;

	LocationUpdateListener locationListener = new LocationUpdateListener(this);
	
	/**
	 * clearTimer only drops this reference; dropping it does not cancel a scheduled Timer.
	 */
	Timer timeoutTimer = null;
	Handler handler = new LocationTimeoutHandler(this);
	
	private Bundle searchBundle;

	// Requests the locations near the given coordinates.
	void requestLocations(double lat, double lng) {
		// Coordinates go into the request as text via String.valueOf, e.g. 40.5 becomes "40.5",
		// and are kept in fields for later status reports.
		LocationDetailInfoObj infoObj = new LocationDetailInfoObj();
		infoObj.setLatitude(String.valueOf(lat));
		infoObj.setLongitude(String.valueOf(lng));
		infoObj.setFiid(AppUtils.getStringResource(R.string.fiid));
		latitude = lat;
		longitude = lng;
		submitRequest(infoObj);
	}

	// Reports that no location could be established in time.
	void reportTimeout() {
		// Without a navigator the timeout is recorded as status 1001 with no message; the service
		// stops in either case.
		ActivityNavigator activityNavigator = AppState.getInstance().navigator;
		if (activityNavigator != null) {
			activityNavigator.onLocationTimeout();
		}
		else {
			publishStatus(1001, null);
		}
		stopSelf();
	}

	void clearTimer() {
		timeoutTimer = null;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	
	@Override
	public void onStart(Intent intent, int startId) {
	  super.onStart(intent, startId);
	  handleStartIntent(intent);

	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// Calls handleStartIntent directly without super, so the overridden onStart is not reached
		// through the default implementation; 0 is START_STICKY_COMPATIBILITY.
		handleStartIntent(intent);
		return 0;
	}

	private void handleStartIntent(Intent intent) {
		// The search path skips the location providers and the timer; without a "search" string
		// the request carries only the fiid.
		if (intent.hasExtra("bundle")) {
			searchBundle = (Bundle) intent.getBundleExtra("bundle");
			
			BaseInfoObj infoObj = new LocationDetailInfoObj();
			((LocationDetailInfoObj) infoObj).setFiid(AppUtils.getStringResource(R.string.fiid));
			String search = (String) searchBundle.get("search");
			if (search != null) {
				((LocationDetailInfoObj) infoObj).setAddressLine(search);
			}
			submitRequest(infoObj);
			return;
		}

		locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

		boolean isGPSProviderEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
		boolean isNetworkProviderEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);

		// Either network or gps provider is needed to establish location
		if (! (isGPSProviderEnabled || isNetworkProviderEnabled)) {
			// Neither network nor gpsProvider are enabled - report error.
			reportError(AppUtils.getStringResource(R.string.AlertMessage_Locator_LocationNotAvailable));
			return;
		}
		
		// Both providers may be registered to the same listener, each with a 10000 ms minimum
		// interval and a 0 m minimum distance.
		if (isNetworkProviderEnabled) {
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 10000L, 0.0F, locationListener);
		}
		if (isGPSProviderEnabled) {
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 10000L, 0.0F, locationListener);
			
		}
		// One-shot task firing 30000 ms after the providers are registered.
		timeoutTimer = new Timer();
		timeoutTimer.schedule(new LocationTimeoutTask(this), 30000L);
	}

	/**
	 * Overwrites AppState.pendingRequest and restarts the session idle timer, so a lookup counts
	 * as user activity; registration precedes starting NetworkService, which receives only the
	 * request id.
	 */
	private void submitRequest(BaseInfoObj infoObj) {
		AppState appState = AppState.getInstance();
		appState.pendingRequest = infoObj.getRequestType();
		appState.putInfoObj(infoObj, infoObj.getRequestId());
		appState.putResponse(infoObj.getRequestId(), this);
		SessionManager sessionManager = SessionManager.getInstance();
		sessionManager.resetIdleTime();
		sessionManager.restartTimer();
		
		Intent intent = new Intent(getApplicationContext(), NetworkService.class);
		intent.putExtra("requestId", infoObj.getRequestId());
		startService(intent);
	}

	/**
	 * With a navigator, known coordinates are pushed before the error; without one the error is
	 * stored as status 1002.
	 */
	private void reportError(String errorMessage) {
		ActivityNavigator activityNavigator = AppState.getInstance().navigator;
		if (activityNavigator != null) {
			sendLocationToListener();
			activityNavigator.onLocationError(errorMessage);
		}
		else {
			publishStatus(1002, errorMessage);
		}
		stopSelf();
	}
	
	/**
	 * Appends discarded entries missing from the preserved list, in place and in order, e.g.
	 * preserved [Deposit] plus discarded [Deposit, Cash] gives [Deposit, Cash].
	 */
	private static void mergeServices(List<String> serviceListPreserved, List<String> serviceListDiscarded) {
		for(String currentServices: serviceListDiscarded) {
			if(!serviceListPreserved.contains(currentServices)) {
				serviceListPreserved.add(currentServices);
			}
		}
	}
	
	private void publishStatus(int status, String message) {
		LocationStatusDataContainer locationStatusDataContainer = new LocationStatusDataContainer();
		locationStatusDataContainer.setLocationErrorMessage(message);
		locationStatusDataContainer.setLocationRetrivalStatus(status);
		locationStatusDataContainer.setLatitude(latitude);
		locationStatusDataContainer.setLongitude(longitude);
		AppState.getInstance().putDataContainer(locationStatusDataContainer);
	}

	private void sendLocationToListener() {
		ActivityNavigator activityNavigator = AppState.getInstance().navigator;
		if (activityNavigator != null) {
			// Sends nothing if either coordinate is exactly 0.0, the initial value.
			if (latitude != 0.0 && longitude != 0.0) {
				activityNavigator.onLocationUpdate(latitude + "", longitude + "");
			}
		}
	}

	@Override
	public final void onResponse(Message msg) {
		switch (msg.arg1) {
		case 2002: {
			LocationDataContainer container = (LocationDataContainer) AppState.getInstance().getDataContainer(LocationDataContainer.class.getName());
			List<Locations> mergedLocationList = new ArrayList<Locations>();
			if (container != null && container.getList() != null) {
				List<Locations> locationList = container.getList();
				int count = locationList.size();
			    
				// Only neighbouring entries are compared, with coordinates matched as
				// case-insensitive strings, so "40.10" and "40.1" differ. For an ATM and a Branch
				// at one spot, the Branch entry is kept, relabelled "ATM & Branch" and given the
				// ATM's services, and i++ skips its partner. For example, [ATM@A, Branch@A, ATM@B]
				// becomes [ATM & Branch@A, ATM@B].
				for(int i=0;i<count;i++) {
					Locations currentLocation = locationList.get(i);
					Locations nextLocation = null;
					if (i < (count-1)) {
						nextLocation = locationList.get(i+1);
					} 
					if (nextLocation != null && currentLocation.getlatitude().equalsIgnoreCase(nextLocation.getlatitude()) && currentLocation.getlongitude().equalsIgnoreCase(nextLocation.getlongitude())) {
						if (currentLocation.getLocationType().equalsIgnoreCase("ATM") && nextLocation.getLocationType().equalsIgnoreCase("Branch")) {
							nextLocation.setLocationType("ATM & Branch");
							mergeServices(nextLocation.getServices(), currentLocation.getServices());
							mergedLocationList.add(nextLocation);
							i++;
						} 
						else if (currentLocation.getLocationType().equalsIgnoreCase("Branch") && nextLocation.getLocationType().equalsIgnoreCase("ATM")) {
							currentLocation.setLocationType("ATM & Branch");
							mergeServices(currentLocation.getServices(), nextLocation.getServices());
							mergedLocationList.add(currentLocation);
							i++;
						}
						else {
							mergedLocationList.add(currentLocation);
						}
					} else {
						mergedLocationList.add(currentLocation);
					}
				}
				// The container's list is replaced by the merged one; if the container or its list
				// is null, the load is still reported.
				container.setListLocationList(mergedLocationList);
			}
			ActivityNavigator activityNavigator = AppState.getInstance().navigator;
			if (activityNavigator != null) {
				activityNavigator.onLocationsLoaded();
			}
			else {
				publishStatus(1003, null);
			}
			stopSelf();
			break;
		}
		default:		
			switch (msg.arg1) {
			case 2008:
				// Error details for a 2008 reply are looked up by the arg2 code.
				ErrorDataContainer errorDataContainer = AppState.getInstance().getErrorContainer(msg.arg2);
				if (errorDataContainer != null && errorDataContainer.getErrorCode() != null) {
					// User errors with the app or OS update code ask the navigator for an update,
					// or store status 1002; other user errors go through reportError.
					if (errorDataContainer.getErrorType().equalsIgnoreCase("USER_ERROR")) {
						if (errorDataContainer.getErrorCode().equals(getResources().getString(R.string.app_update_error_code)) || errorDataContainer.getErrorCode().equals(getResources().getString(R.string.os_update_error_code))) {
							final String errorMessage = (AppState.getInstance().getErrorContainer(msg.arg2).getErrorMessage());
							final String code = errorDataContainer.getErrorCode();
							ActivityNavigator activityNavigator = AppState.getInstance().navigator;
							if (activityNavigator != null) {
								sendLocationToListener();
								activityNavigator.onUpdateRequired(code);
							}
							else {
								publishStatus(1002, errorMessage);
							}
							stopSelf();
						}
						else {
							reportError(AppState.getInstance().getErrorContainer(msg.arg2).getErrorMessage());
						}
					}
					else if (AppUtils.isSystemErrorMessage(errorDataContainer.getErrorCode())) {
						reportError(errorDataContainer.getErrorMessage());
					} 
					else {
						reportError(AppUtils.getStringResource(R.string.AlertMessage_BackendServerError));
					}
				} 
				else {
					reportError(AppUtils.getStringResource(R.string.AlertMessage_BackendServerError));
				}
				break;
			// Codes 2004 and 2016 share the Network_Error text; any arg1 not listed leaves the
			// service running.
			case 2007:
				reportError(AppUtils.getStringResource(R.string.AlertMessage_NetworkError));
				break;
			case 2004:
			case 2016:
				reportError(AppUtils.getStringResource(R.string.Network_Error));
				break;
			}
		}	
	}

}
