package com.banking.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.hardware.Camera;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.ContextThemeWrapper;

import com.ifs.banking.fiid1140.R;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Method;
import java.util.UUID;

/**
 * Collection of device information.
 * 
 */
public final class DeviceUtils {

	/**
	 * Null until hasTelephony first runs a full check, then the cached answer.
	 */
	private static Boolean cachedTelephony;
	
	/*
	 * Screens sized large or above are treated as tablets.
	 */
    private static boolean amazonDevice = false;
    private static boolean tabletLayout = false;
    private static boolean drsOverride = false;
    
    private static boolean kindleFlag = false;

	public static boolean drsEnabled = false;
	public static boolean debugFlag = false;
    public static int screenLayoutSize = 1;
    public static boolean rootedFlag = false;
    public static String googleServicesPackage = "com.google.android.gsf";
    /**
     * -1 means not yet detected, 0 means Amazon and 1 means not Amazon.
     */
    private static byte amazonDeviceCache = (byte) -1;
	/*
	 * Per platform data about the result of the DRS service query.
	 */
	/**
	 * Whether the app is in tablet mode, taking into account the DRS response, if available.
	 * 
	 * @return Whether the app is in tablet mode.
	 */
	public static boolean isDrsTablet() {
		// The override forces phone mode whatever the stored DRS response says.
		if(drsOverride){
			return false;
		}
		
		// A stored DRS answer wins. Otherwise tabletLayout is used, which stays false until
		// isTabletLayout has run with no stored response.
		if (PreferenceStore.getBoolean("drsResponse")) {
			return PreferenceStore.getBoolean("tabletDrs");
		}
		else
			return tabletLayout;
	}
    
    /**
     * Check if the device has an extra large screen. No assumption about phone vs tablet.
     * 
     * @param context The context to query from.
     * @return Whether the screen is considered to be extra large.
     */
    public static boolean isXLargeScreen(final Context context) {
    	boolean result = false;

    	Configuration config = context.getResources().getConfiguration();
    	
    	// The mask isolates the size bits. Large screens do not count here, only xlarge.
    	if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
    	{
    		result = true;
    	}
             
        return result;
	}
    
    /**
     * Large and xlarge screens count as tablets. When no DRS response is stored, this also records
     * tabletLayout for isDrsTablet.
     */
    public static boolean isTabletLayout(final Context context) {
    	
    	//check screen size to determine tablet layout
    	boolean result = false;
    	
    	//a stored DRS response takes precedence over the screen size
    	if (PreferenceStore.getBoolean("drsResponse")) {
    		result =  PreferenceStore.getBoolean("tabletDrs");
    	} 
    	else{

	    	Configuration config = context.getResources().getConfiguration();
	    	
	    	if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_XLARGE)
	    	{
	    		result = true;
	    		tabletLayout = result;

	    	}else if((config.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
	    	{
	    		result = true;
	    		tabletLayout = result;
	    	}else
	    	{
	    		result = false;
	    		tabletLayout = result;
	    	}
	    	result = tabletLayout;
    	}
    	return result;
    }

	/**
	 * Check if the device is an Amazon device. The result is computed once and cached.
	 * @return Whether the device is considered to be a Kindle or Amazon device
	 */
	public static boolean isAmazonDeviceCached() {
		// Detection runs only once per process. Later calls read the cache.
		if (amazonDeviceCache == (byte) -1) {
			// Encoding is inverted: detection true is stored as 0.
			amazonDeviceCache = (byte) (detectAmazonDevice() ? 0 : 1);
		}
		return amazonDeviceCache != 0 ? false : true;
	}

	/**
	 * Determines if the current device is a KindleFire
	 * @return boolean true if current device can be identified as a Kindle Fire 
	 */
	public static boolean isKindleFire() {
		
		//check if amazon device
		boolean isAmazon = false;		
		String manufacturer = Build.MANUFACTURER;
		
		//check if Kindle Fire
		boolean isKindle = false;
		String model = Build.MODEL;
		// Only the exact model "KFJWI" matches.
		if(model !=null && model.contentEquals("KFJWI")){
			isKindle = true;
		}

		// amazonDevice is set only by detectAmazonDevice, so this stays false until detection has
		// run.
		if(amazonDevice && isKindle){
			isAmazon = true;
		}
		
		return isAmazon;
	}

	/**
	 * @return Whether the device is an Amazon device
	 */
	public static boolean detectAmazonDevice() {
		boolean result = false;
		String manufacturer = Build.MANUFACTURER;	
		
		// Exact, case-sensitive match on "Amazon". It also records the result in amazonDevice.
		if(manufacturer.contentEquals("Amazon"))
		{
			amazonDevice = true;
			result = true;
		}
		else
		{
			amazonDevice = false;
			result = false;
		}
		
		return result;
	}

	/**
	 * Returns the last detection result without detecting again.
	 */
	public static boolean isAmazonDevice() {
		return amazonDevice;
	}
	
	public static boolean hasCamera() {
		boolean hasCamera = false;
		
		try{
			// A missing feature or any lookup failure means no camera.
			hasCamera = AppUtils.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA);
		} catch (Exception ex){
			hasCamera = false;
		}
		
		//try to get camera
	    if (hasCamera) {
	        try {
	            // Opening confirms the camera is usable. Camera.open() gives null when there is no
	            // back-facing camera, and throws RuntimeException when it cannot connect, so a
	            // busy camera reports false.
	            Camera c = Camera.open();
	            if (c == null) {
	                hasCamera = false;
	            } else {
	                // Released at once so the camera stays free for other users.
	                c.release();
	                hasCamera = true;
	            }
	        } catch (RuntimeException e) {
	        	hasCamera = false;
	        }
	    }		
		
        return hasCamera;
    }

	/**
	 * Check whether the device has telephony capabilities.
	 */
	public static boolean hasTelephony() {
		if (cachedTelephony == null){
	
			TelephonyManager tm = (TelephonyManager)AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
			if (tm == null) {
				
				cachedTelephony = Boolean.FALSE;
				return cachedTelephony;
			}
	
			// API levels below 5 are assumed to have telephony without a feature check.
			if (Build.VERSION.SDK_INT < 5) {
				cachedTelephony = Boolean.TRUE;
				return cachedTelephony;
			}
	
			PackageManager pm = AppUtils.getContext().getPackageManager();
			if (pm == null) {
				// Not cached, so the next call tries again.
				return false;
			}
	
			try {
				// Reflection lookup. Any failure caches false.
				Method method = pm.getClass().getMethod("hasSystemFeature", new Class[] {String.class});
				Object retVal = method.invoke(pm, new String(PackageManager.FEATURE_TELEPHONY));
				if (retVal instanceof Boolean){
					cachedTelephony = ((Boolean) retVal).booleanValue();
				}	
				else{
					cachedTelephony = Boolean.FALSE;	
				}
			}
			catch (Exception ex) {
				cachedTelephony = Boolean.FALSE;
			}
		}
		
		return cachedTelephony;
	}

	/**
	 * Indicates the Android id for the device
	 * @return String representation of the Android ID
	 */
	public static String getAndroidId()
	{
	    String androidId = Settings.Secure.getString(AppUtils.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
	    
	    // ANDROID_ID can be null; a fixed placeholder is used instead.
	    if (androidId == null) {
	    	androidId = "DEFAULTDEVICEID";
	    }
	    
	    return androidId;
	}
	
	/*
	 * Indicates an identifier for the device
	 * @return String representation of the device identifier
	 */
	public static String getDeviceUuid() 
	{
		// Tries the telephony device id first, then the Android id. Each is turned into a
		// name-based (MD5) UUID from its UTF-8 bytes, so the same input always gives the same
		// UUID.
		UUID deviceUuid = null;
	    final String tmDevice;
	    final String androidId;
	    String appCode; 
	    
	    final TelephonyManager tm = (TelephonyManager) AppUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
	
	    tmDevice = tm.getDeviceId();
	
	    if (tmDevice != null) {
	    	try{
	    		deviceUuid = UUID.nameUUIDFromBytes(tmDevice.getBytes("utf8"));
	    	} catch (UnsupportedEncodingException ex) {
	    		deviceUuid = null;
	    	}
	    }
	    if (deviceUuid == null){
	    	androidId = DeviceUtils.getAndroidId();
	    	// getAndroidId substitutes a constant for null. Devices without an ANDROID_ID
	    	// therefore all share the UUID of that constant.
	    	if (androidId != null){
		    	try{
		    		deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8"));
		    	} catch (UnsupportedEncodingException ex) {
		    		deviceUuid = null;
		    	}
	    	}
	    }
	    
	    if(deviceUuid != null)
	    	appCode = deviceUuid.toString();
	    else
	    	appCode = "DEFAULTDEVICEID";

	    return appCode;
	}
	
	public static void setDrsOverride(boolean drsOverride) {
		DeviceUtils.drsOverride = drsOverride;
	}

	/**
	 * Create an alternate context to wrap through <code>Activity#getTheme</code>.
	 * 
	 * @param context The activity to wrap theme resources for.
	 * @return In the case of not having the system return the activity themed for the host OS, a modified context,
	 * 		otherwise what was provied.
	 */
	public static Context wrapForLegacyDialog(final Context context) {
		/* if we're pre-holo do _something_ - otherwise just give it back */
		return (android.os.Build.VERSION_CODES.HONEYCOMB > Build.VERSION.SDK_INT)
			? new ContextThemeWrapper(context, R.style.AB_LightDialogStyle)
			: context;
	}

	/**
	 * Returns the dialog alert icon for the running platform, the holo light one from Honeycomb on.
	 * 
	 * @return A drawable resource id.
	 */
	public static int getAlertIconRes() {
		// Pre-Honeycomb platforms get the classic icon, later ones the holo light icon.
		return android.os.Build.VERSION_CODES.HONEYCOMB > Build.VERSION.SDK_INT
			? R.drawable.icon_dialog_alert
			: R.drawable.icon_dialog_alert_holo_light;
	}

	/**
	 * Whether the current platform is Honeycomb (API 11) or later.
	 * 
	 * @return Whether the currently running OS is Honeycomb or later.
	 */
	public static boolean isHoneycombOrLater() {
		// HONEYCOMB is API 11.
		return Build.VERSION_CODES.HONEYCOMB <= Build.VERSION.SDK_INT;
	}

	/**
	 * Checks if the platform is newer than API 14
	 */
	public static boolean isIcsOrLater(){
		// Strictly greater, so API 14 itself returns false and API 15 is the first that returns
		// true.
		return Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}

	/**
	 * Whether the current platform is older than Honeycomb.
	 * 
	 * @return Whether the currently running OS is older than Honeycomb.
	 * @see #isHoneycombOrLater()
	 */
	public static boolean isPreHoneycomb() {
		return !isHoneycombOrLater();
	}
	
	/**
	 * Stores whether a DRS response has been received.
	 */
	public static void setDrsResponse(boolean value) {
		// Read by isDrsTablet and isTabletLayout. While true, the stored tabletDrs value overrides
		// the screen size.
		PreferenceStore.putBoolean("drsResponse",value);
	}
	
	
	/**
	 * Stores whether the DRS response reports a tablet.
	 */
	public static void setTabletDrs(Boolean value) {
		
		// Only takes effect while drsResponse is stored as true.
		PreferenceStore.putBoolean("tabletDrs",value);
	}
}
