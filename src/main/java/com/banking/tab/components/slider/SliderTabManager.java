/*
 * Lazily created singleton that builds the menu adapters for the slider and turns menu clicks into
 * screen launches. createController rebuilds the nav items, picks an adapter class and item source
 * from the control type, and registers the singleton as the adapter's listener. Clicks then come
 * back to onMenuClick, which maps the clicked id to an Intent, tags it with a screenId extra and
 * hands it to the GridClickListener in callback. The web item instead opens the institution's
 * website directly. callback must be set before any non-web click arrives.
 */
package com.banking.tab.components.slider;

import android.content.Context;
import android.content.Intent;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.BillPayActivity;
import com.banking.activities.ContactUsActivity;
import com.banking.activities.LocationActivity;
import com.banking.activities.P2PActivity;
import com.banking.activities.PRListActivity;
import com.banking.activities.RDCGetStartedActivity;
import com.banking.activities.RDCNoCameraActivity;
import com.banking.activities.RegistrationActivity;
import com.banking.activities.TransferActivity;
import com.banking.adapters.MenuAdapter;
import com.banking.config.FiConfigLookup;
import com.banking.controller.BackStackFragment;
import com.banking.listeners.GridClickListener;
import com.banking.listeners.MenuClickListener;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.tab.adapters.LandscapeMenuAdapter;
import com.banking.tab.adapters.LoginMenuAdapter;
import com.banking.tab.adapters.PortraitMenuAdapter;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.LoginButtons;
import com.banking.utils.NavBarManager;
import com.ifs.banking.fiid1140.R;

/**
 * Responsible for populating the slider with data and coordinating interaction
 * events throughout the context of the slider.
 * 
 */
public final class SliderTabManager implements MenuClickListener {

    /**
     * Created on first getInstance call and kept for the life of the process; it holds the context
     * obtained at that time.
     */
    private static SliderTabManager instance;

    private final Context context;

    private MenuAdapter controller = null;

    /**
     * Receives every screen Intent built in onMenuClick; it is dereferenced without a null check,
     * so it must be set before the first menu click.
     */
    public GridClickListener callback;

    private SliderTabManager(final Context aContext) {
        context = aContext;
    }

    public final static SliderTabManager getInstance() {
        if (instance == null) {
            instance = new SliderTabManager(AppUtils.getContext());
        }
        return instance;
    }

    /**
     * @param controlType
     *            Type of controller needed
     * @return The constructed controller
     */
    public final MenuAdapter createController( final int controlType ) {
        // Runs before any case so the NavBarManager item lists read below, such as getNavItems and
        // getPaddedNavItems, are current.
        NavBarManager
            .rebuildItems();

        // Control types 1001 and 1002 take their items from SliderTabList, 1003 and 1004 from
        // LoginButtons, 1006 from NavBarManager, using padded items in landscape. 1005 sets no
        // items here.
        switch (controlType) {
            case 1001:
                controller = new LandscapeMenuAdapter(context);
                controller.items = SliderTabList.getTabs();
                break;
            case 1002:
                controller = new PortraitMenuAdapter(context);
                controller.items = SliderTabList.getTabs();
                break;
            case 1003:
                controller = new LoginMenuAdapter(context);
                controller.items = LoginButtons.getButtons();
                break;
            case 1004:
                controller = new LoginMenuAdapter(context);
                controller.items = LoginButtons.getDefaultButtons();
                break;
            case 1005:
                controller = new MenuAdapter(AppUtils.getContext());
                break;
            case 1006:
                controller = new MenuAdapter(context.getApplicationContext());
                if (AppUtils.isLandscape()) {
                    controller.items = NavBarManager.getPaddedNavItems();

                } else {
                    controller.items = NavBarManager.getNavItems();
                }
                break;
            default:
                break;
        }
        // Clicks from the adapter come back to this singleton's onMenuClick().
        controller.listener = instance;
        return controller;
    }

    /**
     * Each case matches either a small literal id or a drawable resource id. Where a case lists
     * both an icon_* and a *_72_tab drawable, both lead to the same activity.
     */
    @Override
    public final void onMenuClick(final int id) {
        Intent intent = null;
        switch (id) {
            case 101:
                intent = new Intent(context, LocationActivity.class);
                intent.putExtra("MoreActivity", false);
                break;
            case 102:
                intent = new Intent(context, RegistrationActivity.class);
                break;
            case R.drawable.icon_accounts:
            case R.drawable.icons_acc_72_tab:
                intent = new Intent(context, AccountDetailActivity.class);
                break;
            case R.drawable.icon_billpay:
            case R.drawable.icons_bil_72_tab:
                intent = new Intent(context, BillPayActivity.class);
                break;
            case R.drawable.icon_check_dp:
            case R.drawable.icon_drawer_check_tab:
                // Deposit checks for a camera on every click, so the choice of activity follows
                // the device and not the menu item.
                if (DeviceUtils.hasCamera()) {
                    // Redirect the user to RDCGetStartedActivity when the user
                    // clicks on the deposit option from the menu.
                    intent = new Intent(context, RDCGetStartedActivity.class);
                } else {
                    // Present the NoCameraActivity is camera is not available.
                    intent = new Intent(context, RDCNoCameraActivity.class);
                }
                break;
            case R.drawable.icon_location:
                intent = new Intent(context, LocationActivity.class);
                break;
            case R.drawable.icon_transfers:
            case R.drawable.icons_tra_72_tab:
                intent = new Intent(context, TransferActivity.class);
                break;
            case R.drawable.icon_log:
                // BackStackFragment decides whether an existing screen is reused or a new Intent
                // is made; the result still gets the screenId extra below.
                intent = BackStackFragment
                    .popOrCreateIntent(context);
                break;
            case R.drawable.icon_pr:
            case R.drawable.icon_pr_72_tab:
                intent = new Intent(context, PRListActivity.class);
                break;
            case R.drawable.icon_p2p:
                intent = new Intent(context, P2PActivity.class);
                break;
            case R.drawable.icon_more:
            case R.drawable.icons_con_72_tab:
                intent = new Intent(context, ContactUsActivity.class);
                break;
            // The website opens through an Intent started directly on context. Because context may
            // not be an Activity, FLAG_ACTIVITY_NEW_TASK is set, as Android requires for that
            // case. When the configured URL is null, the click does nothing.
            case R.drawable.icon_web:
                final FISpecificConfiguration config =
                    FiConfigLookup
                        .getFiConfiguration(FISpecificConfiguration.class);
                final String url = config.getWebsite().getUrl();

                if (url != null) {
                    final Intent webIntent = AppUtils.createWebsiteIntent(url);
                    webIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(webIntent);
                }

                // the website opens outside of the app, no screen to start
                return;
            default:
                break;
        }
        // The started screen learns which menu id launched it through the screenId extra.
        intent.putExtra("screenId", id);
        callback.startScreen(intent);
    }

}
