package com.banking.activities.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.banking.activities.BillPayActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.model.datacontainer.ScheduledBillDataContainer;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;

final class BillPayRegistrationWebViewClient extends WebViewClient
{
	final BillPayRegistrationFragment fragment;
	
	private BillPayRegistrationWebViewClient(BillPayRegistrationFragment p_fragment)
	{
		fragment = p_fragment;
	}
	
	@Override
	public final boolean shouldOverrideUrlLoading(WebView webview, String s)
	{
		boolean flag1 = true;
		AppUtils.checkLoggingEnabled();
		if(s.startsWith("tel:"))
		{
			// A tel: link is consumed even on devices without telephony, where nothing else
			// happens.
			if(DeviceUtils.hasTelephony())
			{
				Intent intent = new Intent("android.intent.action.DIAL", Uri.parse(s));
				fragment.startActivity(intent);
			}
		} else
		{
			if(!s.startsWith("cma://BPReg-"))
			{
				flag1 = false;
			} else
			{
				// The registration page reports its result as cma://BPReg-<status>
				String s1 = s.substring(12);
				AppUtils.checkLoggingEnabled();
				if(s1.equalsIgnoreCase("Fail"))
				{
					AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_BILLPAY_WEBVIEW_REGISTRATION_FAILURE);
					AppUtils.checkLoggingEnabled();
				} else
				if(s1.equalsIgnoreCase("Success"))
				{
					BillPayRegistrationFragment billpayregistrationfragment;
					AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_BILLPAY_WEBVIEW_REGISTRATION_SUCCESS);
					AppUtils.checkLoggingEnabled();
					billpayregistrationfragment = fragment;
					// Drops the cached scheduled-bill container from the shared app state before
					// BillPayActivity is started and the host is finished.
					AppState.getInstance().removeDataContainer(ScheduledBillDataContainer.class.getName());
					Intent intent1 = new Intent(billpayregistrationfragment.context, BillPayActivity.class);
					billpayregistrationfragment.startActivity(intent1);
					billpayregistrationfragment.finishHost();
				} else
				if(s1.equalsIgnoreCase("Cancel"))
				{
					AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_BILLPAY_WEBVIEW_REGISTRATION_CANCEL);
					AppUtils.checkLoggingEnabled();
					fragment.requestHostAction(1002);
				}
			}
		}
		return flag1;
	}

	@Override
	public final void onPageStarted(WebView webview, String s, Bitmap bitmap)
	{
		AppUtils.checkLoggingEnabled();
		fragment.requestHostAction(102);
		new StringBuilder("Cookie: ").append(CookieManager.getInstance().getCookie(s));
		AppUtils.checkLoggingEnabled();
	}

	@Override
	public final void onPageFinished(WebView webview, String s)
	{
		// Flushes the WebView's cookies to persistent storage, then removes the same dialog id
		// that onPageStarted requested.
		CookieSyncManager.getInstance().sync();
		AppUtils.checkLoggingEnabled();
		fragment.removeHostDialog(102);
	}

	@Override
	public final void onReceivedError(WebView webview, int i, String s, String s1)
	{
	}

	 BillPayRegistrationWebViewClient(BillPayRegistrationFragment billpayregistrationfragment, byte byte0)
	{
		this(billpayregistrationfragment);
	}
}
