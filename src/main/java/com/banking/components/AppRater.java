/*
 * Counts named user events in one process-wide instance and decides when to queue a rate-the-app
 * prompt. The constructor reuses the state stored in a package-scoped SharedPreferences file when
 * the saved version equals the installed versionCode. Otherwise it resets that state and registers
 * the launch and login counters. recordEvent bumps a counter and applies the rule set chosen by
 * userState. It then filters by the declined, rated and reminder flags and posts a delayed message
 * to RateDialogHandler, whose dialog buttons update those flags. All changes go through the single
 * editor field and reach storage only when savePreferences runs SavePrefsTask, which commits them.
 */
package com.banking.components;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Handler;

import com.banking.listeners.ActionButtonListener;
import com.banking.utils.AppUtils;
import com.banking.utils.EventPromptCounts;
import com.ifs.banking.fiid1140.R;

import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A class to track user activity and prompt the user to rate the
 * app in the Android Marketplace after recording a given number of events in
 * the app.
 */
public final class AppRater {
   
    /**
     * Holds every flag and counter; an event's count is stored under the event name itself and its
     * threshold under the name plus _THRESHOLD.
     */
    private SharedPreferences prefs;
    /**
     * Days that must pass since first use and since a reminder request; it is only loaded or set
     * while remindersEnabled is true, and otherwise stays 0.
     */
    private int daysToRemind;
    /**
     * True when the DebugOnEmulator integer resource is nonzero; RateClickListener then opens an
     * http store link instead of the market scheme.
     */
    boolean debugOnEmulator = false;
    boolean remindersEnabled = false;
    /**
     * The context given to the first getInstance call, used for package info, preferences and
     * starting the store activity.
     */
    Context appContext;
    /**
     * Must be set by the caller before a prompt fires; while it is null RateDialogHandler builds
     * no dialog.
     */
    public Context activityContext;
    /**
     * One editor shared by the constructor and SavePrefsTask, so every put accumulates in it until
     * SavePrefsTask commits.
     */
    SharedPreferences.Editor editor;
    /**
     * Built by RateDialogHandler and dismissed by each of the three button listeners.
     */
    public Dialog dialog;
    /**
     * Receives onDialogReady each time the prompt message is handled.
     */
    public  ActionButtonListener listener;
    private Handler handler;
 
    // Preference Fields
    int userState;
    Date firstUseDate;
    /**
     * Set by RemindClickListener when reminders are enabled; null means no reminder was requested,
     * which lets the prompt through once the first-use wait has passed.
     */
    Date reminderRequestDate;
    boolean ratedCurrentVersion;
    boolean declinedToRate;
    /**
     * The installed versionCode as a float, or -1 when the package lookup fails.
     */
    float currentVersion;
    Resources resources;
    /**
     * Counters held this session; an event saved only in prefs is added here lazily by
     * recordEvent.
     */
    HashMap<String, EventCounter> events;
    /**
     * Set whenever an event is registered or recorded; nothing in this class clears it.
     */
    public  boolean eventsRecorded;
    private static AppRater instance = null;
    
    private AppRater(Context context) {
        this.appContext = context;
        this.dialog = null;
        this.resources = this.appContext.getResources();
        // Mode 0 is MODE_PRIVATE, and the package-name prefix keeps this file apart from the app's
        // other preference files.
        prefs = this.appContext.getSharedPreferences(this.appContext.getPackageName() + ":EVENT_COUNTER", 0);
        this.editor = prefs.edit();
        this.events = new HashMap<String, EventCounter>();
        this.debugOnEmulator = resources.getInteger(R.integer.DebugOnEmulator) != 0;
        PackageManager aPackageManager = this.appContext.getPackageManager();
        float aCurrentVersion = -1.0f;
        try {
            PackageInfo aPackageInfo = aPackageManager.getPackageInfo(this.appContext.getPackageName(), 0);
            // versionCode is an int, so the string round trip turns, for example, 42 into 42.0f
            // for comparison with the stored float.
            aCurrentVersion = Float.parseFloat(aPackageInfo.versionCode+"");
            AppUtils.checkLoggingEnabled();
        } catch (PackageManager.NameNotFoundException nameNotFound) {
            new StringBuilder("Unable to get the package version number: ").append(nameNotFound.getLocalizedMessage());
            AppUtils.checkLoggingEnabled();
        }

        // Get the current saved version.
        this.currentVersion = prefs.getFloat("APPRATER_CURRENT_VERSION", 0);
        AppUtils.checkLoggingEnabled();

        // Saved state is reused only if both versions match and a first-use date exists; after an
        // upgrade from versionCode 41 to 42, for example, the else branch resets the flags and
        // dates.
        if (aCurrentVersion == currentVersion && prefs.contains("APPRATER_FIRST_USE_DATE")) {
            // -1 is the value SavePrefsTask writes when firstUseDate is null.
            long timeInMilliseconds = prefs.getLong("APPRATER_FIRST_USE_DATE", -1);
            if (-1 != timeInMilliseconds) {
                this.firstUseDate = new Date(timeInMilliseconds);
            }
            if (this.remindersEnabled) {
                timeInMilliseconds = prefs.getLong("APPRATER_REMINDER_REQUEST_DATE", -1);
                if (-1 != timeInMilliseconds) {
                    this.reminderRequestDate = new Date(timeInMilliseconds);
                }
            }
            this.ratedCurrentVersion = prefs.getBoolean("APPRATER_RATED_CURRENT_VERSION", false);
            this.declinedToRate = prefs.getBoolean("APPRATER_DECLINED_TO_RATE", false);
            this.userState = prefs.getInt("APPRATER_USER_STATE", 0);
            if (this.remindersEnabled) {
                // With no saved value, the default of Integer.MAX_VALUE days makes the reminder
                // window so long that recordEvent keeps withholding the prompt.
                this.daysToRemind = prefs.getInt("DAYS_TO_REMIND_EVENT", Integer.MAX_VALUE);
            }
        }
        else {
            this.currentVersion = aCurrentVersion;
            this.editor.putFloat("APPRATER_CURRENT_VERSION", this.currentVersion);
            // userState becomes 1 when prompt counts are already initialized or a first-use date
            // is stored under a different version; it becomes 0 only when neither holds.
            if (EventPromptCounts.initialized || prefs.contains("APPRATER_FIRST_USE_DATE")) {
                this.userState = 1;
            }
            else {
                this.userState = 0;
            }
            this.editor.putInt("APPRATER_USER_STATE", this.userState);
            // The first-use date restarts with the new version, so reminder day counts are
            // measured from now.
            this.firstUseDate = new Date();
            this.editor.putLong("APPRATER_FIRST_USE_DATE", this.firstUseDate.getTime());
            if (this.remindersEnabled) {
                this.reminderRequestDate = null;
                this.editor.putLong("APPRATER_REMINDER_REQUEST_DATE", -1);
            }
            this.ratedCurrentVersion = false;
            this.editor.putBoolean("APPRATER_RATED_CURRENT_VERSION", this.ratedCurrentVersion);
            this.declinedToRate = false;
            this.editor.putBoolean("APPRATER_DECLINED_TO_RATE", this.declinedToRate);
            // registerEvent skips names already saved in prefs, so counts stored by an earlier
            // version survive this reset and are loaded later by recordEvent.
            this.registerEvent("LAUNCH_EVENT", resources.getInteger(R.integer.NumLaunchEventsToPrompt));
            this.registerEvent("LOGIN_EVENT", resources.getInteger(R.integer.NumLoginEventsToPrompt));
            if (this.remindersEnabled) {
                this.daysToRemind = resources.getInteger(R.integer.NumDaysToRemind);
                this.editor.putInt("DAYS_TO_REMIND_EVENT", daysToRemind);
            }
        }
        "Init user state: ".concat(userState+"");
        AppUtils.checkLoggingEnabled();
        // Runs after userState is settled in both branches and passes it to EventPromptCounts,
        // whose fields recordEvent compares the counts against.
        EventPromptCounts.loadPromptCounts(userState);
    }
    
    /**
     * The null check and the assignment are not synchronized, and context arguments after the
     * first call are ignored.
     */
    public static final AppRater getInstance(Context context) {
    	if (instance == null) {
    		instance = new AppRater(context);
    	}
    	return instance;
    }

    public final void registerEvent(String aEvent, int aThreshold) {
        // A name that is already in memory or saved in prefs is left untouched, so its count and
        // threshold are not replaced; a newly registered counter starts at 0.
        if (!this.events.containsKey(aEvent) && !prefs.contains(aEvent)) {
            this.eventsRecorded = true;
            EventCounter anEventCounter = new EventCounter(this, aThreshold);
            this.events.put(aEvent, anEventCounter);
        }
        else {
            new StringBuilder("The event: ").append(aEvent).append(" has already been registered.");
            AppUtils.checkLoggingEnabled();
        }
    }

    private int getEventCount(String aEvent) {

        int aCount = -1;

        // A name that exists only in prefs has no in-memory counter yet, so this returns -1; for
        // example, a LOGIN_EVENT saved last session reads -1 until it is recorded this session.
        if (this.events.containsKey(aEvent) || prefs.contains(aEvent)) {
            EventCounter anEventCounter = this.events.get(aEvent);
            if (null != anEventCounter) {
                aCount = anEventCounter.count;
            }
        }

        return aCount;
    }

    /**
     * Zeroes only the in-memory counts and keeps the thresholds; the zeros reach storage on the
     * next savePreferences.
     */
    public final void resetCounts() {

        Map.Entry<String, EventCounter> anEventCounter;
        Iterator<Map.Entry<String, EventCounter>> iterator = this.events.entrySet().iterator();
        while (iterator.hasNext()) {
            anEventCounter = iterator.next();
            anEventCounter.getValue().count = 0;
        }
    }

    public final void recordEvent(String aEvent) {
        AppUtils.checkLoggingEnabled();
        EventCounter anEventCounter;

        // Names never registered and never saved are dropped without being counted.
        if (!this.events.containsKey(aEvent) && !prefs.contains(aEvent)) {
            new StringBuilder("Error!  The event: ").append(aEvent).append(" has not been registered.");
            AppUtils.checkLoggingEnabled();
            return;
        }
        else {
            this.eventsRecorded = true;
        }

        if (!this.events.containsKey(aEvent)) {
            // Lazy load from prefs; a missing threshold defaults to Integer.MAX_VALUE, and a saved
            // count of 4, for example, becomes 5 here.
            final int aThreshold = prefs.getInt(aEvent + "_THRESHOLD", Integer.MAX_VALUE);
            final int aCount = prefs.getInt(aEvent, 0);
            anEventCounter = new EventCounter(this, aThreshold, aCount + 1);
            this.events.put(aEvent, anEventCounter);
        }
        else {
            anEventCounter = this.events.get(aEvent);
            anEventCounter.count++;
        }

        "Event name: ".concat(aEvent)
            .concat("; Current Count: ").concat(anEventCounter.count+"")
                .concat("; Threshold: ").concat(anEventCounter.threshold+"");
        AppUtils.checkLoggingEnabled();
        boolean shouldPrompt = false;

        "Recording user state: ".concat(userState+"").concat(" a_eventName: ").concat(aEvent);
        AppUtils.checkLoggingEnabled();
        // In state 0 either rule below can prompt, in state 1 only the per-event count, and in
        // state 2 only login plus event; any other state never prompts. Example in state 2:
        // LOGIN_EVENT at 3 with loginPromptCount 3 and EVENT_TRANSFER at 2 with
        // transferClubPromptCount 2 prompts.
        switch (userState) {
        case 0:
            // Only EVENT_TRANSFER, EVENT_BILLPAY and EVENT_RDC can trigger a prompt; other names
            // such as LAUNCH_EVENT only update their counts.
            if (aEvent.equals("EVENT_TRANSFER")) {
                if (this.getEventCount("EVENT_TRANSFER") >= EventPromptCounts.transferPromptCount
                        || (this.getEventCount("LOGIN_EVENT") >= EventPromptCounts.loginPromptCount
                                && this.getEventCount("EVENT_TRANSFER") >= EventPromptCounts.transferClubPromptCount)) {
                    shouldPrompt = true;
                }
            }
            else if (aEvent.equals("EVENT_BILLPAY")) {
                if (this.getEventCount("EVENT_BILLPAY") >= EventPromptCounts.billPayPromptCount
                        || (this.getEventCount("LOGIN_EVENT") >= EventPromptCounts.loginPromptCount
                                && this.getEventCount("EVENT_BILLPAY") >= EventPromptCounts.billPayClubPromptCount)) {
                    shouldPrompt = true;
                }
            }
            else if (aEvent.equals("EVENT_RDC")) {
                if (this.getEventCount("EVENT_RDC") >= EventPromptCounts.rdcPromptCount
                        || (this.getEventCount("LOGIN_EVENT") >= EventPromptCounts.loginPromptCount
                                && this.getEventCount("EVENT_RDC") >= EventPromptCounts.rdcClubPromptCount)) {
                    shouldPrompt = true;
                }
            }
            break;
        case 1:
            if (aEvent.equals("EVENT_TRANSFER")) {
                if (this.getEventCount("EVENT_TRANSFER") >= EventPromptCounts.transferPromptCount) {
                    shouldPrompt = true;
                }
            }
            else if (aEvent.equals("EVENT_BILLPAY")) {
                if (this.getEventCount("EVENT_BILLPAY") >= EventPromptCounts.billPayPromptCount) {
                    shouldPrompt = true;
                }
            }
            else if (aEvent.equals("EVENT_RDC")) {
                if (this.getEventCount("EVENT_RDC") >= EventPromptCounts.rdcPromptCount) {
                    shouldPrompt = true;
                }
            }

            break;
        case 2:
            if (aEvent.equals("EVENT_TRANSFER")) {
                if (this.getEventCount("LOGIN_EVENT") >= EventPromptCounts.loginPromptCount
                        && this.getEventCount("EVENT_TRANSFER") >= EventPromptCounts.transferClubPromptCount) {
                    shouldPrompt = true;
                }
            }
            else if (aEvent.equals("EVENT_BILLPAY")) {
                if (this.getEventCount("LOGIN_EVENT") >= EventPromptCounts.loginPromptCount
                        && this.getEventCount("EVENT_BILLPAY") >= EventPromptCounts.billPayClubPromptCount) {
                    shouldPrompt = true;
                }
            }
            else if (aEvent.equals("EVENT_RDC")) {
                if (this.getEventCount("LOGIN_EVENT") >= EventPromptCounts.loginPromptCount
                        && this.getEventCount("EVENT_RDC") >= EventPromptCounts.rdcClubPromptCount) {
                    shouldPrompt = true;
                }
            }
            break;
        default:
            break;
        }

        if (shouldPrompt) {
            boolean doDialog = false;

            // A decline blocks every later prompt, while a rating blocks prompts only until the
            // constructor clears ratedCurrentVersion on a version change.
            if (this.declinedToRate) {
                doDialog = false;
            }
            else {
                AppUtils.checkLoggingEnabled();

                if (this.ratedCurrentVersion) {
                    doDialog = false;
                }
                else {
                    AppUtils.checkLoggingEnabled();

                    if (this.remindersEnabled) {
                        Date currentDate = new Date();
                        // The 24L makes the product a long, so daysToRemind 30, for example, gives
                        // 2,592,000,000 ms, which is above Integer.MAX_VALUE, without overflow.
                        long timeDifference = (currentDate.getTime() - this.firstUseDate.getTime());
                        if (timeDifference < (daysToRemind * 24L * 60 * 60 * 1000)) {
                            "It is less than ".concat(daysToRemind+"").concat(" day(s) since the app is first used on ").concat(firstUseDate.toString());
                            AppUtils.checkLoggingEnabled();
                            doDialog = false;
                        }
                        else {
                            "It has been more than ".concat(daysToRemind+"").concat(" day(s) since the app is first used on ").concat(firstUseDate.toString());
                            AppUtils.checkLoggingEnabled();

                            if (this.reminderRequestDate != null) {
                                timeDifference = currentDate.getTime() - reminderRequestDate.getTime();
                                // With daysToRemind 0 the reminder wait is skipped and the prompt
                                // goes ahead.
                                if (daysToRemind != 0 && timeDifference < (daysToRemind * 24L * 60 * 60 * 1000)) {
                                    "It is still less than ".concat(daysToRemind+"").concat(" day(s) since the user requested a reminder on ").concat(this.reminderRequestDate.toString());
                                    AppUtils.checkLoggingEnabled();
                                    doDialog = false;
                                }
                                else {
                                    "It has been more than ".concat(daysToRemind+"").concat(" day(s) since the user requested a reminder on ").concat(this.reminderRequestDate.toString());
                                    AppUtils.checkLoggingEnabled();
                                    doDialog = true;
                                    AppUtils.checkLoggingEnabled();
                                }
                            }
                            else {
                                doDialog = true;
                                AppUtils.checkLoggingEnabled();
                            }
                        }
                    }
                    else {
                        doDialog = true;
                        AppUtils.checkLoggingEnabled();
                    }
                }
            }

            if (doDialog) {
            	// One handler is reused, so cancelPendingDialog removes every pending prompt message.
            	if (handler == null) {
            	    // The no-argument Handler binds to the Looper of the thread that first reaches
            	    // this point, so that thread must have one, and handleMessage runs there.
            	    handler = new RateDialogHandler(this);
            	}
                // The dialog is built after 300 ms plus the AppRater_Dialog_Delay resource value;
                // cancelPendingDialog can still withdraw it during that delay.
                handler.sendEmptyMessageDelayed(1001, 300 + AppUtils.getIntegerResource(R.integer.AppRater_Dialog_Delay));
            }
        }
    } // End of recordEvent.
    
    /**
     * Withdrawing the queued message means RateDialogHandler never builds that dialog; a dialog
     * that was already built is not affected.
     */
    public final void cancelPendingDialog() {
        if (this.handler != null && this.handler.hasMessages(1001)) {
        	this.handler.removeMessages(1001);
        }
    }
    
    /**
     * Runs asynchronously, so the task saves the field values current when it runs, not those at
     * call time.
     */
    public final void savePreferences() {
        new SavePrefsTask(this).execute((Object[]) null);
    }

} // End of class AppRater.
