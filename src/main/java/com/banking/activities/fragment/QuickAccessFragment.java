/*
 * Shows a quick access settings screen with rows for quick balance and a wearable device, each
 * shown only when QuickBalanceManager reports that feature enabled. onResume fills in both status
 * texts from the login state and stored preferences. Tapping a row opens its settings activity,
 * and back always finishes the host.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.activities.QuickBalanceSettingsActivity;
import com.banking.controller.SessionFragment;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.PrefsStore;
import com.banking.utils.PreferenceStore;
import com.banking.utils.QuickBalanceManager;
import com.banking.utils.SecureLoginManager;
import com.banking.wearplugin.activities.AndroidWearSettingsActivity;
import com.ifs.banking.fiid1140.R;

public class QuickAccessFragment extends SessionFragment
{

	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// Inflated with no parent through the cloned inflater.
		contentView = (cloneInflaterWithFactory(inflater)).inflate(R.layout.quick_access_layout, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		notifyHostEvent(0);

		if(AppState.getInstance().loggedIn)
		{
			notifyHostEvent(0);
			new PrefsStore(SecureLoginManager.getHashedUserId());
		}

		// The wear row gets a click listener only when visible, so onClick sees only enabled rows.
		final LinearLayout linear_android_wear =(LinearLayout)findViewSafe(R.id.android_wear_layout);
		if(QuickBalanceManager.getInstance().isWearEnabled())
		{
			linear_android_wear.setVisibility(View.VISIBLE);
			linear_android_wear.setOnClickListener(this);
		}
		else
			linear_android_wear.setVisibility(View.GONE);

		final LinearLayout linear_qb_setting =(LinearLayout)findViewSafe(R.id.layout_qbsetting);

		// The quick balance row follows the same rule.
		if(QuickBalanceManager.getInstance().isQuickBalanceEnabled())
		{
			linear_qb_setting.setVisibility(View.VISIBLE);
			linear_qb_setting.setOnClickListener(this);
		}
		else
			linear_qb_setting.setVisibility(View.GONE);
	}


	@Override
	public void onResume()
	{
		super.onResume();
		TextView qb_text = (TextView) findViewSafe(R.id.qb_state);
		// The same status text doubles as the spoken description.
		qb_text.setText(QuickBalanceManager.getInstance().getQuickBalanceStatusText());
		qb_text.setContentDescription(QuickBalanceManager.getInstance().getQuickBalanceStatusText());

		TextView wear_text = (TextView) findViewSafe(R.id.wear_state);
		QuickBalanceManager.getInstance();
		// Logged out: permission gives "in use", otherwise "off". Logged in with permission: same
		// username as "qb_enabled_id" gives "on", another user gives "in use". No permission
		// always gives "off".
		if(!AppState.getInstance().loggedIn)
		{
			if(PreferenceStore.getBoolean("isWearPermissionEnabled"))
				wear_text.setText(AppUtils.getContext().getResources().getString(R.string.qb_in_use));
			else
				wear_text.setText(AppUtils.getContext().getResources().getString(R.string.qb_off));
		}
		else
		{
			if(PreferenceStore.getBoolean("isWearPermissionEnabled"))
			{
				if(AppState.getInstance().username.equals(PreferenceStore.getString("qb_enabled_id")))
					wear_text.setText(AppUtils.getContext().getResources().getString(R.string.qb_on));
				else
					wear_text.setText(AppUtils.getContext().getResources().getString(R.string.qb_in_use));
			}
			else
				wear_text.setText(AppUtils.getContext().getResources().getString(R.string.qb_off));
		}
	}

	@Override
	public void onClick(final View v)
	{
		switch (v.getId())
		{
			case R.id.layout_qbsetting: 
		    {	
		        // The feature is marked known only for a logged-in user; the settings screen opens
		        // either way.
		        if(AppState.getInstance().loggedIn)
		            AppUtils.markFeatureKnown("quick_balance_feature");
		        startActivity(new Intent(getActivity(), QuickBalanceSettingsActivity.class));
	            break;
		    }
			case R.id.android_wear_layout:
			{  
                if(AppState.getInstance().loggedIn)
                    AppUtils.markFeatureKnown("wear_feature");
		        startActivity(new Intent(getActivity(), AndroidWearSettingsActivity.class));
		        break;
			}
		}
	}
	
	@Override
	public final boolean onKeyDown(final int keyCode, final KeyEvent event)
	{
		boolean wasHandled = false;
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
		{
			// Back always finishes the host, and the key counts as handled.
			finishHost();
			wasHandled = true; 
		}
		else
		{
			wasHandled = super.onKeyDown(keyCode, event);
		}
		return wasHandled;

	} 

}
