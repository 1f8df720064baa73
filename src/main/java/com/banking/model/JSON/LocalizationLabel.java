/*
 * Map of locale keys to text, filled from JSON, that picks a string for the app's current locale
 * or a given one. It falls back from the exact locale to the language, then to any Chinese or
 * Spanish key, then to en_US, and finally to an empty string.
 */
package com.banking.model.JSON;

import com.banking.controller.IFSApplication;

import java.util.HashMap;
import java.util.Locale;

public class LocalizationLabel extends HashMap<String, String> {

    public static String SPANISH_LOCALE = "es";
    public static String CHINESE_LOCALE = "zh";
    public static String DEFAULT_LOCALE = "en_US";    
    
    public String getString() {
        return getStringForLocale(IFSApplication.getLocale());
    }
    
    public String getStringForLocale(Locale locale) {
    	if (this.isEmpty()) {
    		return "";
    	}

    	// Spanish in Mexico gives "es_MX"; a locale with no country gives "es_", which rarely
    	// matches, so the language lookup below decides.
    	String localeString = locale.getLanguage()+"_"+locale.getCountry();
    	
    	if (this.containsKey(localeString)) {
    		return get(localeString);
    	}
    	
    	if (this.containsKey(locale.getLanguage())) {
    		return get(locale.getLanguage());
    	}
    	
    	// Takes the first matching key in HashMap iteration order, which is unspecified, so for
    	// zh_HK with only "zh_CN" and "zh_TW" keys either may be returned.
    	if(locale.toString().toLowerCase().startsWith(CHINESE_LOCALE)) {
    	    for(Entry<String, String> entry : entrySet()) {
    	        String key = entry.getKey();
                if(key.toLowerCase().startsWith(CHINESE_LOCALE)) {
                    return entry.getValue();
                }
    	    }
    	} else if(locale.toString().toLowerCase().startsWith(SPANISH_LOCALE)) {
    		for(Entry<String, String> entry : entrySet()) {
   	        	String key = entry.getKey();
   	        	if(key.toLowerCase().startsWith(SPANISH_LOCALE)) {
   	        		return entry.getValue();
   	        	}
   	    	}	
    	}
    	
    	if (this.containsKey(DEFAULT_LOCALE)) {
    		return get(DEFAULT_LOCALE);
    	}
    	
    	return "";
    }
}
