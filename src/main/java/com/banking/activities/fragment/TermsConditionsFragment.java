/*
 * Shows the institution's secondary disclosure in a WebView and records the customer's response.
 * On a fresh start, the URL is read from the FI configuration and checked against
 * Patterns.WEB_URL. A valid URL is loaded; otherwise a non-cancelable error dialog offers only a
 * logout. After a restore, the WebView's saved state is reused instead of fetching again. Accept
 * sends an accept request for the current username and moves on to the account detail screen.
 * Decline asks for confirmation and then finishes the activity. Back goes to the login screen.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.AccountDetailActivity;
import com.banking.activities.LoginActivity;
import com.banking.config.FiConfigLookup;
import com.banking.controller.BaseFragment;
import com.banking.controller.IFSApplication;
import com.banking.model.JSON.fiConfiguration.FISpecificConfiguration;
import com.banking.model.datacontainer.ColorContainer;
import com.banking.model.request.beans.FiCustomerDisclosureInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

/**
 * Fragment for displaying Terms and Conditions WebView
 */
public class TermsConditionsFragment extends BaseFragment implements View.OnClickListener {
    
    private WebView         webView;
    private TextView        declineButton;
    private TextView        acceptButton;
    private ImageView       refreshButton;
    /**
     * Filled only by fetchTermsLink on a fresh start. On a restored instance it stays null.
     */
    private String          disclosureUrl = null;
    @Override
    public void onCreate(Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);    
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{			
        LayoutInflater mInflater = this.cloneInflaterWithFactory(inflater);

    	contentView = mInflater.inflate(R.layout.terms_conditions_layout, null);
		
		return contentView;
	}

	@Override
    public void onPause(){
	    super.onPause();
	}

	@Override
	public void onResume(){
		super.onResume();
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
	    super.onActivityCreated(savedInstanceState);
	    
	
	    // The cast requires getHostContext to return the IFSApplication instance, or a
	    // ClassCastException is thrown.
	    final IFSApplication application = (IFSApplication) getHostContext();
	    
	    RelativeLayout layout = (RelativeLayout)findViewSafe(R.id.sso_browser_action_bar);
	    // The gradient is applied only when both the action bar layout and the application are
	    // available.
	    if(layout != null && application != null)
	    {
	        AppUtils.setViewBackground(layout, application.getResources().getDrawable(R.drawable.action_bar_gradient_background));
	    }
			    
	    webView = (WebView) findViewSafe(R.id.sso_browser);
	    
	    declineButton = (TextView) findViewSafe(R.id.terms_decline);
	    acceptButton = (TextView) findViewSafe(R.id.terms_accept);
	    refreshButton = (ImageView) findViewSafe(R.id.sso_browser_refresh);
	    
	    declineButton.setOnClickListener(this);
	    acceptButton.setOnClickListener(this);
        refreshButton.setOnClickListener(this);
				
		webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
		webView.setScrollbarFadingEnabled(true);
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(false);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setJavaScriptEnabled(true);	
		// Turns off WebView's offer to save passwords typed into the page's forms.
		webSettings.setSavePassword(false);
		webView.setWebViewClient(new mDisclosureWebViewClient());
		// Kept hidden until content is loaded or restored, so nothing blank shows behind the error
		// dialog.
		webView.setVisibility(View.GONE);
		
		// The refresh icon follows ColorContainer's light or dark asset flag.
		if(ColorContainer.getInstance().assetIsLight())
        {
            refreshButton.setImageResource(R.drawable.sso_navigation_light_refresh);
        }
        else
        {
            refreshButton.setImageResource(R.drawable.sso_navigation_dark_refresh);
        }	 	
		
		// if the app is restored and previous state is saved.
		if (savedInstanceState != null) {
			
			// Restore the state of webView
			webView.restoreState(savedInstanceState);
			// The disclosure link is not fetched again here. The WebView's own saved history
			// supplies the page.
			webView.setVisibility(View.VISIBLE);
		} else {
			// Must run before validation, because it is what sets disclosureUrl.
			fetchTermsLink();
			webView.setWebViewClient(new mDisclosureWebViewClient());
			
			// Valid only for a non-null, non-empty string matching Patterns.WEB_URL. Null, "" or a
			// non-URL all lead to the error dialog.
			boolean validUrl = false;
			if(disclosureUrl != null && !disclosureUrl.isEmpty()) {
				if(Patterns.WEB_URL.matcher(disclosureUrl).matches()) {
					validUrl = true;
				} else {
					AppUtils.checkLoggingEnabled();
				}
			}
			
			if(validUrl) {

				webView.loadUrl(disclosureUrl);
				webView.setVisibility(View.VISIBLE);
				
			}else{
				showPendingError().show();
			}
		}
	
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState){
		// Paired with the restoreState call in onActivityCreated, which relies on this bundle to
		// skip refetching.
		super.onSaveInstanceState(outState);
		
		// Save the state of the webView
		webView.saveState(outState);
	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) 
	{
	    // Back is consumed (returns true) and opens LoginActivity, so the default back handling
	    // never runs for this key.
	    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
	    {
	        Intent start = new Intent(context, LoginActivity.class);
	        startActivity(start);
	        return true;
	    }
	    return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onClick(View v) 
    {
        Intent intent;
       switch(v.getId())
       {
       	case R.id.sso_browser_refresh:
       		{
       			if(webView != null)
       			{
       				webView.reload();
       			}
       		}
       		break;
        // Declining only asks for confirmation. "Yes" finishes the host activity without sending
        // any disclosure request, and "No" just dismisses the dialog.
        case R.id.terms_decline:
            {
            	AppUtils.checkLoggingEnabled();
            	
            	AlertDialog.Builder bldr = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
                AlertDialog aDialog = bldr
                        .setMessage(AppUtils.getStringResource(R.string.terms_and_conditions_reject_msg))
                        .setTitle(AppUtils.getStringResource(R.string.AlertTitle_Confirmation))
                        .setPositiveButton(R.string.AlertButton_Yes, new DialogInterface.OnClickListener() {
                    
                        public void onClick(DialogInterface dialog, int which) {
                        	AppUtils.checkLoggingEnabled();
                        	dialog.cancel();
                        	getActivity().finish();
                        }
                    })
                    .setNegativeButton(R.string.AlertButton_No, new DialogInterface.OnClickListener() {
                    
                        public void onClick(DialogInterface dialog, int which) {
                        	dialog.cancel();
                            
                        }
                    })
                    .create();
                aDialog.show();
                
               
            }
            break;
            
        case R.id.terms_accept:
        {
        	
        	// The request is started before navigating away. If the username is null, nothing is
        	// sent, but the account screen still opens and the host is finished.
        	submitDisclosure(FiCustomerDisclosureInfoObj.ACCEPT_DISCLOSURE);
        	intent = new Intent(context, AccountDetailActivity.class);
            startActivity(intent);
            finishHost();
        }
        break;
            
        // Any other view id falls through to the base class handler.
        default: super.onClick(v);
            break;
       }
       
       
    }
	
	/**
	 * Builds the dialog but does not show it; the caller calls show(). Because back and outside
	 * touches are disabled, OK is the only way out, and it logs out through logoutOrXSell(false,
	 * false).
	 */
	protected final Dialog showPendingError()
    {
		AlertDialog.Builder bldr = new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
        final Dialog aDialog = bldr
                .setMessage(AppUtils.getStringResource(R.string.terms_and_conditions_empty_url_msg))
                .setTitle(AppUtils.getStringResource(R.string.AlertTitle_Sorry))
                .setPositiveButton(R.string.AlertButton_OK, new DialogInterface.OnClickListener() {
                
                    public void onClick(DialogInterface dialog, int which) {
                        
                         AppUtils.checkLoggingEnabled();
                         
                         logoutOrXSell(false, false);
                    }
                })
                .create();
        aDialog.setCancelable(false);
        aDialog.setCanceledOnTouchOutside(false);
        return aDialog;
    }

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void onPendingRefresh()
	{
		/* log the user out to cancel app operations. */
		logoutOrXSell(false, false);
	}
	
	private class mDisclosureWebViewClient extends WebViewClient {
		
	}

	/**
	 * Submits the TermsAndConditions response of the customer.
	 * @param mDisclosure the disclosure response
	 */
	void submitDisclosure(String mDisclosure) {
		// The AppState username serves as the FI customer id. The FIID comes from the string
		// resource.
		String FICustId = AppState.getInstance().username;
		FiCustomerDisclosureInfoObj mFiCustomerDisclosureInfoObj = new FiCustomerDisclosureInfoObj();
		mFiCustomerDisclosureInfoObj.setFIID(AppUtils.getStringResource(R.string.fiid));
		mFiCustomerDisclosureInfoObj.setFICustomerId(FICustId);
		mFiCustomerDisclosureInfoObj.setmDisclosure(mDisclosure);
		
		// The request is started only when a customer id exists.
		if(FICustId != null) {
		    AppUtils.checkLoggingEnabled();
			startRequest(mFiCustomerDisclosureInfoObj);
		} else 
		    AppUtils.checkLoggingEnabled();
		
	}
	
	/**
	 * fetch the updated disclosure link to display. 
	 */
	private void fetchTermsLink() 
	{
	    // Reads the URL from the secondary disclosure entry of the FI-specific configuration.
	    FISpecificConfiguration fiConfig = FiConfigLookup.getFiConfiguration(FISpecificConfiguration.class);
        this.disclosureUrl = fiConfig.getSecondaryDisclosure().getUrl();
        new StringBuilder().append("Secondary DisclosureUrl ").append(disclosureUrl);
        AppUtils.checkLoggingEnabled();
	    
		
	}
}
