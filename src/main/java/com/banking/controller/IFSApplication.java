package com.banking.controller;

import android.content.Context;

import com.banking.crash.CRApplication;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;

import java.util.Locale;

/**
 * The application named in the manifest. After the crash reporter is set up, onCreate hands the
 * shared helpers their context, opens the default preferences and reads the theme colours, all
 * before the first screen is created.
 */
public class IFSApplication extends CRApplication {

    /**
     * Set to 10 once the splash screen has the device rules answer.
     */
    public static int startupState;

    /**
     * Set by LoginService: 20 when the user configuration names a branding image, 10 when it does
     * not. While it is 20, UnSecuredConfigService fetches no unsecured login image.
     */
    public static int loginImageMode;

    private static IFSApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppUtils.setContext(this);
        // Every PreferenceStore call needs this first.
        PreferenceStore.init();
        ColorContainer.getInstance().init(this);
    }

    /**
     * Null until onCreate has run.
     */
    public static Context getAppContext() {
        return instance;
    }

    public static Locale getLocale() {
        return Locale.getDefault();
    }
}
