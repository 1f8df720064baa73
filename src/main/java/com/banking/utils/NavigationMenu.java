/*
 * Builds and serves the navigation menu as three lists of DisplayItem: primary and auth lists for
 * users with a linked account, and a guest list for users without one. initItems creates the
 * standard items from resources, then fills the lists either from the navigation links
 * configuration, in its order, or from a fixed order, gating items on feature flags and camera
 * presence; addDefaultItems then appends the trailing items. getItems picks a list from the
 * AppState linked-account flag and rebuilds first while configLoaded is false. openItem turns a
 * chosen item into an activity launch, a browser view or a signed SSO request.
 */
package com.banking.utils;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.LruCache;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.BillPayActivity;
import com.banking.activities.ContactUsActivity;
import com.banking.activities.LocationActivity;
import com.banking.activities.LoginActivity;
import com.banking.activities.MessagesActivity;
import com.banking.activities.P2PActivity;
import com.banking.activities.PRListActivity;
import com.banking.activities.RDCGetStartedActivity;
import com.banking.activities.RDCNoCameraActivity;
import com.banking.activities.SSOBrowserActivity;
import com.banking.activities.SettingsActivity;
import com.banking.activities.TransferActivity;
import com.banking.config.FiConfigLookup;
import com.banking.config.UserConfigLookup;
import com.banking.controller.IFSActivityController;
import com.banking.oauth.OAuthSigner;
import com.banking.oauth.SignatureMethod;
import com.banking.model.JSON.NavigationLink;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.JSON.userConfiguration.BillPayConfiguration;
import com.banking.model.JSON.userConfiguration.NavigationLinksConfiguration;
import com.banking.session2.AppState;
import com.di.mobilesdk.network.ConnectivityCheck;
import com.di.mobilesdk.error.SdkException;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutionException;

/**
 * Handles default and dynamic menu data.
 * <p/>
 * The menu items are taken from the navigation links configuration when it is present;
 * otherwise a preset list of standard items is used.
 */
public final class NavigationMenu {

    /**
     * Created on the first getInstance call and kept from then on; its constructor builds the
     * lists at once, so resources and configuration lookups must be usable by then.
     */
    private static NavigationMenu instance = null;

    /**
     * Static and shared by all callers. It becomes true when a configuration-driven build runs, or
     * when a fallback build runs after user data is loaded; while it is false, getItems rebuilds
     * for linked users on every call.
     */
    public static boolean configLoaded = false;

    /**
     * Static references that each initItems run reassigns; the lists hold these same objects, so
     * an item placed in several lists is one shared instance.
     */
    public static DisplayItem accountsItem;
    public static DisplayItem transfersItem;
    public static DisplayItem billPayItem;
    public static DisplayItem rdcItem;
    public static DisplayItem messagesItem;
    public static DisplayItem p2pItem;
    public static DisplayItem rewardsItem;
    public static DisplayItem settingsItem;
    public static DisplayItem locationsItem;
    public static DisplayItem moreItem;
    public static DisplayItem websiteItem;
    public static DisplayItem loginItem;

    /**
     * Items for linked users; getItems hands out a copy of this list when
     * DeviceUtils.isDrsTablet() is false.
     */
    private final ArrayList<DisplayItem> primaryItems;
    /**
     * Same contents as primaryItems except that the deposit item is left out on devices without a
     * camera; getItems returns this live list when isDrsTablet() is true.
     */
    private final ArrayList<DisplayItem> authItems;
    /**
     * Items for users with no linked account; only addDefaultItems fills it.
     */
    private final ArrayList<DisplayItem> guestItems;

    /**
     * Link ids that initItems matches case-insensitively against configuration entries, while
     * openItem switches on the same spellings exactly, case included.
     */
    public final String accountsId = "Accounts";
    public final String transfersId = "Transfers";
    public final String billPayId = "BillPay";
    public final String rdcId = "RDC";
    public final String messagesId = "Messages";
    public final String p2pId = "P2P";
    public final String rewardsId = "Rewards";
    public final String settingsId = "Settings";
    public final String locationsId = "Locations";
    public final String moreId = "More";
    public final String websiteId = "Website";
    public final String loginId = "Login";

    /**
     * Created once, on the first configuration-driven build, with its capacity taken from
     * getNavigationLinksSize; LruCache rejects a capacity of zero or less.
     */
    LruCache<String, Bitmap> bitmapCache;

    /**
     * Returns the shared NavigationMenu instance.
     *
     * @return NavigationMenu Object
     */
    public static NavigationMenu getInstance() {
        // The first call runs the constructor and therefore a full initItems build; later calls
        // return the same instance, and further rebuilds happen through getItems.
        if (instance == null) instance = new NavigationMenu();

        return instance;
    }

    /**
     * The lists must exist before initItems runs, because it clears them and appends to them.
     */
    NavigationMenu() {
        primaryItems = new ArrayList<DisplayItem>();
        authItems = new ArrayList<DisplayItem>();
        guestItems = new ArrayList<DisplayItem>();

        initItems();
    }


    /**
     * Initialize the Display Items
     */
    private void initItems() {
        AppUtils.checkLoggingEnabled();

        // Initialize NavItems
        Resources rs = AppUtils.getContext().getResources();

        // Accounts Item
        Drawable accountsIcon = rs.getDrawable(R.drawable.account_icon);
        String accountsTitle = rs.getString(R.string.navigation_accounts);
        // Standard items carry no URL or web title, so the last two arguments stay null and
        // openItem finds their target by id.
        accountsItem = new DisplayItem(accountsId, NavigationSection.ACCOUNTS, accountsTitle, accountsIcon, NavigationType.STANDARD.toString(), null, null);

        // billPayItem Item
        Drawable billPayIcon = rs.getDrawable(R.drawable.billpay_icon);
        String billPayTitle = rs.getString(R.string.navigation_paybills);
        billPayItem = new DisplayItem(billPayId, NavigationSection.ACCOUNTS, billPayTitle, billPayIcon, NavigationType.STANDARD.toString(), null, null);

        // transferItem
        Drawable transferIcon = rs.getDrawable(R.drawable.transfer_icon);
        String transferTitle = rs.getString(R.string.navigation_transfer);
        transfersItem = new DisplayItem(transfersId, NavigationSection.ACCOUNTS, transferTitle, transferIcon, NavigationType.STANDARD.toString(), null, null);

        // Locations Item
        Drawable locationsIcon = rs.getDrawable(R.drawable.location_icon);
        String locationsTitle = rs.getString(R.string.navigation_locations);
        locationsItem = new DisplayItem(locationsId, NavigationSection.ADDITIONAL_SERVICES, locationsTitle, locationsIcon, NavigationType.STANDARD.toString(), null, null);

        // More Item
        Drawable moreIcon = rs.getDrawable(R.drawable.more_icon);
        String moreTitle = rs.getString(R.string.navigation_more);
        moreItem = new DisplayItem(moreId, NavigationSection.ADDITIONAL_SERVICES, moreTitle, moreIcon, NavigationType.STANDARD.toString(), null, null);

        Drawable websiteIcon = rs.getDrawable(R.drawable.icon_web);
        String websiteTitle = rs.getString(R.string.navigation_website);
        websiteItem = new DisplayItem(websiteId, NavigationSection.ADDITIONAL_SERVICES, websiteTitle, websiteIcon, NavigationType.STANDARD.toString(), null, null);

        Drawable loginIcon = rs.getDrawable(R.drawable.login_icon);
        String loginTitle = rs.getString(R.string.navigation_login);
        // The login item is placed only in guestItems, by addDefaultItems.
        loginItem = new DisplayItem(loginId, NavigationSection.ACCOUNTS, loginTitle, loginIcon, NavigationType.STANDARD.toString(), null, null);

        Drawable settingsIcon = rs.getDrawable(R.drawable.settings_icon);
        String settingsTitle = rs.getString(R.string.navigation_settings);
        settingsItem = new DisplayItem(settingsId, NavigationSection.ACCOUNTS, settingsTitle, settingsIcon, NavigationType.STANDARD.toString(), null, null);

        Drawable rewardsIcon = rs.getDrawable(R.drawable.purchasereward_icon);
        String rewardsTitle = rs.getString(R.string.navigation_rewards);
        rewardsItem = new DisplayItem(rewardsId, NavigationSection.ACCOUNTS, rewardsTitle, rewardsIcon, NavigationType.STANDARD.toString(), null, null);

        Drawable messagesIcon = rs.getDrawable(R.drawable.messages);
        String messagesTitle = rs.getString(R.string.navigation_center);
        // Messages uses the DisplayItem constructor that also takes the new-notification badge
        // count, which is read here, so the count stays fixed until the next initItems run.
        messagesItem = new DisplayItem(messagesId, NavigationSection.ACCOUNTS, messagesTitle, messagesIcon, IFSActivityController.getNewNotificationBadgeCount(), NavigationType.STANDARD.toString());

        // rdcItem
        Drawable rdcIcon = rs.getDrawable(R.drawable.deposit_icon);
        String rdcTitle = rs.getString(R.string.navigation_depositcheck);
        rdcItem = new DisplayItem(rdcId, NavigationSection.ACCOUNTS, rdcTitle, rdcIcon, NavigationType.STANDARD.toString(), null, null);

        // p2pItem
        Drawable p2pIcon = rs.getDrawable(R.drawable.popmoney_icon);
        String p2pTitle = rs.getString(R.string.navigation_paypeople);
        p2pItem = new DisplayItem(p2pId, NavigationSection.ACCOUNTS, p2pTitle, p2pIcon, NavigationType.STANDARD.toString(), null, null);

        // Feature flags are read once per build; an item whose flag is off is left out of every
        // list even when the configuration names it.
        boolean isBillPayEnabled = AppUtils.getBooleanResource(R.bool.bill_pay_enabled);
        boolean isDepositEnabled = AppUtils.getBooleanResource(R.bool.deposit_enabled);
        boolean isP2PEnabled = AppUtils.isP2PEnabled();
        boolean isPREnabled = AppUtils.hasActivePurchaseRewards();

        AppUtils.checkLoggingEnabled();

        // Add indexed items
        NavigationLinksConfiguration navigationLinksConfiguration = UserConfigLookup.getUserConfiguration(NavigationLinksConfiguration.class);
        // A configuration with at least one link drives the build; a null configuration, a null
        // link list or an empty list falls through to the fixed order below.
        if (navigationLinksConfiguration != null && navigationLinksConfiguration.getNavigationLinks() != null && navigationLinksConfiguration.getNavigationLinks().size() > 0) {
            AppUtils.checkLoggingEnabled();
            // The lists are cleared because a rebuild reuses them and every step below appends;
            // without this, items would repeat.
            primaryItems.clear();
            authItems.clear();
            guestItems.clear();

            List<NavigationLink> links = navigationLinksConfiguration.getNavigationLinks();

            if (bitmapCache == null)
                bitmapCache = new LruCache<String, Bitmap>(navigationLinksConfiguration.getNavigationLinksSize());

            // Set before the loop, so getItems stops rebuilding even when every link is skipped.
            configLoaded = true;
            for (int i = 0; i < links.size(); i++) {

                String id = links.get(i).getId();
                // Entries without an id are dropped.
                if (id == null) {
                    AppUtils.checkLoggingEnabled();
                    continue;
                }
                // Known ids map to the prebuilt items. Any other id, including Locations, More,
                // Website or Login, is treated as a custom link below. An id that appears twice
                // adds the same item twice.
                if (id.equalsIgnoreCase(accountsId)) {
                    primaryItems.add(accountsItem);
                    authItems.add(accountsItem);
                } else if (id.equalsIgnoreCase(transfersId)) {
                    primaryItems.add(transfersItem);
                    authItems.add(transfersItem);
                } else if (id.equalsIgnoreCase(billPayId)) {
                    if (isBillPayEnabled) {
                        primaryItems.add(billPayItem);
                        authItems.add(billPayItem);
                    }
                } else if (id.equalsIgnoreCase(rdcId)) {
                    if (isDepositEnabled) {
                        primaryItems.add(rdcItem);
                        // The deposit item stays in primaryItems without a camera, where openItem
                        // routes it to the no-camera screen, but it is kept out of authItems.
                        // Example: links Accounts, RDC on a cameraless device give primary
                        // [Accounts, RDC, …defaults] and auth [Accounts, …defaults].
                        if (DeviceUtils.hasCamera())
                            authItems.add(rdcItem);
                    }
                } else if (id.equalsIgnoreCase(p2pId)) {
                    if (isP2PEnabled) {
                        primaryItems.add(p2pItem);
                        authItems.add(p2pItem);
                    }
                } else if (id.equalsIgnoreCase(rewardsId)) {
                    if (isPREnabled) {
                        primaryItems.add(rewardsItem);
                        authItems.add(rewardsItem);
                    }
                } else if (id.equalsIgnoreCase(messagesId)) {
                    primaryItems.add(messagesItem);
                    authItems.add(messagesItem);
                } else if (id.equalsIgnoreCase(settingsId)) {
                    primaryItems.add(settingsItem);
                    authItems.add(settingsItem);
                } else {
                    String type = links.get(i).getType();
                    String title = links.get(i).getLabel() == null ? null : links.get(i).getLabel().getString();
                    String url = links.get(i).getUrl();
                    String iconUrl = links.get(i).getIcon();

                    // A custom link needs both a type and a label string, or it is skipped; the
                    // URL is not checked here but in openItem when the item is tapped.
                    if (TextUtils.isEmpty(type) || TextUtils.isEmpty(title)) {
                        AppUtils.checkLoggingEnabled();
                        continue;
                    }

                    // Icons are resolved in this order: a given icon URL is downloaded, with its
                    // own fallback; without a URL, SSO and PUBLIC links get their bundled
                    // defaults; any other type keeps a null icon.
                    Drawable icon = null;
                    if (!TextUtils.isEmpty(iconUrl)) {
                        icon = loadDrawable(iconUrl);
                    } else if (TextUtils.isEmpty(iconUrl) && type.equalsIgnoreCase(NavigationType.SSO.toString())) {
                        icon = AppUtils.getContext().getResources().getDrawable(R.drawable.sso_icon_default);
                    } else if (TextUtils.isEmpty(iconUrl) && type.equalsIgnoreCase(NavigationType.PUBLIC.toString())) {
                        icon = AppUtils.getContext().getResources().getDrawable(R.drawable.public_default_icon);
                    }

                    // The label serves both as the display title and as the last argument. Custom
                    // items always go in the ACCOUNTS section and into both linked-user lists.
                    final DisplayItem displayItem = new DisplayItem(id, NavigationSection.ACCOUNTS, title, icon, type, url, title);
                    primaryItems.add(displayItem);
                    authItems.add(displayItem);
                }
            }
            // Appended after the configured links, so the default items always come last.
            addDefaultItems();
        } else if (primaryItems.isEmpty() || authItems.isEmpty() || guestItems.isEmpty() || !configLoaded) {

            AppUtils.checkLoggingEnabled();
            primaryItems.clear();
            authItems.clear();
            guestItems.clear();
            //accounts
            primaryItems.add(accountsItem);
            authItems.add(accountsItem);

            // Transfers
            primaryItems.add(transfersItem);
            authItems.add(transfersItem);

            //billpay
            if (isBillPayEnabled) {
                primaryItems.add(billPayItem);
                authItems.add(billPayItem);
            }
            //Deposit check
            if (isDepositEnabled) {
                primaryItems.add(rdcItem);
                if (DeviceUtils.hasCamera())
                    authItems.add(rdcItem);
            }
            //   p2p user
            if (isP2PEnabled) {
                primaryItems.add(p2pItem);
                authItems.add(p2pItem);
            }
            // Messages
            primaryItems.add(messagesItem);
            authItems.add(messagesItem);

            // PR listing
            if (isPREnabled) {
                primaryItems.add(rewardsItem);
                authItems.add(rewardsItem);
            }
            // Settings
            primaryItems.add(settingsItem);
            authItems.add(settingsItem);

            addDefaultItems();
            // configLoaded is set only after user data is loaded, so for linked users getItems
            // redoes any fallback build made before that point.
            if (AppState.getInstance().userDataLoaded) {
                configLoaded = true;
            }

        }

    }

    /**
     * Adding default items to nav Menu
     */
    private void addDefaultItems() {
        // Appends without clearing, so callers must clear first. Linked users get Locations (only
        // when connected), More, then Website if enabled; guests get Login, Settings if eyeprint
        // or quick balance is on, Locations when connected, then More.
        boolean isWebsiteEnabled = AppUtils.getBooleanResource(R.bool.default_website_enabled);
        boolean isEyeprintEnabled = AppUtils.isEyeprintEnabled();
        QuickBalanceManager.getInstance();
        boolean isQuickBalanceOptedIn = QuickBalanceManager.isQuickBalanceEnabled();
        AppUtils.checkLoggingEnabled();

        // Locations Item
        if (ConnectivityCheck.isConnected()) {
            primaryItems.add(locationsItem);
            authItems.add(locationsItem);
        }

        // More Item
        primaryItems.add(moreItem);
        authItems.add(moreItem);


        if (isWebsiteEnabled) {
            primaryItems.add(websiteItem);
            authItems.add(websiteItem);
        }

        // when no linked account
        guestItems.add(loginItem);
        if (isEyeprintEnabled || isQuickBalanceOptedIn)
            guestItems.add(settingsItem);
        if (ConnectivityCheck.isConnected())
            guestItems.add(locationsItem);
        guestItems.add(moreItem);
    }

    /**
     * Gets a Drawable from a URL, falling back to the default SSO icon.
     *
     * @param url The URL to get the drawable from. Assumes the caller already validated the URL.
     * @return The Drawable.
     */
    private Drawable loadDrawable(String url) {
        // Waits on the download task; an interrupt or a task failure is printed and leaves d null.
        Drawable d = null;
        try {
            ImageDownloadTask imageTask = new ImageDownloadTask(NavigationMenu.this, url);
            // get() blocks the calling thread until the task finishes.
            d = imageTask.execute().get();
        } catch (InterruptedException e) {
            AppUtils.checkLoggingEnabled();
            e.printStackTrace();
        } catch (ExecutionException e) {
            AppUtils.checkLoggingEnabled();
            e.printStackTrace();
        }

        // A failed download or a null result falls back to the bundled default SSO icon, so the
        // caller receives a drawable rather than null.
        if (d == null) {
            d = AppUtils.getContext().getResources().getDrawable(R.drawable.sso_default_icon);
        }

        return d;
    }

    /**
     * Get the menu items ordered list, determined by internal precedence.
     *
     * @return the ordered display items
     */
    public final ArrayList<DisplayItem> getItems() {

        // A linked user triggers a rebuild while configLoaded is false, which picks up
        // configuration or user data that arrived after the previous build.
        if (AppState.getInstance().hasLinkedAccount && !configLoaded)
            initItems();

        // Guests receive the live guestItems list, not a copy.
        if (!AppState.getInstance().hasLinkedAccount)
            return guestItems;

        // When isDrsTablet() is true the live authItems list is returned; otherwise callers get a
        // fresh copy of primaryItems, so changes they make to it leave the menu's own list intact.
        if (DeviceUtils.isDrsTablet())
            return authItems;
        else
            return new ArrayList<DisplayItem>(primaryItems);
    }

    /**
     * Tries to open the display item.
     *
     * @param context The Context.
     * @param item    The DisplayItem to open.
     * @return <code>IndexedLabel</code> containing the label and status flag. The status flag is 1 if the
     * item was opened or handled here, -1 if no intent could be started (no intent found, item misconfigured,
     * exception while starting the activity).
     */
    public final IndexedLabel openItem(Context context, final DisplayItem item) {
        // Set only by the SdkException handler; it makes the result 1 without starting any
        // activity.
        boolean excp = false;
        Intent launchIntent = null;
        final String id = item.id;

        // Cases are exact, case-sensitive strings equal to the id fields; any other id, including
        // a differently cased one, goes to default and is handled as a custom link.
        switch (id) {
            case "Login":
                launchIntent = new Intent(context, LoginActivity.class);
                // The two flags are distinct bits, so adding them gives the same value as OR-ing
                // them.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP + Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "Accounts":
                launchIntent = new Intent(context, AccountDetailActivity.class);
                break;
            case "BillPay":
                BillPayConfiguration billPayConfiguration = UserConfigLookup.getUserConfiguration(BillPayConfiguration.class);

                // When the shut-off switch is on, no intent is built and the result ends as -1.
                if (billPayConfiguration.isShutOffSwitch()) {
                    break;
                } else {
                    launchIntent = new Intent(context, BillPayActivity.class);
                }
                break;
            case "Transfers":
                launchIntent = new Intent(context, TransferActivity.class);
                break;
            case "RDC":
                // Picks the deposit screen by camera presence when the item is tapped, which
                // matters for the deposit item that primaryItems keeps on cameraless devices.
                launchIntent = DeviceUtils.hasCamera() ? new Intent(context, RDCGetStartedActivity.class) : new Intent(context, RDCNoCameraActivity.class);
                break;
            case "P2P":
                launchIntent = new Intent(context, P2PActivity.class);
                break;
            case "Locations":
                launchIntent = new Intent(context, LocationActivity.class);
                launchIntent.putExtra("MoreActivity", true);
                break;
            case "Rewards":
                launchIntent = new Intent(context, PRListActivity.class);
                break;
            case "More":
                launchIntent = new Intent(context, ContactUsActivity.class);
                break;
            case "Website":
                launchIntent = AppUtils.createWebsiteIntent(FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class).getWebsite().getUrl());
                // setFlags replaces any flags the helper put on the intent with NEW_TASK alone.
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                break;
            case "Settings":
                launchIntent = new Intent(context, SettingsActivity.class);
                break;
            case "Messages":
                launchIntent = new Intent(context, MessagesActivity.class);
                break;
            default:
                final String url = item.url;
                final String type = item.type;
                final String title = item.webViewTitle;
                // A custom item needs a URL, a type and a title; if any is empty, nothing launches
                // and the result is -1.
                if (TextUtils.isEmpty(url) || TextUtils.isEmpty(type) || TextUtils.isEmpty(title)) {
                    AppUtils.checkLoggingEnabled();
                    break;
                }
                // SSO links open SSOBrowserActivity with signed request headers. Every SSO outcome
                // below returns 1, errors included, because the error dialog is shown here.
                if (type.equalsIgnoreCase(NavigationType.SSO.toString())) {

                    HashMap<String, String> headers = new HashMap<>();
                    headers.put("Connection", "Keep-Alive");

                    String signature;
                    // Without a username there is no guid header and no signature URL, so the user
                    // sees the backend error dialog instead.
                    if (AppState.getInstance().username == null) {
                        AppUtils.checkLoggingEnabled();
                        AlertDialogs.showErrorDialog(context, R.string.AlertMessage_BackendServerError);
                        return new IndexedLabel(this, 1, id);
                    } else {
                        headers.put("guid", AppState.getInstance().username);
                    }
                    headers.put("diid", AppUtils.getStringResource(R.string.fiid));
                    headers.put("intuit_offeringid", AppUtils.getStringResource(R.string.intuit_offeringid_val));
                    headers.put("intuit_tid", AppUtils.generateUuid());
                    headers.put("Content-Type", "text/plain");

                    try {
                        // Produces an HMAC-SHA1 OAuth signature from the stored consumer key and
                        // secret, the FI code and the device id, over a URL formatted from the
                        // fiid and the username; any exception shows the error dialog.
                        signature = OAuthSigner.sign(SignatureMethod.HMAC_SHA_1, SecureLoginManager.getInstance().getUserValue("ConsumerKey"),
                                SecureLoginManager.getInstance().getUserValue("ConsumerSecret"),
                                AppState.getInstance().fiCode,
                                AppState.getInstance().deviceId,
                                AppUtils.getFormattedString(R.string.sso_signature_url, AppUtils.getStringResource(R.string.fiid), AppState.getInstance().username),
                                0);
                    } catch (Exception e) {
                        AppUtils.checkLoggingEnabled();
                        AlertDialogs.showErrorDialog(context, R.string.AlertMessage_BackendServerError);
                        return new IndexedLabel(this, 1, id);
                    }

                    try {
                        if (false) {
                            throw (SdkException) null;
                        }
                        // The signature goes into the Authorization header, alongside the local IP
                        // address and the user agent.
                        headers.put("Authorization", signature);
                        headers.put("X-Forwarded-For", AppUtils.getLocalIpAddress());
                        headers.put("user-agent", AppUtils.getUserAgent());

                        if (!TextUtils.isEmpty(url)) {
                            // The header map travels to the browser activity as an intent extra,
                            // together with the URL, the title and the launch-screen marker.
                            Intent result = new Intent(context, SSOBrowserActivity.class);
                            result.putExtra("key_launch_screen", "navigation_screen");
                            result.putExtra("KEY_SSO_REQUEST_URL", url);
                            result.putExtra("KEY_SSO_REQUEST_HEADER", headers);
                            result.putExtra("KEY_SSO_WEBVIEW_TITLE", title);
                            context.startActivity(result);
                            return new IndexedLabel(this, 1, id);
                        }
                        AppUtils.checkLoggingEnabled();
                        AlertDialogs.showErrorDialog(context, R.string.AlertMessage_BackendServerError);
                        return new IndexedLabel(this, 1, id);
                    } catch (SdkException e) {
                        AppUtils.checkLoggingEnabled();
                        excp = true;
                    }
                } else if (type.equalsIgnoreCase(NavigationType.PUBLIC.toString())) {
                    // Public links open in whichever app handles ACTION_VIEW for the parsed URL.
                    Uri webpage = Uri.parse(url);
                    launchIntent = new Intent(Intent.ACTION_VIEW, webpage);
                } else {
                    // Types other than SSO and PUBLIC launch nothing and end as -1.
                    AppUtils.checkLoggingEnabled();
                }
                break;
        }
        IndexedLabel result;
        // Catching Throwable means any failure to start, such as no app being able to handle a
        // public URL, yields -1 instead of propagating to the caller.
        if (excp) {
            result = new IndexedLabel(this, 1, id);
        } else if (launchIntent != null) {
            try {
                context.startActivity(launchIntent);
                result = new IndexedLabel(this, 1, id);

            } catch (Throwable e) {
                AppUtils.checkLoggingEnabled();
                result = new IndexedLabel(this, -1, id);
            }
        } else {
            result = new IndexedLabel(this, -1, id);
        }
        return result;
    }

}
