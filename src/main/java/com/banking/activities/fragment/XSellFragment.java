/*
 * Shows a server-supplied HTML message in a WebView and logs the user out whenever the screen is
 * left. onCreate registers the fragment in AppState under key 3001 and starts XSellService.
 * refreshMessages loads the first message of MessagesDataContainer into the WebView, or logs out
 * when there is none. Pausing, pressing Back or a second resume all reach showErrorAlert, and a
 * response whose arg1 is 2005 finishes the host.
 */
package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.controller.SessionFragment;
import com.banking.listeners.MessageListener;
import com.banking.model.datacontainer.MessageDataContainer;
import com.banking.model.datacontainer.MessagesDataContainer;
import com.banking.services.XSellService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class XSellFragment extends SessionFragment implements MessageListener{

    /**
     * True only until the first onResume. Any later resume logs out and finishes the host.
     */
    private boolean firstResume = true;
    WebView webView;
	TextView logoutTextView;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The fragment is registered before the service starts.
		AppState.getInstance().putResponse(3001L, this); 	// Register Messages Handler
		Intent intent = new Intent(context, XSellService.class);

		startBackgroundService(intent);

	}



	@Override
	public void onResume() {
		AppUtils.checkLoggingEnabled();
		super.onResume();

		if(firstResume) {
			firstResume = false;
		} else {
			showErrorAlert(); 
			finishHost();
		}
		
	}


	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup container, Bundle savedInstanceState) {

		contentView = cloneInflaterWithFactory(inf).inflate(R.layout.fragment_xsell, null);
		
		ImageView closeButton = (ImageView)findViewSafe(R.id.closeButtonImageView);
		webView = (WebView)findViewSafe(R.id.xsell_browser);
		logoutTextView = (TextView)findViewSafe(R.id.xsellLogoutTextView);
		
		closeButton.setOnClickListener(new XSellClickListener(this));		
		return contentView;
	}
	

	
	@Override
	public void onPause(){
		AppUtils.checkLoggingEnabled();
		super.onPause();
		// Every pause, even a brief one, logs out a logged-in user.
		showErrorAlert();
	}
	
	@Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed after the logout check, and other keys go to the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			showErrorAlert();
            return true; // Consume the event.
        }
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Despite its name, this only calls logout(false, false) when AppState reports a logged-in
	 * user, and otherwise does nothing.
	 */
	final void showErrorAlert() {
		if (AppState.getInstance().loggedIn) {
			AppUtils.checkLoggingEnabled();
			logout(false, false);
		}
	}



    @Override
    public final void onResponse(Message message) {

		// The host is finished before the superclass handles the message.
		if (message.arg1 == 2005) {
			finishHost();
		}
		super.onResponse(message);
    }
    
    @Override
    public final void refreshMessages() {
		String guid = AppState.getInstance().username;
		AppUtils.checkLoggingEnabled();
		
		MessagesDataContainer messageContainer = (MessagesDataContainer)AppState.getInstance().getDataContainer(MessagesDataContainer.class.getName());
		XSellWebViewClient xSellWebViewClient = new XSellWebViewClient(this, (byte) 0);
		// The settings and the client are applied before any content is loaded: JavaScript on,
		// network images allowed, single-column layout.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkImage(false);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.setWebViewClient(xSellWebViewClient);
    	     
	  	    if (messageContainer != null) {	
				Integer.toString(messageContainer.getMessages().size());
				AppUtils.checkLoggingEnabled();
				if(messageContainer.getMessages().size() > 0) {
					AppUtils.checkLoggingEnabled();
				}
			}
			    
			// Only the first message is shown. Its @fiid@ and @guid@ placeholders are replaced
			// with the normalized fiid resource and the username.
			if(messageContainer!=null && messageContainer.getMessages().size() > 0) {  
					MessageDataContainer container = (MessageDataContainer) messageContainer.getMessages().get(0);		
					
					String data = container.getValue().replace("@fiid@",AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid))).replace("@guid@",guid);
					AppUtils.checkLoggingEnabled();
					new StringBuilder("fiid: ").append(AppUtils.normalizeAccountId(AppUtils.getStringResource(R.string.fiid)));
					AppUtils.checkLoggingEnabled();
					AppUtils.checkLoggingEnabled();
					AppUtils.checkLoggingEnabled();

					// The HTML is loaded from a string with a null base URL. The logout text is
					// then made invisible, which keeps its space in the layout.
					webView.loadDataWithBaseURL(null, data, "text/html", "utf-8", null);
					logoutTextView.setVisibility(View.INVISIBLE);
			} else {
				// An absent or empty container leads to the logout path.
				showErrorAlert();
			}

    }
}
