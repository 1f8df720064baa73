/*
 * Loads a configured adaptive conversion page in a WebView by posting stored credentials, then
 * completes sign-in from the resulting session. onActivityCreated either restores the WebView from
 * saved state or form-posts userid, password and appId to the URL in the FI configuration, leaving
 * the view hidden when no URL is set. When pending request 1025 completes, onPendingRefresh
 * restores the session from the host intent and routes by MFA type and status to the confirm
 * screen, the add-channel screen or the login service. An error on that request opens dialog 1001
 * through mapErrorMessage and createDialog.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.banking.activities.LoginActivity;
import com.banking.activities.MFAAddChannelActivity;
import com.banking.activities.MFAConfirmIdActivity;
import com.banking.config.FiConfigLookup;
import com.banking.controller.IFSApplication;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.CryptoHelper;
import com.banking.utils.PreferenceStore;
import com.banking.utils.SessionManager2;
import com.banking.utils.DeviceUtils;
import com.di.mobilesdk.error.ResponseException;
import com.ifs.banking.fiid1140.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.apache.http.util.EncodingUtils;

public class AdaptiveConversionFragment extends BaseActivityFragment {
	private WebView webView;
	String userId = "";
	String password = "";
	private String adaptiveUrl = "";

	/**
	 * Stores the entered credentials and starts the user verification request.
	 */
	static void submitCredentials(AdaptiveConversionFragment fragment, String userName, String pass) {
		// The user name is stored encrypted only when the save preference is set; the fragment
		// keeps the encrypted name as userId and the raw password, and passes both to the auth
		// token request.
		try {
			if (false) {
				throw (ResponseException) null;
			}
			fragment.requestHostAction(102);
			AppState.getInstance();
			if (PreferenceStore.getBoolean("save")) {
				CryptoHelper.storeEncrypted("username", userName);
			}
			fragment.userId = CryptoHelper.encrypt(userName);
			fragment.password = pass;
			Context context = fragment.context;
			fragment.getHostIntent();
			fragment.startRequest(SessionManager2.buildAuthTokenInfo(context, fragment.userId, fragment.password));
		} catch (ResponseException rex) {
			// Ignored
		}
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		this.contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.adaptive_conversion_layout, null);
		return this.contentView;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	
    /**
     * {@inheritDoc}
     */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final IFSApplication app = (IFSApplication) getHostContext();
		
		final RelativeLayout actionBarView = (RelativeLayout)findViewSafe(R.id.sso_browser_action_bar);
		if (null != actionBarView && null != app) {
			final Drawable drawable = app.getResources().getDrawable(R.drawable.action_bar_gradient_background);
			AppUtils.setViewBackground(actionBarView, drawable);
		}
		
		// JavaScript is on and password saving is off; the view stays hidden until content is
		// posted or restored.
		webView = (WebView) findViewSafe(R.id.sso_browser);
		webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		WebSettings webSetting = webView.getSettings();
		webSetting.setBuiltInZoomControls(true);
		webSetting.setLoadsImagesAutomatically(true);
		webSetting.setJavaScriptEnabled(true);
		webSetting.setSavePassword(false);
		webView.setWebViewClient(new ConversionWebViewClient(this, (byte) 0));
		webView.setVisibility(View.GONE);
		
		// After recreation the saved WebView state is restored instead of posting the credentials
		// again.
		if (savedInstanceState != null) {
			webView.restoreState(savedInstanceState);
			webView.setVisibility(View.VISIBLE);
		} else {
			final FISpecificConfiguration fiConfig = FiConfigLookup.getFiConfiguration(com.banking.model.JSON.fiConfiguration.FISpecificConfiguration.class);
			adaptiveUrl = fiConfig.getAdaptiveConversion().getUrl();
			new StringBuilder("Adaptive Conversion Url :  ").append(adaptiveUrl);
			AppUtils.checkLoggingEnabled();
			if (!TextUtils.isEmpty(adaptiveUrl)) {
				webView.setWebViewClient(new ConversionWebViewClient(this, (byte) 0));
				// userId is decrypted from AppState's preferencesName and the password is taken
				// from applicationId.
				userId = CryptoHelper.decrypt(AppState.getInstance().preferencesName);
				password = AppState.getInstance().applicationId;
				try {
					// Both values are URL-encoded as UTF-8 so characters such as & or = cannot
					// split the form fields; for example a&b is sent as a%26b.
					userId = java.net.URLEncoder.encode(userId, "UTF-8");
					password = java.net.URLEncoder.encode(password, "UTF-8");
					final String postData = "userid=" + userId + "&password="+ password + "&appId=AndroidBankingApp";
					// postUrl sends the body as a form POST, so the body is passed as UTF-8 bytes.
					byte[] postDataBytes = EncodingUtils.getBytes(postData, "UTF-8");
					webView.postUrl(adaptiveUrl, postDataBytes);
					webView.setVisibility(View.VISIBLE);
				} catch (UnsupportedEncodingException uee) {
				    // Ignored
				}
			}
		}
	}

    /**
     * save the current state of the activity
     * Save the current state of variables used, and
     * of the web view.
     **/
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saving the WebView state here is what lets onActivityCreated restore the page without
		// posting again.
		webView.saveState(outState);
	}

    /** 
     * @param keyCode Input keyCode
     * @param event Input key event
     * @return whether the event was consumed
     */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean eventConsumed = false;
		// Key code 4 opens LoginActivity and consumes the event; any other key is left to the base
		// class.
		if (event.getKeyCode() == 4) {
			final Intent loginActivity = new Intent(context, LoginActivity.class);
			startActivity(loginActivity);
			eventConsumed = true;
		}else {
			eventConsumed = super.onKeyDown(keyCode, event);
		}
		return eventConsumed;
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Child views are removed before destroy is called on the WebView.
		webView.removeAllViews();
		webView.destroy();
	}
	
	 /**
     * {@inheritDoc}
     */
	@Override
	public final void onPendingRefresh() {
	    switch (AppState.getInstance().pendingRequest) {
        case 1025:
            try {
                if (false) {
                    throw (ResponseException) null;
                }
                // If the session cannot be restored, an error is shown and the break leaves userId
                // and password set.
                final boolean isRestored = SessionManager2.restoreSessionFromIntent(getHostIntent(), userId, password);
                if (!isRestored) {
                    showErrorById( R.string.AlertMessage_BackendServerError,R.string.AlertTitle_Sorry);
                    break;
                }
                final MFADataContainer dc = (MFADataContainer) AppState.getInstance().getDataContainer(MFADataContainer.class.getName());
                final String mfaBaseResponse = dc.getMFAType();
                // Only the SECONDARY_AUTHENTICATION type acts here, and it also sets
                // rememberDevice. Status SECONDARY_AUTHENTICATION_REQUIRED leads to the confirm
                // screen when display numbers exist and to the add-channel screen otherwise, while
                // ACCEPTED or OK start the login service.
                if(mfaBaseResponse.equalsIgnoreCase("SECONDARY_AUTHENTICATION")){
                	PreferenceStore.putBoolean("rememberDevice",true);
                	 final String mfaStatus = dc.getMFAStatus();
                     if (mfaStatus.equalsIgnoreCase("SECONDARY_AUTHENTICATION_REQUIRED")) {
                         clearPendingDialog();
                         // Direct to the MFA confirm screen
                         if (dc.getDisplayNumberList()!=null&&dc.getDisplayNumberList().size()>0) {
                             launchActivityWithFinish(new Intent(context,MFAConfirmIdActivity.class),false);
                         } else {
                        	 final Intent addMFAChannelIntent = new Intent(context,MFAAddChannelActivity.class);
  		        			 launchActivityWithFinish(addMFAChannelIntent, true);
                         }
                     } else if (mfaStatus.equalsIgnoreCase("ACCEPTED")|| mfaStatus.equalsIgnoreCase("OK")) {
                         startLoginService();
                     } 
                }
                // The credentials are cleared once the response has been handled.
                userId = null;
                password = null;
            } catch (ResponseException rex) {
                // Ignored
            }
            break;
	    }
	}
	
	 /**
     * {@inheritDoc}
     */
	@Override
	protected final Dialog createDialog(final int id) {
		Dialog dialog;
		// Dialog 1001 is the one mapErrorMessage requests; its OK button goes to
		// AdaptiveConversionLogoutDialogListener.
		if (id == 1001) {
			final AlertDialog.Builder alertBox = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
			alertBox.setMessage(AppUtils.getStringResource(R.string.ER25002))
			.setTitle(
					AppUtils.getStringResource(R.string.AlertTitle_Sorry))
					.setPositiveButton(R.string.AlertButton_OK,
							new AdaptiveConversionLogoutDialogListener(this));
	            dialog = alertBox.create();
		} else {
			dialog = super.createDialog(id);
		}
		return dialog;
	}
	
	/**
     * {@inheritDoc}
     */
	@Override
	public final void mapErrorMessage(Message resultList) {
		// Errors on request 1025 open dialog 1001; errors on other requests use the base handling.
		if (AppState.getInstance().pendingRequest == 1025)
			requestHostAction(1001);
		else
			super.mapErrorMessage(resultList);
	}
}
