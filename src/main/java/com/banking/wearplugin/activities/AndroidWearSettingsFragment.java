/*
 * Settings screen with one switch that grants or withdraws the watch's QuickBalance permission.
 * Taps go to QuickBalanceClickListener, which either calls the enable, revoke or disable methods
 * here or requests a dialog by id that createDialog builds, whose buttons route to small listener
 * classes. Each change writes preferences, starts SendWearMessageIntentService with path
 * /setPermission, and then calls resetErrorButtons to set the switch from the
 * "isWearPermissionEnabled" preference. While resumed, a PeerStateReceiver re-syncs the switch on
 * "com.banking.peer_enable" broadcasts, and the fragment is QuickBalanceManager's listener for
 * auth state changes.
 */
package com.banking.wearplugin.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.components.ConditionalCheckedSwitch;
import com.banking.controller.SessionFragment;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceListener;
import com.banking.utils.QuickBalanceManager;
import com.banking.wearplugin.services.SendWearMessageIntentService;
import com.ifs.banking.fiid1140.R;

public class AndroidWearSettingsFragment extends SessionFragment implements QuickBalanceListener {
	
	/**
	 * Created in onCreateView, registered in onResume and unregistered in onPause, so it must
	 * exist before the first resume.
	 */
	private PeerStateReceiver peerReceiver;
	/**
	 * Package-visible so the listener classes can read and reset it; its state is set through
	 * setCheckedReal.
	 */
	ConditionalCheckedSwitch quickBalanceSwitch;
	private IntentFilter peerFilter = null;
	
	private final View.OnClickListener clickListener = new QuickBalanceClickListener(this);
	private final View.OnTouchListener touchListener = new WearTouchListener(this);
	
	 // Lifecycle Methods
	 // ----------------------------------------------------------------------------

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.android_wear_settings_fragment_layout, null);
		this.peerReceiver = new PeerStateReceiver(this);
		this.peerFilter = new IntentFilter("com.banking.peer_enable");
		return contentView;
	}

	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// Looked up here, after the view exists; resetErrorButtons below dereferences it.
		quickBalanceSwitch = (ConditionalCheckedSwitch) findViewSafe(R.id.btn_qb_switch);
		quickBalanceSwitch.setOnClickListener(clickListener);
		quickBalanceSwitch.setOnTouchListener(touchListener);

		AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_QUICKBALANCE_WEAR_SETTINGS);
		
		// The manager holds one shared listener, so this replaces any earlier one.
		QuickBalanceManager.getInstance().listener = this;
		
		resetErrorButtons();
	}
	
	
	// Business Methods
	// ----------------------------------------------------------------------------

	
	final void showErrorAlert() {
		// Turns the wear permission on, sends /setPermission to the watch, then re-syncs the
		// switch. It runs when a token already exists and when one is received.
		QuickBalanceManager.getInstance().updateRegDdSettings();
		// The preference is written before the message service starts.
		PreferenceStore.putBoolean("isWearPermissionEnabled", true);
		Intent i = new Intent(getContext(), SendWearMessageIntentService.class);
		i.putExtra("message_type", 1001);
		i.putExtra("message_path", "/setPermission");
		startBackgroundService(i);
		
		resetErrorButtons();
	}
	
	
	// Revokes the wear permission; the qb prefs are cleared unless QuickBalance is on
	final void revokeWearPermission() {
		// The qb keys are removed when "is_quickbalance_on" is absent or false; if it is true, the
		// stored id and token are kept and only the permission is turned off.
		if (!PreferenceStore.hasKey("is_quickbalance_on") || !PreferenceStore.getBoolean("is_quickbalance_on")) {
			QuickBalanceManager.getInstance();
			PreferenceStore.removeKey("qb_enabled_id");
			PreferenceStore.removeKey("qb_oauth_token");
		}
		
		// send a message to the wear app that permission was revoked
		PreferenceStore.putBoolean("isWearPermissionEnabled", false);

		// The same /setPermission message is sent when enabling and revoking; only the preference
		// written just before differs.
		Intent task = new Intent(getContext(), SendWearMessageIntentService.class);
		task.putExtra("message_type", 1001);
		task.putExtra("message_path", "/setPermission");
		startBackgroundService(task);
		
		resetErrorButtons();
	}
	
	
	// Disables QuickBalance and the wear permission
	final void disableQuickBalance() {
		// Unlike revokeWearPermission, this removes the qb keys unconditionally and also turns
		// "is_quickbalance_on" off.
		QuickBalanceManager.getInstance();
		PreferenceStore.removeKey("qb_enabled_id");
		PreferenceStore.removeKey("qb_oauth_token");
		PreferenceStore.putBoolean("is_quickbalance_on", false);
		PreferenceStore.putBoolean("isWearPermissionEnabled", false);
		
		Intent task = new Intent(getContext(), SendWearMessageIntentService.class);
		task.putExtra("message_type", 1001);
		task.putExtra("message_path", "/setPermission");
		startBackgroundService(task);
		
		resetErrorButtons();
	}
	
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared only if still this fragment, so a listener set later by another instance is not
		// removed.
		if (QuickBalanceManager.getInstance().listener == this) {
			QuickBalanceManager.getInstance().listener = null;
		}
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with the registration in onResume.
		getActivity().unregisterReceiver(this.peerReceiver);
	}
	
	
	@Override
	public void onResume() {
		super.onResume();
		getActivity().registerReceiver(this.peerReceiver, this.peerFilter);
	}
	
	
	@Override
	protected final Dialog createDialog(final int IDD) {
		
		AlertDialog dialog;
		
		// These ids match the ones QuickBalanceClickListener passes to requestHostAction. Every
		// dialog built here is non-cancelable and ignores outside touches, so only its buttons
		// close it; any other id goes to the superclass.
		switch(IDD) {
			
			// Show Login to Enable QuickBalance dialog
			case 8001:
				// 8001: OK turns the switch off and sends the user to login.
				AlertDialog.Builder alertBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
				
				alertBuilder.setTitle(R.string.keyword_sorry)
							.setMessage(AppUtils.getStringResource(R.string.login_to_enable_qb_wear_message))
							.setPositiveButton(R.string.AlertButton_OK, new LoginRedirectListener(this));
				
				dialog = alertBuilder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				break;
			
			// Show Confirm QuickBalance Disable dialog	
			case 8002:
				// 8002: OK disables QuickBalance and the permission; Cancel only dismisses.
				alertBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
				
				alertBuilder.setMessage(AppUtils.getStringResource(R.string.disable_qb_wear_message))
							.setPositiveButton(R.string.AlertButton_OK, new DisableConfirmListener(this))
							.setNegativeButton(R.string.ActionSheetButton_Cancel, new DisableCancelListener(this));
				
				dialog = alertBuilder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				break;
				
			// Show Your QuickBalance Feature is Disabled dialog
			case 8004: 
				// 8004: QuickBalance is unavailable; OK only dismisses.
				alertBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
				
				alertBuilder.setTitle(AppUtils.getStringResource(R.string.AlertTitle_Sorry));
				alertBuilder.setMessage(AppUtils.getStringResource(R.string.qb_feature_disabled_message))
							.setPositiveButton(R.string.AlertButton_OK, new QbDisabledDismissListener(this));
				
				dialog = alertBuilder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				break;
				
			// Show Enabled for Others dialog
			case 8005:
				// 8005: OK makes this user the QuickBalance user; Cancel only dismisses.
				alertBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
				
				alertBuilder.setMessage(AppUtils.getStringResource(R.string.disable_qb_for_others_message))
							.setPositiveButton(R.string.AlertButton_OK, new DisableOthersConfirmListener(this))
							.setNegativeButton(R.string.ActionSheetButton_Cancel, new OthersCancelListener(this));
				
				dialog = alertBuilder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				break;
			
			// Show Not Supported on Watch dialog
			case 8006:  
				// 8006: shown for Amazon devices; OK only dismisses.
				alertBuilder = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
				
				alertBuilder.setTitle(AppUtils.getStringResource(R.string.wear_not_supported_heading));
				alertBuilder.setMessage(AppUtils.getStringResource(R.string.wear_not_supported_text))
							.setPositiveButton(R.string.AlertButton_OK, new NotSupportedDismissListener(this));
				
				dialog = alertBuilder.create();
				dialog.setCancelable(false);
				dialog.setCanceledOnTouchOutside(false);
				break;
			
			default:
				return super.createDialog(IDD);
		}
		
		return dialog;
	}
	
	
	final void resetErrorButtons() {
		
		// The switch always mirrors the stored permission, so a tap that changed nothing is undone
		// here.
		if (PreferenceStore.getBooleanValue("isWearPermissionEnabled")) {
			quickBalanceSwitch.setCheckedReal(true);
		} else {
			quickBalanceSwitch.setCheckedReal(false);
		}
		
	}
	
	
	// Interface Methods
	// ----------------------------------------------------------------------------

	
	@Override
	public final void onAuthStateChanged(int state) {
		// Any auth state drops the pending dialog; only a received token (0) enables the permission.
		clearPendingDialog();
		if (state == 0) {
			showErrorAlert();
			AppUtils.checkLoggingEnabled();
		}
		// State 1 only re-checks logging and leaves the permission unchanged.
		if (state == 1) {
			AppUtils.checkLoggingEnabled();
		}
	}
	
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean consumed = false;
		// Back closes the host screen and consumes the event; other keys go to the superclass.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			finishHost();
			consumed = true;
		}
		else {
			consumed = super.onKeyDown(keyCode, event);
		}
		return consumed;
	}
}
