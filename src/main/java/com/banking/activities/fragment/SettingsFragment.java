/*
 * Builds the settings screen and decides which rows it shows, using the login state, the stored
 * login mode, the remember-device preference and several feature flags. updateSettingsViews does
 * all the view setup. It runs from onActivityCreated and again from every onResume, so it must be
 * safe to repeat on the same views. The device switch reads and writes the clear-keys flag on the
 * shared AppState singleton. The push, eyeprint and quick access rows each open their own activity
 * through onClick.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.EyeprintSettingsActivity;
import com.banking.activities.PushNotificationActivity;
import com.banking.activities.QuickAccessActivity;
import com.banking.components.Switch;
import com.banking.controller.BaseFragment;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.PreferenceStore;
import com.banking.utils.PrefsStore;
import com.banking.utils.QuickBalanceManager;
import com.banking.utils.SecureLoginManager;
import com.ifs.banking.fiid1140.R;

/**
 * Fragment for devices to enable or disable eyeprint 
 *
 */
public class SettingsFragment extends BaseFragment {
	/**
	 * Bound only in the branches that wire the device switch; otherwise it stays null.
	 */
	private Switch toggleSwitch;
	private LinearLayout eyeprintLayout;
	private LinearLayout quickAccessLayout;
	/**
	 * Looked up only when eyeprint is enabled, and then its text and content description are
	 * blanked.
	 */
	private TextView eyeprintState;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	        Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);	
		
		contentView = inflater.inflate(R.layout.settings_layout, null);
		
		
		
		return contentView;
	}	
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);	
		
		// The Android lifecycle runs onResume right after this on first display, so the views are
		// configured twice before the user sees them.
		updateSettingsViews();
	}
	
	
	private void updateSettingsViews() 
    {		
		// Stays null when logged out. The eyeprint branch below treats a null store as "show the
		// switch".
		PrefsStore prefs = null;
		if(AppState.getInstance().loggedIn) {
			
			notifyHostEvent(0);
			
			String hpi = SecureLoginManager.getHashedUserId();
			// A per-user preference store keyed by the hashed user id, so flags such as
			// EYEPRINT_OOB belong to the signed-in user.
			prefs = new PrefsStore(hpi);
		}
    	
		Button pushNotificationBtn = (Button)findViewSafe(R.id.push_notification_setup_btn);		

		// Push setup appears only when both conditions hold. Otherwise the button and its header
		// are both hidden, and no click listener is set on the button.
		if(AppState.getInstance().loggedIn && AppUtils.isPushEnabled()) {
			pushNotificationBtn.setVisibility(View.VISIBLE);			
			
			pushNotificationBtn.setOnClickListener(this);
			
		}
		else {			
			pushNotificationBtn.setVisibility(View.GONE);
			
			findViewSafe(R.id.push_notification_setup_header).setVisibility(View.GONE);
		}
		
		// The device switch is decided in order. Logged out hides it. Username login without
		// remember-device hides it. Eyeprint login depends on EYEPRINT_OOB. Any other mode wires
		// the switch without changing its visibility.
		if(!AppState.getInstance().loggedIn) 
		{
			findViewSafe(R.id.toggle_btn_layout_device).setVisibility(View.GONE);
			findViewSafe(R.id.SettingsHeaderText).setVisibility(View.GONE);
			if (!AppUtils.isEyeprintEnabled())
				findViewSafe(R.id.SettingsHeaderText).setVisibility(View.GONE);
							
		}
		else if (PreferenceStore.getString("preferred_login_mode").equals("username_login") && PreferenceStore.getBoolean("rememberDevice") == false) {					
			findViewSafe(R.id.toggle_btn_layout_device).setVisibility(View.GONE);
			findViewSafe(R.id.SettingsHeaderText).setVisibility(View.GONE);
		}
		else if (PreferenceStore.getString("preferred_login_mode").equals("eyeprint_login")){
			// For example, a logged-in user in "eyeprint_login" mode with EYEPRINT_OOB unset reads
			// false, so the switch and header are hidden.
			if ((prefs != null) && (prefs.getBoolean("EYEPRINT_OOB", false) == false)){
				findViewSafe(R.id.toggle_btn_layout_device).setVisibility(View.GONE);
				findViewSafe(R.id.SettingsHeaderText).setVisibility(View.GONE);
			}
			else {
				findViewSafe(R.id.toggle_btn_layout_device).setVisibility(View.VISIBLE);
				findViewSafe(R.id.SettingsHeaderText).setVisibility(View.VISIBLE);
				this.toggleSwitch = (Switch)findViewSafe(R.id.btn_toggle);
				// The checked state is read from AppState each time, so it matches the flag after
				// any change made while the fragment was paused.
				toggleSwitch.setChecked(AppState.getInstance().shouldClearKeys());
		        
		        toggleSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
		        	
					@Override
		            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		        		// Each toggle writes straight to AppState. Nothing is persisted by this
		        		// fragment.
		        		AppState.getInstance().setClearKeys(isChecked);

		            }
		        });
			}	
		}
		else {
			// Same wiring as the eyeprint case, but visibility is left as the layout or an earlier
			// pass set it.
			this.toggleSwitch = (Switch)findViewSafe(R.id.btn_toggle);
			toggleSwitch.setChecked(AppState.getInstance().shouldClearKeys());
	        
	        toggleSwitch.setOnCheckedChangeListener(new Switch.OnCheckedChangeListener() {
	        	
				@Override
	            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
	        		AppState.getInstance().setClearKeys(isChecked);

	            }
	        });
		}
		
		eyeprintLayout = (LinearLayout) findViewSafe(R.id.toggle_btn_layout_eyeprint);		
		quickAccessLayout = (LinearLayout) findViewSafe(R.id.layout_qbsetting);
				
		if(AppUtils.isEyeprintEnabled()) {
			eyeprintLayout.setVisibility(View.VISIBLE);
			eyeprintLayout.setOnClickListener(this);
			eyeprintState = (TextView) findViewSafe(R.id.eyeprint_state);
			eyeprintState.setText("");
			eyeprintState.setContentDescription("");
			
		}
		else{
			eyeprintLayout.setVisibility(View.GONE);
		}
		
		// The quick access header and row follow the QuickBalanceManager flag together.
		if(QuickBalanceManager.getInstance().isQuickBalanceEnabled()){
			findViewSafe(R.id.quick_access_setup_header).setVisibility(View.VISIBLE);
			quickAccessLayout.setVisibility(View.VISIBLE);
			quickAccessLayout.setOnClickListener(this);
		}
		else {
			findViewSafe(R.id.quick_access_setup_header).setVisibility(View.GONE);
			quickAccessLayout.setVisibility(View.GONE);
		}
		

    }
	
	

	@Override
	public void onSaveInstanceState(Bundle outState){
		super.onSaveInstanceState(outState);
	}
	
	@Override
	public void onPause(){
		super.onPause();

	}
	
	@Override
	public void onResume(){
		super.onResume();
		// Re-evaluates every row, because login state or preferences may have changed in the
		// activities this screen launches.
		updateSettingsViews();
	}
	
	
	@Override
	public void onClick(View v) 
    {
        switch (v.getId()) 
        {        	
        	// The eyeprint feature is marked known only for a logged-in user. The settings screen
        	// still opens either way.
        	case R.id.toggle_btn_layout_eyeprint:
        		if(AppState.getInstance().loggedIn) {
					AppUtils.markFeatureKnown("eyeprint_feature");
				}
        		Intent eyeprintSettingsIntent = new Intent(getHostContext(), EyeprintSettingsActivity.class);
        		startActivity(eyeprintSettingsIntent);
        		break;
        	
        	case R.id.push_notification_setup_btn:
        		// Marked unconditionally, since this button only gets a listener when the user is
        		// logged in.
        		AppUtils.markFeatureKnown("push_notification_feature");
        		startActivity(new Intent(getHostContext(), PushNotificationActivity.class));
        		break;
        		
        	case R.id.layout_qbsetting:
        		Intent QAsetIntent = new Intent(getHostContext(), QuickAccessActivity.class);
        		startActivity(QAsetIntent);
        		break;
        		

        	
        	default: break;
        		
        }
	}

}
