/*
 * Shows the single sign-on error screen. It reveals the logout button, whose clicks go to
 * SSOErrorRetryListener, only when the host intent sets KEY_SSO_LOGOUT_VISIBILITY to true.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.controller.SessionFragment;
import com.ifs.banking.fiid1140.R;

public class SSOErrorFragment extends SessionFragment {
	
	// View to display an SSO error message
	
	private Button logoutButton;
	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.sso_error_layout, null);
		return contentView;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		notifyHostEvent(0);
		
		logoutButton = (Button) findViewSafe(R.id.sso_logout_button);
		logoutButton.setOnClickListener(new SSOErrorRetryListener(this, (byte) 0));
		// The button starts hidden; a missing intent, a missing extra or a false value keeps it
		// that way.
		logoutButton.setVisibility(View.GONE);		
		Intent i = getHostIntent();
		if(i!=null){
			if(i.hasExtra("KEY_SSO_LOGOUT_VISIBILITY"))
				if(i.getBooleanExtra("KEY_SSO_LOGOUT_VISIBILITY",false))
					logoutButton.setVisibility(View.VISIBLE);
		}

	}

}
