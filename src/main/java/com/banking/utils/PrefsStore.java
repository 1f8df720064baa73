/*
 * Wraps one private SharedPreferences file, URL-encoding its name before opening it, and commits
 * each write synchronously. preferenceFileExists applies the same encoding when looking for the
 * backing XML, so it finds files opened through this class.
 */
package com.banking.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.File;
import java.util.Map;

public final class PrefsStore
{
    public SharedPreferences prefs;
	
	public PrefsStore(String pref)
	{
	    prefs = AppUtils.getContext()
	            .getSharedPreferences(
	            		AppUtils.urlEncode(pref), 
	            		Context.MODE_PRIVATE
	            	);
	}
	
	public synchronized void putAll(Map<String, String> values)
	{
		SharedPreferences.Editor editor = prefs.edit();
		
		for (String name : values.keySet())
       		editor.putString(name, values.get(name));
    
		// One commit covers every value, so the whole batch is written at once.
		editor.commit();
	}
	
	public String getString(String name)
	{
	    // Returns null when the key is missing.
	    return prefs.getString(name, null);
	}
	
	public void putString(String name, String value)
	{
	    SharedPreferences.Editor editor = prefs.edit();
        editor.putString(name, value);
        editor.commit();
	}

	public boolean getBoolean(String name, boolean defaultValue)
	{
		return prefs.getBoolean(name, defaultValue);
	}
	
	public int getInt(String name, int defaultValue)
	{
		return prefs.getInt(name, defaultValue);
	}
	
	public void putInt(String name, int value)
	{
	    SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(name, value);
        editor.commit();
	}
	
	public boolean contains(String key){
		return prefs.contains(key);
	}
	
	public synchronized void clear()
	{
		SharedPreferences.Editor editor = prefs.edit();
		// Only this file's entries are removed; the file itself stays.
		editor.clear();
		editor.commit();
	}
	
    public static boolean preferenceFileExists(String name) {
        // An empty or null name reports no file.
        if (TextUtils.isEmpty(name))
            return false;

        Context context = AppUtils.getContext();
        String encoded = AppUtils.urlEncode(name);
        // The parent of the files directory is the app's data directory, which holds shared_prefs.
        String root = context.getFilesDir().getParentFile().getPath();
        String shred = "/shared_prefs/";

        return fileExists(root + shred, encoded);
    }
    
    public static boolean fileExists(String path, String filename) {
        // The .xml suffix matches how SharedPreferences names its files.
        File file = new File(path + filename + ".xml");

        return file.exists();
    }
    
    public synchronized void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }

}
