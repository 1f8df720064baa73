/*
 * Supplies the navigation-bar items for the login screen, built once when the class loads. The
 * location item is added only when ConnectivityCheck reports a connection. The signup item is
 * added only when the configured mobile registration URL is non-empty. The more item is always
 * added last. getButtons returns the shared static list itself, so any change a caller makes is
 * seen by every later caller.
 */
package com.banking.utils;

import android.text.TextUtils;

import com.banking.config.FiConfigLookup;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.di.mobilesdk.network.ConnectivityCheck;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

public final class LoginButtons extends NavBarManager {

    protected static final NavBarItem locationButton =
            new NavBarItem(
                    101,
                    R.string.location_button_login,
                    6
            );

    protected static final NavBarItem signupButton =
            new NavBarItem(
                    102,
                    R.string.signup_button_login,
                    8
            );

    protected static final NavBarItem moreButton =
            new NavBarItem(
                    R.drawable.icon_more,
                    R.string.more_button_login,
                    12
            );

    private static boolean needsRefresh = false;

    protected static List<NavBarItem> buttonList = new ArrayList<NavBarItem>();

    static {
        buildButtonList();
    }

    private static void buildButtonList() {
        if (ConnectivityCheck.isConnected()) {
            buttonList.add(locationButton);
        }
        // The chained calls assume that a configuration and its mobile registration section both
        // exist; there is no null check along the chain.
        String enrollmentUrl = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getMobileRegistration().getUrl();
        if (!TextUtils.isEmpty(enrollmentUrl)) {
            buttonList.add(signupButton);
        }
        buttonList.add(moreButton);
    }

    public static List<NavBarItem> getButtons() {
        if (needsRefresh) {
            buildButtonList();
            needsRefresh = false;
        }
        return buttonList;
    }

    /**
     * Fallback list holding only the more item, created fresh on each call so callers may change
     * it freely.
     */
    public static List<NavBarItem> getDefaultButtons() {
        List<NavBarItem> buttons = new ArrayList<NavBarItem>();
        buttons.add(moreButton);
        return buttons;
    }
}
