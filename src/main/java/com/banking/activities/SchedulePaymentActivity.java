/*
 * Hosts the schedule payment fragment and implements FragmentCallback so the fragment can drive
 * action bar items, the title and the payee header. DRS tablets get a light or dark bill pay menu
 * and the tablet layout, plus an account custom view in landscape; phones start with a fixed
 * title. setHeader stores the payee name and number, and updatePayeeBanner writes them into the
 * landscape custom view or the portrait title. A payee-added flag in the intent logs an analytics
 * event and shows a banner on resume.
 */
package com.banking.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.banking.analytics.AnalyticsCategory;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.listeners.FragmentCallback;
import com.banking.controller.IFSActivityController;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.ifs.banking.fiid1140.R;

/**
 * Activity for scheduling a Bill Pay payment
 */
public class SchedulePaymentActivity extends IFSActivityController implements FragmentCallback {
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		int layout = R.layout.schedulepayment_activity;
		boolean isTablet = DeviceUtils.isDrsTablet();
		if (isTablet) {
			// ColorContainer.assetIsLight selects the light menu variant; any other asset gets the
			// dark one.
			if (ColorContainer.getInstance().assetIsLight()) {
				this.actionBarWrapper.idFirst = R.layout.ab_billpay_menu;
			}
			else {
				this.actionBarWrapper.idFirst = R.layout.ab_billpay_menu_dark;
			}
			
			this.actionBarWrapper.setActionBarVisible(true);

			// Both orientations use the tablet layout; only landscape also selects the account
			// custom view in the action bar.
			if (AppUtils.isLandscape()) {
				// set landscape/tablet/customView
				this.actionBarWrapper.setSelectedIndex(R.layout.ab_billpay_account_customview);	
				layout = R.layout.schedulepayment_activity_tab;
			}
			else {
				layout = R.layout.schedulepayment_activity_tab;
			}
		}
		else {
			// Phones start with a fixed title, which setHeader later replaces with the payee text.
			this.actionBarWrapper.setTitleResId(R.string.billpay_newpayment);
		}

		this.initLayout(layout, new int[] { R.id.fragment_schedulepayment });
		AnalyticsTracker.trackEvent(AnalyticsEvent.BP_SCHEDULE);

		AnalyticsTracker.startTracking(this);
		if(isPayeeAddedSuccess()){
			AnalyticsTracker.trackEvent(AnalyticsEvent.BP_ADD_PAYEE_SUCCESS);	
		}
		// track BillPay as category 
		AnalyticsTracker.trackCategory(AnalyticsCategory.BILL_PAY);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsTracker.startTracking(this);
		if (isPayeeAddedSuccess()) {
			View payeeAddedView = this.findViewById(R.id.payee_added_banner);
			if (payeeAddedView != null) {
				payeeAddedView.setVisibility(View.VISIBLE);
				// The banner is made visible first, and then PayeeIconSizer is added as a global
				// layout listener on it; a new listener is added on each resume.
				ViewTreeObserver vto = payeeAddedView.getViewTreeObserver();
				if (vto != null) {
					vto.addOnGlobalLayoutListener(new PayeeIconSizer(this, payeeAddedView));
				}
			}
		}
	}

	@Override
	protected void onPause() {

		super.onPause();

		AnalyticsTracker.stopTracking();

	}

	@Override
	public final void onNoData() {
		actionBarWrapper.setItemVisible(R.id.viewschedule_actionview, false);
		actionBarWrapper.setItemEnabled(R.id.viewschedule_actionview, false);
	}

	@Override
	public final void setCancelShowing(final boolean status) {
		actionBarWrapper.setItemVisible(R.id.cancel_actionview, status);
		actionBarWrapper.setItemEnabled(R.id.cancel_actionview, status);
	}


	@Override
	public final void setShowAllVisible(final boolean status) {
		actionBarWrapper.setItemVisible(R.id.show_all_actionview,status);
		actionBarWrapper.setItemEnabled(R.id.show_all_actionview,status);
	}

	@Override
	public final void setScreenTitle(final int resId) {
		// In portrait this call is ignored, so the title stays billpay_newpayment or the payee
		// text from setHeader.
		if (AppUtils.isLandscape()) {
			actionBarWrapper.setTitleResId(resId);
		}
	}


	/**
	 * Latest values from setHeader, kept so updatePayeeBanner can redraw them when the action bar
	 * custom view changes.
	 */
	private String payeeName;
	private String payeeNumber;

	@Override
	public final void setHeader(final String name, final String number) {
		this.payeeName = name;
		this.payeeNumber = number;
		
		this.updatePayeeBanner();
	}
	
	@Override
	public final void onActionItemChanged(final int itemId) {
		// Only a change to the account custom view redraws the banner, because that view holds the
		// landscape payee fields.
		if (R.layout.ab_billpay_account_customview == itemId) {
			this.updatePayeeBanner();
		}
	}	
	
	/**
	 * Update the payee banner depending on rotation
	 */
	private void updatePayeeBanner() {
		if (!TextUtils.isEmpty(this.payeeName)) {
			if (AppUtils.isLandscape()) {
				View tabletTitleView = this.actionBarWrapper.actionBar.getCustomView();
				// If the action bar has no custom view, or either text field is missing, the
				// landscape branch writes nothing; an empty payee name skips both branches.
				if (tabletTitleView != null) {
					View v1 = tabletTitleView.findViewById(R.id.txt_payeeName);
					View v2 = tabletTitleView.findViewById(R.id.txt_payeeNumber);
					if (v1 != null && v2 != null) {
						((TextView) v1).setText(this.payeeName);
						((TextView) v2).setText(this.payeeNumber);
					}
				}
			}
			else {
				// Portrait
				if (TextUtils.isEmpty(this.payeeNumber)) {
					this.actionBarWrapper.setTitle(this.payeeName);
				}
				else {
					// Example: name Water Dept with number 1234 gives the title Water Dept 1234;
					// with an empty number the title is just Water Dept.
					this.actionBarWrapper.setTitle(this.payeeName + " " + this.payeeNumber);
				}
			} 
		}
	}
	
	/**
	 * @return boolean - true if the payee has been added successfully
	 */
	private boolean isPayeeAddedSuccess() {
		boolean payeeAdded = false;
		// True only when bill pay is not shut off and the intent's payee_added_success_key extra
		// is true; a missing extra or a null intent gives false.
		if(!AppUtils.isBillPayShutOff()){
			Intent intent = getIntent();
			if(intent!=null){
				if(intent.hasExtra("payee_added_success_key")){
					if(intent.getBooleanExtra("payee_added_success_key", false)){
						payeeAdded = true;
					}
				}
			}
		}
		return payeeAdded;
	}
	@Override
	protected final DisplayItem createNavigationAdapter() {
		final NavigationMenu navigationMenu = NavigationMenu.getInstance();
		return navigationMenu.billPayItem;
	}
}
