/*
 * Static helpers for the banking app: formatting and masking of amounts, account and phone
 * numbers, resource and configuration lookups that decide which features are on, intent builders,
 * comparators for history rows, screen and list-view helpers, and a per-user record of which
 * feature flags are new or known. Many helpers read the static context field, so setContext or
 * getContext must run first. syncFeatureFlags fills AppState's recentKeys and seeds or prunes the
 * stored lists. updateNewFeatures and addNewFeature mark unseen keys as new, with a timestamp
 * seven days ahead. isFeatureSeenAfterDate and markFeatureKnown then move expired keys into the
 * known list.
 */
package com.banking.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.telephony.PhoneNumberUtils;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.banking.activities.fragment.ImageFormat;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.IFSApplication;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.JSON.userConfiguration.CrossSellConfiguration;
import com.banking.model.JSON.userConfiguration.P2PConfiguration;
import com.banking.model.JSON.userConfiguration.PurchaseRewardsConfiguration;
import com.banking.model.datacontainer.common.Account;
import com.banking.model.datacontainer.history.HistoryItem;
import com.banking.session2.AppState;
import com.di.mobilesdk.error.ConnectionException;
import com.di.mobilesdk.util.VersionInfo;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import se.emilsjolander.stickylistheaders.StickyListHeadersListView;
import com.ifs.banking.fiid1140.R;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Currency;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Locale;
import java.util.UUID;
import java.util.regex.Pattern;

import org.joda.time.DateTime;

/**
 * Final and holding only static members, so callers use it without instances; its state lives in
 * static fields shared by every caller in the process: the context, the cached user agent, the
 * event bus and the date formatter.
 */
public final class AppUtils {

    /**
     * Shared by nearly every helper; methods that read this field directly instead of going
     * through getContext need setContext or an earlier getContext call first, or they fail with a
     * NullPointerException.
     */
    private static Context context;

    /**
     * Encodes s for a URL query as UTF-8 form data, so a space becomes + and an ampersand becomes
     * %26.
     */
    public static String urlEncode(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; it
            // turns the checked exception into an unchecked one so callers need no try block.
            throw new RuntimeException("UTF-8 is an unknown encoding!?");
        }
    }

    /**
     * Replaces the shared context for every helper; it must run before helpers that read the field
     * directly rather than through getContext.
     */
    public static void setContext(Context contextInstance) {
        context = contextInstance;
    }

    public static Context getContext() {
        // The first call that finds the field null falls back to the application context and keeps
        // it, so later direct reads of the field also see it.
        if (context == null) {
            context = IFSApplication.getAppContext();
        }
        return context;
    }

    /**
     * Create android intent with bank's website
     *
     * @return with Intent opening default browser with bank's website
     */
    public static Intent createWebsiteIntent(String link) {

        //Make sure that link contains http
        if (!link.contains("http")) {
            link = "http://" + link;
        }

        // Extra query parameters come from the website section of the FI configuration and are
        // appended to every browser link built here; blank parameters are skipped.
        String queryParameters = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getWebsite().getQueryParameters();
        if (queryParameters != null && queryParameters.trim().length() > 0) {
            // A link that already has a query string gets the parameters after an ampersand,
            // otherwise after a question mark; for a link ending ?a=1 and parameters b=2 the
            // result ends ?a=1&b=2.
            if (link.contains("?")) {
                link = link + "&" + queryParameters;
            } else {
                link = link + "?" + queryParameters;
            }
        }

        Uri uri = Uri.parse(link);
        // ACTION_VIEW with an http URI lets the system hand the link to the default browser.
        Intent browseStore = new Intent(Intent.ACTION_VIEW, uri);

        return browseStore;
    }

    /**
     * Create android intent that calls the number directly, or opens the dialer with it where the
     * CALL_PHONE permission is not granted (starting a direct call without it throws).
     */
    public static Intent createCallIntent(String number) {
        // The permission is checked when the intent is built, not when it is started, and
        // hasPermission reads the context field, so that field must be set before this runs.
        String action = hasPermission(Manifest.permission.CALL_PHONE) ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        // The tel: scheme is what both actions expect; the number is passed as given, with its
        // separators kept.
        return new Intent(action, Uri.parse("tel:" + number));
    }

    /**
     * Keeps one star and the last four characters, so 123456789 becomes *6789; null becomes empty
     * text, and values of four characters or fewer stay as they are unless they read n/a or *n/a
     * in any case.
     */
    public static String maskAccountNumber(String accountNumber) {
        if (accountNumber == null) {
            accountNumber = "";
        } else if (accountNumber.length() > 4) {
            accountNumber = "*" + accountNumber.substring(
                    accountNumber.length() - 4, accountNumber.length());
        } else {
            // Both the plain and the star-prefixed placeholder are cleared, so neither reaches the
            // screen as an account number.
            if (accountNumber.equalsIgnoreCase("n/a") || accountNumber.equalsIgnoreCase("*n/a")) {
                accountNumber = "";
            }
        }
        return accountNumber;
    }

    /**
     * The annotation only silences the lint check for the API level 9 call below, which itself
     * runs only behind the SDK_INT test.
     */
    @TargetApi(9)
    public static String formatCurrency(String amountString) {
        // Display currency using the currency format from resources
        if (amountString != null) {
            try {
                // Starts from the device locale's currency format so grouping and two decimal
                // places apply, then forces US dollars and US symbols so the separators are a
                // comma and a dot whatever the device locale.
                DecimalFormat formatter = (DecimalFormat) NumberFormat.getCurrencyInstance();
                formatter.setCurrency(Currency.getInstance(Locale.US));

                if (android.os.Build.VERSION.SDK_INT >= 9) {
                    formatter.setDecimalFormatSymbols(DecimalFormatSymbols.getInstance(Locale.US));
                }

                // Prefixes and suffixes are overwritten so the sign goes before the resource
                // symbol: with the symbol $, 1234.5 gives $1,234.50 and -1234.5 gives -$1,234.50,
                // not the locale's own negative pattern such as parentheses.
                String currencyFormat = getCurrencySymbol();
                formatter.setNegativePrefix("-" + currencyFormat);
                formatter.setNegativeSuffix("");
                formatter.setPositiveSuffix("");
                formatter.setPositivePrefix(currencyFormat);

                // Surrounding spaces are trimmed before parsing; text that is not a number, or any
                // other failure while formatting, leaves amountString as passed in, so callers get
                // the raw text back rather than an exception.
                double amount = Double.parseDouble(amountString.trim());

                amountString = formatter.format(amount);
            } catch (NumberFormatException nfe) {
                // return original string
            } catch (Exception Ex) {
                // return original string
            }
        }
        // Null input is returned as null.
        return amountString;
    }

    public static String getCurrencySymbol() {
        // Falls back to $ when the currencyFormat resource is missing, which getStringResource
        // reports as null, or when it holds only whitespace.
        final String currencyFmt = getStringResource(R.string.currencyFormat);
        return currencyFmt != null && currencyFmt.trim().length() > 0 ? currencyFmt : "$";
    }

    public static String getFormattedString(int resourceId, Object... formatParams) {
        // Reads the context field directly, so setContext or getContext must have run first;
        // formatParams fill the resource's format placeholders in order.
        return context.getResources().getString(resourceId, formatParams);
    }//end method getFormattedString()


    public static String getQuantityString(int resourceId, int quantity, Object... formatParams) {
        // quantity picks the plural form for the current locale, and formatParams are then
        // substituted into that form.
        return context.getResources().getQuantityString(resourceId, quantity, formatParams);
    }

    /**
     * Maps four app identity string ids to per-device variants before the lookup; every other id
     * passes through unchanged.
     */
    public static String getStringResource(int id) {
        int new_id;

        new_id = id;
        // Four branches cover the combinations of the two DeviceUtils checks; in each, the app id,
        // client app code, offering id and app token ids are swapped for the variant named for
        // that combination.
        if (DeviceUtils.isAmazonDevice()) {

            if (DeviceUtils.isDrsTablet()) {

                if (id == R.string.intuit_appid_val) {
                    new_id = R.string.amazon_tablet_intuit_appid_val;
                } else if (id == R.string.clientAppCode_val) {
                    new_id = R.string.amazon_tablet_clientAppCode_val;
                } else if (id == R.string.intuit_offeringid_val) {
                    new_id = R.string.amazon_tablet_intuit_offeringid_val;
                } else if (id == R.string.app_token) {
                    new_id = R.string.amazon_tablet_app_token;
                }
            } else {

                if (id == R.string.intuit_appid_val) {
                    new_id = R.string.amazon_intuit_appid_val;
                } else if (id == R.string.clientAppCode_val) {
                    new_id = R.string.amazon_clientAppCode_val;
                } else if (id == R.string.intuit_offeringid_val) {
                    new_id = R.string.amazon_intuit_offeringid_val;
                } else if (id == R.string.app_token) {
                    new_id = R.string.amazon_app_token;
                }

            }
        } else {

            if (DeviceUtils.isDrsTablet()) {

                if (id == R.string.intuit_appid_val) {
                    new_id = R.string.tablet_intuit_appid_val;
                } else if (id == R.string.clientAppCode_val) {
                    new_id = R.string.tablet_clientAppCode_val;
                } else if (id == R.string.intuit_offeringid_val) {
                    new_id = R.string.tablet_intuit_offeringid_val;
                } else if (id == R.string.app_token) {
                    new_id = R.string.tablet_app_token;
                }
            } else {

                // On the remaining combination each of the four ids maps to itself, so the lookup
                // uses the id as passed in.
                if (id == R.string.intuit_appid_val) {
                    new_id = R.string.intuit_appid_val;
                } else if (id == R.string.clientAppCode_val) {
                    new_id = R.string.clientAppCode_val;
                } else if (id == R.string.intuit_offeringid_val) {
                    new_id = R.string.intuit_offeringid_val;
                } else if (id == R.string.app_token) {
                    new_id = R.string.app_token;
                }

            }
        }

        // A failed lookup, such as an unknown id, yields null rather than an exception;
        // getCurrencySymbol relies on that null to fall back to $.
        String val = null;
        try {
            val = context.getResources().getString(new_id);

        } catch (Exception e) {
            checkLoggingEnabled();
        }

        return val;
    }

    public static boolean getBooleanResource(int id) {
        // Goes through getContext, so it works even before setContext; an unknown id throws, which
        // is why isP2PEnabled, isPushEnabled and isEyeprintEnabled wrap it in a catch.
        return getContext().getResources().getBoolean(id);
    }

    public static int getIntegerResource(int id) {
        // Like getBooleanResource, obtains the context lazily and lets an unknown id throw.
        return getContext().getResources().getInteger(id);
    }

    public static boolean checkLoggingEnabled() {
        // Only reads and returns the logging flag
        return getBooleanResource(R.bool.enable_log);
    }

    /**
     * Returns the first IPv4 address that is not a loopback address.
     */
    public static String getLocalIpAddress() {
        // Walks every interface and each of its addresses in the order the system lists them and
        // returns the first that is neither loopback nor IPv6; null comes back when no such
        // address exists or the interface list cannot be read.
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            while (interfaces.hasMoreElements()) {
                Enumeration<InetAddress> addresses = interfaces.nextElement().getInetAddresses();
                while (addresses.hasMoreElements()) {
                    InetAddress address = addresses.nextElement();
                    if (!address.isLoopbackAddress() && !(address instanceof Inet6Address)) {
                        // getHostAddress already returns the dotted IPv4 text; toString returns
                        // that same text.
                        return address.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException e) {
        }
        return null;
    }

    public static boolean isLandscape() {
        // Reads the current configuration on each call, so it follows rotation; it needs the
        // context field set.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isSystemErrorMessage(String message) {
        // True when message occurs somewhere inside the text of the system error resource.
        String error_msg_contains = getStringResource(R.string.system_error_with_server_msg);
        return error_msg_contains.contains(message);
    }

    public static boolean hasActivePurchaseRewards() {

        // Both the user-configuration switch and the hasActivePR preference must be true; the
        // preference is read only when the switch is on.
        if ((isPurchaseRewardsEnabled())
                && PreferenceStore.getBoolean("hasActivePR")) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPurchaseRewardsEnabled() {
        return (UserConfigLookup.getUserConfiguration(PurchaseRewardsConfiguration.class).isEnabled());
    }

    /**
     * Method isP2PEnabled returns true only when the app may read contacts
     * and P2P is enabled both in the resources and in the user configuration.
     */
    public static boolean isP2PEnabled() {
        // Check permission to read contacts
        if (!AppUtils.hasPermission(Manifest.permission.READ_CONTACTS)) {
            // Without the contacts permission P2P counts as off regardless of any configuration.
            return false;
        }
        boolean temp_p2p_val = false;
        // A missing or unreadable resource counts as disabled instead of propagating the error.
        try {
            temp_p2p_val = getBooleanResource(R.bool.p2p_enabled);
        } catch (Throwable t) {
        }

        // Both the user configuration and the resource flag must be true for P2P to count as
        // enabled.
        boolean isClientEnabled = (UserConfigLookup.getUserConfiguration(P2PConfiguration.class).isEnabled() && temp_p2p_val);
        return isClientEnabled;
    }

    public static boolean isP2PAvailable() {
        // Gives the same result as isP2PEnabled, including the contacts-permission check.
        return isP2PEnabled();
    }

    public static boolean isCrossSellEnabled() {
        return (UserConfigLookup.getUserConfiguration(CrossSellConfiguration.class).isEnabled());
    }

    public static boolean isPushEnabled() {

        // The package-specific message permission is built from the package name, so for package
        // com.example.app it reads com.example.app.permission.C2D_MESSAGE.
        final Context context = getContext();
        String PUSH_PERMISSION = context != null ? context.getPackageName()
                .concat(".permission.C2D_MESSAGE") : null;
        boolean temp_push_val = false;
        // All four permissions must be granted before the push_enabled resource is read; otherwise
        // the result stays false.
        if (hasPermission("com.google.android.c2dm.permission.RECEIVE")
                && hasPermission(Manifest.permission.WAKE_LOCK)
                && hasPermission(Manifest.permission.GET_ACCOUNTS)
                && hasPermission(PUSH_PERMISSION)) {
            try {
                // A missing resource is treated as disabled.
                temp_push_val = getBooleanResource(R.bool.push_enabled);
            } catch (Throwable t) {
            }
        }
        return temp_push_val;
    }

    public static boolean isBillPayShutOff() {
        // True when the shut-off switch for adding payees is set in the bill-pay user
        // configuration.
        return UserConfigLookup.getUserConfiguration(BillPayConfiguration.class).getAddPayee().isShutOffSwitch();
    }

    /**
     * The body is Base64-decoded before writing. The file is app-private and replaced on each
     * call, and I/O errors are swallowed.
     */
    public static void writeEncodedFile(String fileName, String fileBody) {
        FileOutputStream outputStream = null;
        try {
            // MODE_PRIVATE limits the file to this app and truncates any existing file of the same
            // name before the write.
            outputStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            // The body is Base64 text, so getBytes gives the same bytes under any default charset;
            // a null body throws NullPointerException, which neither catch handles.
            byte[] base64Decoded = org.apache.commons.codec.binary.Base64.decodeBase64(fileBody.getBytes());
            outputStream.write(base64Decoded, 0, base64Decoded.length);
            // Closing here and again in the finally block does no harm, since a second close of a
            // FileOutputStream has no effect.
            outputStream.close();
        } catch (FileNotFoundException e) {
            checkLoggingEnabled();
        } catch (IOException e) {
            checkLoggingEnabled();
        } finally {
            // Releases the file handle when the write throws before the close above.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    checkLoggingEnabled();
                }
            }
        }

    }

    public static boolean isDateWithinImagingWindow(Date checkDate) {
        // The window is measured from the moment of the call.
        Date curDate = new Date();
        boolean dateDWithinWindow = true;
        // Without the preference, every date counts as within the window. For example, with 30
        // days configured, a daysBetween result of 30 puts the date outside.
        if (AppConfigStore.getPreferenceOrDefault(0, "checkImagingDaysToExpire") != null) {
            // The preference is parsed as a whole number of days; text that is not a number throws
            // NumberFormatException to the caller.
            int numDays = Integer.parseInt(AppConfigStore.getPreferenceOrDefault(0, "checkImagingDaysToExpire"));
            int daysBetween = DateFormatter.daysBetween(curDate, checkDate);
            if (daysBetween >= numDays) {
                dateDWithinWindow = false;
            }
        }
        return dateDWithinWindow;
    }

    /**
     * Method formatPhoneNumber
     * Formats the phone number partially or completely
     */
    public static String formatPhoneNumber(String phoneNumber) {
        // Text that already has the (xxx) xxx-xxxx shape, with an optional leading 1, is returned
        // unchanged.
        String formattedPhoneNumber = phoneNumber;
        if (!isFormattedPhoneNumber(phoneNumber)) {

            // stripSeparators keeps digits and dial characters such as +, * and # and drops
            // spaces, dashes, dots and parentheses, so 555.123.4567 becomes 5551234567.
            String strippedPhoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
            // Exactly ten characters become (555) 123-4567 in that example; the replacement then
            // turns any star among them into x.
            if (strippedPhoneNumber.length() == 10) {
                formattedPhoneNumber = "(" + strippedPhoneNumber.substring(0, 3) + ") " + strippedPhoneNumber.substring(3, 6) + "-" + strippedPhoneNumber.substring(6, strippedPhoneNumber.length());
                // extension * should be replaced with x
                formattedPhoneNumber = formattedPhoneNumber.replace("*", "x");
            } else if (strippedPhoneNumber.length() > 10) {
                // Longer input, such as a number with an extension, keeps the caller's own
                // separators and only has each star replaced by x.
                formattedPhoneNumber = phoneNumber.replace("*", "x");
            } else {
                // Shorter input comes back stripped but otherwise unformatted.
                formattedPhoneNumber = strippedPhoneNumber;
            }
        }
        return formattedPhoneNumber;
    }

    public static boolean isFormattedPhoneNumber(String phoneNumber) {
        // Matches parenthesised digits, optional whitespace, digits, a dash and exactly four
        // digits; the first two digit groups accept any length, so (12)3-4567 also counts as
        // formatted.
        String rootPhoneNumberPattern = "(\\()(\\d+)(\\))" //(xxx)
                + "(\\s*)" //optional space
                + "(\\d+)"
                + "(-)"
                + "(\\d{4})";

        Pattern FORMATTED_PHONE_NUM = Pattern.compile(rootPhoneNumberPattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        Pattern FORMATTED_PHONE_NUM2 = Pattern.compile("(1)" + rootPhoneNumberPattern, Pattern.CASE_INSENSITIVE | Pattern.DOTALL);
        // Input starting with 1 must have that 1 directly before the parenthesis, as in 1(555)
        // 123-4567; matches() requires the whole string to fit, so any trailing extension makes
        // the test fail.
        return phoneNumber.startsWith("1") ? FORMATTED_PHONE_NUM2.matcher(phoneNumber).matches() : FORMATTED_PHONE_NUM.matcher(phoneNumber).matches();
    }

    /**
     * Method maskPhoneNumber
     * This method masks the phone number for display in the UI
     */
    public static String maskPhoneNumber(String phoneNumber) {
        // Every character of the stripped number but the last four becomes a star, so 555-123-4567
        // gives ******4567, while four or fewer characters come back unmasked.
        int maskDigitCount = 4;
        String strippedPhoneNumber = PhoneNumberUtils.stripSeparators(phoneNumber);
        int rawPhoneLength = strippedPhoneNumber.length();
        StringBuilder buffer = new StringBuilder(rawPhoneLength);
        if (maskDigitCount < rawPhoneLength) {
            int maskEnd = rawPhoneLength - maskDigitCount;

            for (int i = 0; i < maskEnd; i++) {
                buffer.append("*");
            }
        }
        // Math.max keeps the start index at zero when the number is shorter than four characters.
        String unmaskedPart = strippedPhoneNumber.substring(Math.max(0, rawPhoneLength - maskDigitCount));
        buffer.append(unmaskedPart);
        return buffer.toString();
    }


    /**
     * Shared formatter for the timestamps stored with new features; the same pattern string below
     * is what MutableDateTime.toString uses when writing them, so the writes and the parseDateTime
     * read in isFeatureSeenAfterDate use one format.
     */
    public static org.joda.time.format.DateTimeFormatter isoDateFormatter = org.joda.time.format.DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ss-Z");
    public static String isoDatePattern = "yyyy-MM-dd'T'HH:mm:ss-Z";

    public static Drawable getDrawable(int id) {
        // Reads the context field directly, so it must be set first.
        return context.getResources().getDrawable(id);
    }

    public static String generateUuid() {
        // A random version 4 UUID in the standard 36-character hyphenated text form.
        return UUID.randomUUID().toString();
    }

    /**
     * Built by getUserAgent on first use and reused for the rest of the process.
     */
    private static String userAgent;

    @TargetApi(10)
    public static String getUserAgent() {
        try {
            // Only the first call builds the string; later calls return the cached value even if
            // resources or the version change.
            if (userAgent == null) {
                StringBuilder builder = new StringBuilder();

                // Layout: app name and version joined by a slash, then the bundle id and device
                // family texts from format resources, then a parenthesised part with
                // Build.PRODUCT, Build.HARDWARE, Build.MODEL and the PhoneDetails text built from
                // the release name and SDK level, each separated by a semicolon and a space.
                builder.append(getStringResource(R.string.app_name)).append("/")
                        .append(VersionInfo.getVersionName(getContext()));

                builder.append(" " + getFormattedString(R.string.BundleID, context.getPackageName()));
                builder.append(
                        " " + getFormattedString(R.string.BundleDeviceFamily, getStringResource(R.string.bundle_device_family_value)));
                builder.append(" (" + Build.PRODUCT);
                if (Build.VERSION.SDK_INT > 8) {
                    //Build.HARDWARE is only added above API level 8
                    builder.append("; " + Build.HARDWARE);
                }
                builder.append("; " + Build.MODEL).append("; " + AppUtils
                        .getFormattedString(R.string.PhoneDetails, Build.VERSION.RELEASE,
                                Build.VERSION.SDK_INT) + ")");
                userAgent = builder.toString();
            }
            getStringResource(R.string.user_agent);
            getBooleanResource(R.bool.enable_log);
        } catch (ConnectionException e) {
            checkLoggingEnabled();
        }

        return userAgent;
    }

    /**
     * get the version name of the installed package
     *
     * @return version string i.e 1.0.0.
     */
    public static String getAppVersionName() {
        // Empty text, not null, is returned when the package lookup fails.
        String versionName = "";
        try {
            // Flags of 0 ask for no extra package details; only versionName is used.
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            checkLoggingEnabled();
        }
        return versionName;
    }

    /**
     * Date / Reference number / Amount compare method.
     */
    public static int compareCompositeKeys(String date1, String date2, String refnum1, String refnum2, String amount1, String amount2, int sort) {
        // Order: date in the requested direction (0 ascending, any other value descending), then
        // reference number numerically descending whatever sort is, then amount as
        // case-insensitive text in the requested direction; the first nonzero result wins.
        int dateDiff = compareDates(DateFormatter.parseIsoDate(date1), DateFormatter.parseIsoDate(date2), sort);
        int reffnoDiff = 0;
        int amountdiff = 0;
        if (dateDiff == 0) {
            reffnoDiff = compareNumericStrings(refnum1, refnum2, 1);
            if (reffnoDiff == 0) {
                amountdiff = compareStringsIgnoreCase(amount1, amount2, sort);
            }
            // For equal dates and reference numbers 12 and 9, compareNumericStrings with sort 1
            // returns -1, putting 12 first; only a tie on the reference number lets the amount
            // decide.
            return reffnoDiff == 0 ? amountdiff : reffnoDiff;
        }
        return (dateDiff);
    }

    /**
     * Compares 3 items using their DEFAULT sort methods and returns the comparision.
     */
    public static int compareCompositeKeysDefault(String date1, String date2, String refnum1, String refnum2, String amount1, String amount2) {
        // Default order: dates ascending, reference numbers as case-insensitive text ascending, so
        // 10 sorts before 9, then amounts numerically descending.
        int dateDiff = compareDates(DateFormatter.parseIsoDate(date1), DateFormatter.parseIsoDate(date2), 0);
        int reffnoDiff = 0;
        int amountdiff = 0;
        if (dateDiff == 0) {
            reffnoDiff = compareStringsIgnoreCase(refnum1, refnum2, 0);
            if (reffnoDiff == 0) {
                amountdiff = compareNumericStrings(amount1, amount2, 1);
            }
            return reffnoDiff == 0 ? amountdiff : reffnoDiff;
        }
        return (dateDiff);
    }

    /**
     * Compares two dates.
     */
    public static int compareDates(Date date1, Date date2, int sort) {
        int diff = 0;
        if (null == date1) {
            date1 = new Date("1540/Nov/25");
        }
        if (null == date2) {
            date2 = new Date("1540/Nov/25");
        }
        if (null == date1 || null == date2) {
            return (diff);
        }

        // Sort 0 gives ascending order through date1.compareTo(date2); any other value swaps the
        // arguments for descending order.
        if (sort == 0) {
            diff = date1.compareTo(date2);
        } else {
            diff = date2.compareTo(date1);
        }
        return (diff);

    }

    /**
     * Compares two strings (ignoring case).
     */
    public static int compareStringsIgnoreCase(String field1, String field2, int sort) {
        // A null on either side compares as equal (0); sort 0 ascends and any other value
        // descends, ignoring case in both.
        int diff = 0;

        if (null == field1 || null == field2) {
            return (diff);
        }

        if (sort == 0) {
            diff = field1.compareToIgnoreCase(field2);
        } else {
            diff = field2.compareToIgnoreCase(field1);
        }

        return (diff);
    }

    /**
     * Case-sensitive ascending comparison; a null on either side gives 0.
     */
    public static int compareStrings(String field1, String field2) {
        int diff = 0;
        if (null == field1 || null == field2) {
            return diff;
        }
        return field1.compareTo(field2);
    }

    /**
     * Compares two numeric strings; blank values count as zero.
     */
    public static int compareNumericStrings(String field1, String field2, int sort) {

        // Returns only -1, 0 or 1, with null or empty values read as 0.0; sort 0 gives 1 when
        // field1 is larger, any other sort gives 1 when field2 is larger, so ("5", "", 1) compares
        // 5 with 0 and returns -1.
        int diff = 0;
        boolean isgreater = true;
        double field1_val = 0;
        double field2_val = 0;

        if (AppUtils.isBlank(field1))
            field1 = "0.0";

        if (AppUtils.isBlank(field2))
            field2 = "0.0";


        // If either value is not a number, diff stays 0, so such rows compare as equal.
        try {
            field1_val = Double.parseDouble(field1);
            field2_val = Double.parseDouble(field2);

            if (field1_val == field2_val) {
                return diff;
            }

            if (sort == 0) {
                isgreater = (field1_val > field2_val);
            } else {
                isgreater = (field2_val > field1_val);
            }
            diff = isgreater ? 1 : -1;

        } catch (NumberFormatException e) {
            checkLoggingEnabled();
        }

        return diff;
    }

    /**
     * Whitespace-only text is not blank here; only null or zero length counts.
     */
    public static boolean isBlank(String str) {
        return (str == null || str.length() <= 0);
    }

    public static int getScreenWidth() {

        // Pixel width of the default display in its current rotation; reads the context field,
        // which must be set.
        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));

        int width = wm.getDefaultDisplay().getWidth();
        return width;
    }

    public static int getScreenHeight() {

        WindowManager wm = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE));
        Display display = wm.getDefaultDisplay();

        Point size = new Point();
        // getSize reports the area available to apps in the current rotation, which leaves out
        // system decorations such as the navigation bar.
        display.getSize(size);
        int usableHeight = size.y;

        return usableHeight;
    }

    /**
     * Drops a one-word label before the first colon, so Memo:Lunch becomes Lunch, while text whose
     * part before the colon has two or more words is returned unchanged.
     */
    public static String stripLabelPrefix(String desc2) {
        String newDesc = desc2;

        if (newDesc != null && newDesc.contains(":")) {

            // A limit of -1 keeps trailing empty parts, so text ending in a colon, such as Memo:,
            // yields an empty tokens[1] instead of an index error.
            String[] tokens = newDesc.split(":", -1);

            if (tokens[0].split(" ").length <= 1) {
                // Only the part between the first and second colon is kept, so A:b:c becomes b,
                // and any space right after the colon stays.
                newDesc = tokens[1];
            }

        }

        return newDesc;
    }

    /**
     * return true for checking and money market accounts whose history item
     * has a check image, when check images are supported.
     */
    public static boolean isCheckImageSupported(HistoryItem item, Account cachedAccount) {
        // A null account, or an account of any other type, rules check images out before the item
        // is looked at; the type names compare ignoring case.
        if (cachedAccount != null && (cachedAccount.getAccountType().equalsIgnoreCase("CHECKING")
                || cachedAccount.getAccountType().equalsIgnoreCase("MONEY_MARKET"))) {

            if (item.hasCheckImage()) {
                AppState sState = AppState.getInstance();
                checkLoggingEnabled();
                // The final decision rests on the session-wide flag in AppState.
                if (sState.checkImageSupported) {
                    return true;
                }
            }

        }

        return false;
    }

    public static boolean isCheckImagingEnabled() {
        boolean isCheckImagingEnabled = false;
        // Reads the checkImagingEnabled preference: missing means off, and any text other than
        // true, ignoring case, parses as false.
        if (AppConfigStore.getPreferenceOrDefault(0, "checkImagingEnabled") != null) {
            isCheckImagingEnabled = Boolean.parseBoolean(AppConfigStore.getPreferenceOrDefault(0, "checkImagingEnabled"));
            if (isCheckImagingEnabled) {
                // When a format is configured it must equal, ignoring case, the name of one of
                // ImageFormat's formats; with no configured format the enabled flag stands alone.
                String expectedImageFormat = AppConfigStore.getPreferenceOrDefault(0, "checkImagingFormat");
                if (expectedImageFormat != null) {
                    isCheckImagingEnabled = false;
                    for (ImageFormat format : ImageFormat.getAllFormats()) {
                        isCheckImagingEnabled = expectedImageFormat.equalsIgnoreCase(format.name()) ? true : isCheckImagingEnabled;
                    }
                }
            }
        }
        checkLoggingEnabled();
        return isCheckImagingEnabled;
    }

    /**
     * On tablets two drawables swap to their _tab variants; every other id, and every id on other
     * devices, is returned unchanged.
     */
    public static int mapDrawableForTablet(int resourceId) {
        if (DeviceUtils.isDrsTablet()) {
            switch (resourceId) {
                case R.drawable.currentloc:
                    resourceId = R.drawable.currentloc_tab;
                    break;

                case R.drawable.icon_dialog_alert:
                    resourceId = R.drawable.icon_dialog_alert_tab;
                    break;

                default:
                    break;
            }
        }
        return resourceId;
    }

    @SuppressLint("NewApi")
    public static void setViewBackground(View view, Drawable resource) {
        // Uses the background setter present on all API levels.
        view.setBackgroundDrawable(resource);
    }

    /**
     * The list of a layout's list view: the list that a sticky-headers list wraps (the phone's
     * layouts), or the plain list itself (the tablet's).
     */
    public static ListView listView(View view) {
        // A view of any other kind fails the cast with ClassCastException.
        return view instanceof StickyListHeadersListView
                ? ((StickyListHeadersListView) view).getWrappedList() : (ListView) view;
    }

    /**
     * Sets a list's adapter; a list that a sticky-headers list wraps gets it through that list,
     * which shows the adapter's section headers.
     */
    public static void setListAdapter(ListView list, ListAdapter adapter) {
        // In the wrapped case the adapter must implement StickyListHeadersAdapter, or the cast
        // throws ClassCastException.
        if (list.getParent() instanceof StickyListHeadersListView) {
            ((StickyListHeadersListView) list.getParent()).setAdapter((StickyListHeadersAdapter) adapter);
        } else {
            list.setAdapter(adapter);
        }
    }

    /**
     * Replaces a leading DI in the account id with a zero.
     */
    public static String normalizeAccountId(String from_account_id) {
        // DI12345 becomes 012345; null and ids without the prefix pass through unchanged.
        if (from_account_id != null && from_account_id.startsWith("DI")) {
            from_account_id = "0" + from_account_id.substring(2);
        }

        return from_account_id;
    }

    public static String getLanguageCode() {
        // Lower-case ISO language code of the application's locale, such as en.
        return IFSApplication.getLocale().getLanguage();
    }

    /**
     * Singletone instance of the event client (bus).
     */
    private static com.squareup.otto.Bus client;

    /**
     * Create (if needed) and return a singletone instance of the event client
     * (bus).
     *
     * @return eventbus client
     */
    public static com.squareup.otto.Bus getClient() {
        // ThreadEnforcer.ANY lets events be posted and handlers registered from any thread, not
        // only the main thread.
        if (client == null) {
            client = new com.squareup.otto.Bus(com.squareup.otto.ThreadEnforcer.ANY);
        }
        return client;
    }

    /**
     * Check if Application has a specific permission.
     *
     * @param permission to check
     * @return boolean
     */
    private static boolean hasPermission(String permission) {
        // Reads the context field directly, so it must be set before any permission check.
        return context.checkCallingOrSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Read eyeprint configured status.
     *
     * @return true if eyeprint is enabled in the configuration
     */
    public static boolean isEyeprintEnabled() {
        // A missing eyeprint_enabled resource counts as disabled.
        boolean eyeprin_enabled = false;
        try {
            eyeprin_enabled = getBooleanResource(R.bool.eyeprint_enabled);
        } catch (Throwable t) {
        }
        return eyeprin_enabled;
    }

    /**
     * Check client side Feature Flags.
     */
    public static void syncFeatureFlags() {
        // Runs only for a logged-in session; each feature that is enabled on the device adds its
        // key to recentKeys only when absent, so repeated syncs do not duplicate entries.
        if (AppState.getInstance().loggedIn) {
            AppState sState = AppState.getInstance();
            if (AppUtils.isPushEnabled()
                    && !sState.recentKeys.contains("push_notification_feature")) {
                sState.recentKeys.add("push_notification_feature");
            }

            if (AppUtils.isEyeprintEnabled()
                    && !sState.recentKeys.contains("eyeprint_feature")) {
                sState.recentKeys.add("eyeprint_feature");
            }

            // Quick Balance
            if (QuickBalanceManager.getInstance().isQuickBalanceEnabled()
                    && !sState.recentKeys.contains("quick_balance_feature")) {
                sState.recentKeys.add("quick_balance_feature");
            }

            // Wear
            if (QuickBalanceManager.getInstance().isWearEnabled() && !sState.recentKeys.contains("wear_feature")) {
                sState.recentKeys.add("wear_feature");
            }

            // On a fresh install every current key is recorded as already known, so none of them
            // shows as new; on later syncs the stored lists are pruned to the current keys.
            if (PreferenceStore.getString("app_state").equals("new_install")) {

                // The feature lists are stored per user, under the hashed user id.
                PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());

                // Add all features to known set
                Iterator<String> featureIterator = AppState.getInstance().recentKeys.iterator();
                // Builds a comma-joined list and then drops the final comma, so keys a and b give
                // a,b; with no keys nothing is written.
                String feature = "";
                while (featureIterator.hasNext()) {
                    feature = feature + featureIterator.next() + ",";
                }

                if (!feature.isEmpty()) {
                    prefs.putString("user_known_feature",
                            feature.substring(0, feature.lastIndexOf(",")));
                }
            } else {
                pruneFeatureLists();
            }
        }
    }

    /**
     * Removes from both stored lists any key no longer in recentKeys, rewriting a list only when
     * something was removed; a list that ends up empty is deleted, and keys dropped from the new
     * list also lose their stored timestamp.
     */
    private static void pruneFeatureLists() {
        String feature;
        if (AppState.getInstance().loggedIn) {
            PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());

            ArrayList<String> recentKeys = AppState.getInstance().recentKeys;
            if (recentKeys != null) {
                // Prune known new feature list
                List<String> known_feature = null;
                if (prefs.getString("user_known_feature") != null) {
                    // Copied into an ArrayList because Arrays.asList is fixed-size and its
                    // iterator cannot remove entries.
                    known_feature = new ArrayList<String>(Arrays.asList(prefs.getString(
                            "user_known_feature").split(",")));
                }

                if ((known_feature != null) && !known_feature.isEmpty()) {
                    boolean needToUpdate = false;

                    ListIterator<String> knownIterator = known_feature.listIterator();
                    // Remove known keys that not longer exist in the feature
                    // flag list from the known list
                    while (knownIterator.hasNext()) {
                        feature = knownIterator.next();
                        if (!recentKeys.contains(feature)) {
                            knownIterator.remove();
                            needToUpdate = true;
                        }
                    }

                    if (needToUpdate) {
                        // Need to save updated list back to the prefs
                        Iterator<String> featureIterator = known_feature.iterator();
                        feature = "";
                        while (featureIterator.hasNext()) {
                            feature = feature + featureIterator.next() + ",";
                        }

                        if (!feature.isEmpty()) {
                            prefs.putString("user_known_feature",
                                    feature.substring(0, feature.lastIndexOf(",")));
                        } else {
                            // An empty list is deleted rather than stored as empty text, since
                            // splitting empty text would yield one empty key.
                            prefs.remove("user_known_feature");
                        }
                    }
                }
                // Prune existing new feature list
                List<String> new_feature = null;
                if (prefs.getString("user_new_feature") != null) {
                    new_feature = new ArrayList<String>(Arrays.asList(prefs.getString(
                            "user_new_feature").split(",")));
                }

                if ((new_feature != null) && !new_feature.isEmpty()) {
                    boolean needToUpdate = false;

                    ListIterator<String> newIterator = new_feature.listIterator();
                    String keyName = null;
                    // Remove keys that not longer exist in the feature flag
                    // list frome the new list
                    while (newIterator.hasNext()) {
                        keyName = newIterator.next();
                        if (!recentKeys.contains(keyName)) {
                            newIterator.remove();
                            // Remove timestamp
                            if (prefs.contains(keyName)) {
                                prefs.remove(keyName);
                            }
                            needToUpdate = true;
                        }
                    }

                    if (needToUpdate) {
                        // Need to save updated list back to the prefs
                        Iterator<String> featureIterator = new_feature.iterator();
                        feature = "";
                        while (featureIterator.hasNext()) {
                            feature = feature + featureIterator.next() + ",";
                        }

                        if (!feature.isEmpty()) {
                            prefs.putString("user_new_feature",
                                    feature.substring(0, feature.lastIndexOf(",")));
                        } else {
                            prefs.remove("user_new_feature");
                        }
                    }
                }
            }
        }
    }

    /**
     * Update new feature flag list during feature flag sync.
     */
    public static void updateNewFeatures() {
        String feature;
        // When a new feature flag is received for the first time, it is
        // considered new until it has been seen by the user.
        if (AppState.getInstance().loggedIn) {
            PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());

            ArrayList<String> recentKeys = AppState.getInstance().recentKeys;
            if (recentKeys != null) {
                List<String> known_feature = null;
                if (prefs.getString("user_known_feature") != null) {
                    // Plain Arrays.asList views are enough here, since these two lists are only
                    // searched and never changed.
                    known_feature = Arrays.asList(prefs.getString("user_known_feature").split(","));
                }

                List<String> new_feature = null;
                if (prefs.getString("user_new_feature") != null) {
                    new_feature = Arrays.asList(prefs.getString("user_new_feature").split(","));
                }
                // See if any of the keys in the recent feature flag list are
                // new and need to be added to new list
                if ((new_feature != null) && !new_feature.isEmpty()) {
                    // See if any features have been seen and remove from new
                    // feature list
                    Iterator<String> featureIterator = recentKeys.iterator();
                    // With a stored new list, each current key is added as new when no known list
                    // exists or the key is unknown; a known key loses its timestamp and is taken
                    // out of the new list.
                    while (featureIterator.hasNext()) {
                        feature = featureIterator.next();

                        if ((known_feature == null) || known_feature.isEmpty()) {
                            // Known feature list is empty, do same as when a
                            // new feature is first seen
                            addNewFeature(feature);
                        } else if (known_feature.contains(feature)) {
                            // Feature flag is known, but is it new?

                            // Make sure timestamp no longer exists
                            if (prefs.contains(feature)) {
                                prefs.remove(feature);
                            }

                            // Remove from new list if it exists in the new
                            // list
                            List<String> check_new_feature = null;
                            // The new list is read again on each pass, because addNewFeature or an
                            // earlier pass may have rewritten it.
                            if (prefs.getString("user_new_feature") != null) {
                                check_new_feature = new ArrayList<String>(Arrays.asList(prefs
                                        .getString("user_new_feature").split(",")));
                            }

                            if ((check_new_feature != null) && !check_new_feature.isEmpty()) {

                                ListIterator<String> newIterator = check_new_feature
                                        .listIterator();

                                // Only the first matching entry is removed.
                                while (newIterator.hasNext()) {
                                    if (newIterator.next().equals(feature)) {
                                        newIterator.remove();
                                        break;
                                    }
                                }

                                // Need to save updated list back to the prefs
                                Iterator<String> newFeatureIter = check_new_feature.iterator();
                                // feature is reused as the join buffer here; the outer loop takes
                                // the next key afresh from its iterator, so this reuse does not
                                // disturb it.
                                feature = "";
                                while (newFeatureIter.hasNext()) {
                                    feature = feature + newFeatureIter.next() + ",";
                                }

                                if (!feature.isEmpty()) {
                                    prefs.putString("user_new_feature",
                                            feature.substring(0, feature.lastIndexOf(",")));
                                } else {
                                    // Deleting the list when it ends up empty keeps a later split
                                    // from producing one empty key.
                                    prefs.remove("user_new_feature");
                                }

                            }
                        } else {
                            // Feature flag is not known yet
                            addNewFeature(feature);
                        }
                    }
                } else {
                    // No current new flags, do not clear the known list.
                    Iterator<String> featureIterator = recentKeys.iterator();
                    // With no stored new list, unknown keys, or every key when nothing is known
                    // yet, are collected into one list written at the end, each with a timestamp
                    // seven days after now.
                    feature = "";
                    while (featureIterator.hasNext()) {
                        String key = featureIterator.next();

                        if ((known_feature == null) || known_feature.isEmpty()) {
                            // Known feature list is empty, do same as when a
                            // new feature is first seen (add to new list)
                            feature = feature + key + ",";

                            // Add timestamp to prefs
                            org.joda.time.MutableDateTime now = new org.joda.time.MutableDateTime();
                            // The key stays new until this moment, which isFeatureSeenAfterDate
                            // compares against; a key recorded at noon on day 1 stays new until
                            // noon on day 8.
                            now.addDays(7);
                            prefs.putString(key, now.toString(isoDatePattern));
                        } else if (!known_feature.contains(key)) {
                            // New feature
                            feature = feature + key + ",";

                            // Add timestamp to prefs
                            org.joda.time.MutableDateTime now = new org.joda.time.MutableDateTime();
                            now.addDays(7);
                            prefs.putString(key, now.toString(isoDatePattern));
                        }
                    }

                    // Add new key to existing new feature list
                    if (!feature.isEmpty()) {
                        // Replaces the preference with the collected keys; nothing is written when
                        // every current key is already known.
                        prefs.putString("user_new_feature",
                                feature.substring(0, feature.lastIndexOf(",")));
                    }
                }
            }
        }
    }

    /**
     * Add a key to the new feature list.
     */
    private static void addNewFeature(String key) {
        // Appends the key to the stored new list only when it is absent and then gives it a
        // timestamp, so a key already listed keeps its earlier timestamp.
        if (AppState.getInstance().loggedIn) {
            PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());

            List<String> new_feature = null;
            if (prefs.getString("user_new_feature") != null) {
                new_feature = new ArrayList<String>(Arrays.asList(prefs.getString(
                        "user_new_feature").split(",")));

                // Add new key to existing new feature list if it is not already
                // in the new list
                if (!new_feature.contains(key)) {
                    new_feature.add(key);
                    Iterator<String> newFeatureIter = new_feature.iterator();
                    String feature = "";
                    while (newFeatureIter.hasNext()) {
                        feature = feature + newFeatureIter.next() + ",";
                    }
                    if (!feature.isEmpty()) {
                        prefs.putString("user_new_feature",
                                feature.substring(0, feature.lastIndexOf(",")));
                    }
                    // Add timestamp to prefs
                    org.joda.time.MutableDateTime now = new org.joda.time.MutableDateTime();
                    now.addDays(7);
                    prefs.putString(key, now.toString(isoDatePattern));
                }
            } else {
                // There is no current new feature list so add this key to the
                // list
                prefs.putString("user_new_feature", key);

                // Add timestamp to prefs
                org.joda.time.MutableDateTime now = new org.joda.time.MutableDateTime();
                now.addDays(7);
                prefs.putString(key, now.toString(isoDatePattern));
            }
        }
    }

    /**
     * Returns false while the time stored for the feature still lies ahead;
     * otherwise marks a feature with a stored time as known and returns true.
     */
    public static boolean isFeatureSeenAfterDate(String key) {
        // A time stored seven days ahead keeps this returning false until it passes; the first
        // call after that adds the key to the known list, and later calls still return true
        // because the timestamp stays stored.
        if (AppState.getInstance().loggedIn) {
            PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());
            String timeString = prefs.getString(key);
            if (timeString != null) {
                // Parsed with the same pattern used when the time was written.
                org.joda.time.DateTime time = isoDateFormatter.parseDateTime(timeString);
                DateTime now = new DateTime();
                if (now.compareTo(time) < 0) {
                    // Current date-time is before stored date-time
                    return false;
                } else {
                    // Stored time has passed, so mark as known
                    markFeatureKnown(key);
                }
            }
            return true;
        }

        return true;
    }

    /**
     * Add a feature to the list of known features.
     */
    public static void markFeatureKnown(String feature) {
        // Does nothing when no user is logged in; a feature already in the known list is not added
        // twice.
        if (AppState.getInstance().loggedIn) {
            PrefsStore prefs = new PrefsStore(SecureLoginManager.getHashedUserId());

            List<String> known_feature = null;
            if (prefs.getString("user_known_feature") != null) {
                known_feature = new ArrayList<String>(Arrays.asList(prefs.getString(
                        "user_known_feature").split(",")));
            }

            // A missing or empty stored list is replaced by a list holding only this feature.
            if ((known_feature != null) && !known_feature.isEmpty()) {
                if (!known_feature.contains(feature)) {
                    // Add to the list of known features
                    known_feature.add(feature);

                    Iterator<String> knownFeatureIter = known_feature.iterator();
                    String knownFeature = "";
                    while (knownFeatureIter.hasNext()) {
                        knownFeature = knownFeature + knownFeatureIter.next() + ",";
                    }
                    if (!knownFeature.isEmpty()) {
                        prefs.putString("user_known_feature",
                                knownFeature.substring(0, knownFeature.lastIndexOf(",")));
                    }
                }
            } else {
                // No existing list, create one
                prefs.putString("user_known_feature", feature);
            }
        }
    }
}
