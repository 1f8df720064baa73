/*
 * Shows the bill pay payee screen, choosing its layout and title from whether bill pay is shut off
 * and whether any payees are stored in the app state. While resumed, the activity is registered on
 * the bus from AppUtils.getClient(). The add-payee button posts a ShowAddPayeeEvent on that bus.
 * Unregistering in onPause ends the subscription while the screen is hidden.
 */
package com.banking.activities;

import android.os.Bundle;
import android.view.View;

import com.banking.analytics.AnalyticsCategory;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.IFSActivityController;
import com.banking.events.ShowAddPayeeEvent;
import com.banking.model.datacontainer.PayeeDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * <code>MakeNewPaymentActivity</code> is the Activity for creating payment
 */
public class MakeNewPaymentActivity extends IFSActivityController {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With bill pay shut off, only the single makenewpayment fragment is laid out, with no
        // search or add-payee fragments.
        if (AppUtils.isBillPayShutOff()) {
            actionBarWrapper.setTitleResId(R.string.Select_payee_screen_title);
            initLayout(R.layout.makenewpayment_activity, new int[]{R.id.fragment_makenewpayment});
        }
        else {
            PayeeDataContainer payeeDataContainer = (PayeeDataContainer) AppState.getInstance()
                    .getDataContainer(PayeeDataContainer.class.getName());
            // A missing container and an empty list both give the add-payee title. For example,
            // three stored payees give the select-or-add title.
            if (payeeDataContainer != null && payeeDataContainer.getPayeeList().size() > 0) {
                actionBarWrapper.setTitleResId(R.string.Select_or_add_payee_screen_title);
            }
            else {
                actionBarWrapper.setTitleResId(R.string.Add_payee_screen_title);
            }
            initLayout(R.layout.makenewpayment_with_add_activity,
                    new int[]{R.id.fragment_search_payee, R.id.fragment_search_list, R.id.fragment_makenewpayment});
        }
    }

    @Override
    protected void onResume() {
        AppUtils.getClient().register(this);
        super.onResume();
        AnalyticsTracker.startTracking(this);
        AnalyticsTracker.trackEvent(AnalyticsEvent.BP_PAYEES);
        AnalyticsTracker.trackCategory(AnalyticsCategory.BILL_PAY);
    }

    @Override
    protected void onPause() {
        AppUtils.getClient().unregister(this);
        super.onPause();
        AnalyticsTracker.stopTracking();
    }

    public void onAddPayee(View v) {
        AppUtils.checkLoggingEnabled();
        // The shut-off state is checked again at click time, so no event is posted when bill pay
        // is off.
        if (!AppUtils.isBillPayShutOff()) {
            AppUtils.getClient().post(new ShowAddPayeeEvent());
        }
    }

    @Override
    protected final DisplayItem createNavigationAdapter() {
        // The return value of getInstance is discarded; only the static billPayItem is returned.
        NavigationMenu.getInstance();
        return NavigationMenu.billPayItem;
    }

}
