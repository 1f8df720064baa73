/*
 * Shows the waiting screen for an out-of-band verification sent by text message or voice call to
 * one phone number, and reacts to the status reported back through OobStatusListener. On creation
 * it reads the destination from the host intent, stores itself in AppState under startTime2 and
 * may start PollStatusService. onResume and onStatusChanged turn a stored success container, a
 * stored error container or a reported status into one of three outcomes: opening
 * MFAOOBStatusActivity, showing a timeout dialog, or showing a wrong-code view. The send-again
 * button asks the host for dialog 1002, and sendAgain stops the service, submits a new request and
 * arms a one-shot pollTimer. The static requestType, wrongCode, dialogMessage and pollTimer are
 * shared by every instance and outlive recreation of the fragment.
 */
package com.banking.activities.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.activities.MFAOOBStatusActivity;
import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.SessionFragment;
import com.banking.listener.OobStatusListener;
import com.banking.model.datacontainer.ClientCredentialDataContainer;
import com.banking.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.model.request.beans.InitOOBwithNewDestInfoObj;
import com.banking.services.PollStatusService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.util.Timer;

public class MFAPollStatusFragment
extends BaseActivityFragment
implements OobStatusListener
{
	/**
	 * Set when an INVALID status is handled, so createDialog picks the wrong-code message for SMS;
	 * reset on a fresh start, in sendAgain and in showPendingError.
	 */
	protected static boolean wrongCode;
	private static String dialogMessage;
	/**
	 * sendAgain schedules a PollTimerTask only while this is null, and cancelPollTimer cancels it
	 * and resets it to null; a non-null value at recreation brings back pending dialog 102.
	 */
	static Timer pollTimer;
	/**
	 * Fixed once at class load, so every instance stores and removes its AppState entry under the
	 * same key.
	 */
	public final static long startTime2 = System.currentTimeMillis();

	/**
	 * Request type whose stored result onResume and onLogoutRequested inspect; -1 means none is
	 * outstanding and both skip the lookup. Set by onRequestStarted and sendAgain, and cleared
	 * after any non-null status, in canShowPendingError and in resumeNavigation.
	 */
	static int requestType = -1;

	/**
	 * Destination details copied from host intent extras; a null idType makes sendAgain send
	 * phoneNumber as a new destination instead of reusing an existing one.
	 */
	String idType;
	String phoneNumber;
	String countryCode;
	/**
	 * True for a text message, false for a voice call; it defaults to true when the intent has a
	 * phone number but no protocol extra, and stays false when it has no phone number.
	 */
	public boolean sendBySms;

	// Stops polling, sends the out-of-band request again and shows the progress dialog
	static void sendAgain(MFAPollStatusFragment fragment)
	{
		// Polling stops before the new request goes out; the shown code starts the service again
		// only in onPendingRefresh or on a fresh start with START_POLL_SERVICE.
		fragment.stopBackgroundService(new Intent(fragment.context, PollStatusService.class));
		// A known idType reuses the existing destination; otherwise the number is sent as a new
		// contact that is neither default nor activated, with the cellphone nickname.
		if(fragment.idType != null){
			InitOOBwithDestInfoObj destRequest=new InitOOBwithDestInfoObj();
			destRequest.setIdType(fragment.idType);
			if(fragment.sendBySms){
				destRequest.setChannelType("SMS");
			}else{
				destRequest.setChannelType("VOICE");
			}
			destRequest.setContactInfo(fragment.phoneNumber);
			requestType = destRequest.getRequestType();
			fragment.submitRequest(destRequest);
		}else{
			ContactInfo contactInfo=new ContactInfo();
			contactInfo.setDefault(false);
			contactInfo.setActivated(false);
			contactInfo.setNickname(AppUtils.getStringResource(R.string.cellphone));
			if(fragment.sendBySms){
				contactInfo.setProtocol("SMS");
			}else{
				contactInfo.setProtocol("VOICE");
			}
			contactInfo.setContactInfo(fragment.phoneNumber);
			if(!TextUtils.isEmpty(fragment.countryCode)){
				// The request carries the country code without plus signs, e.g. "+44" becomes
				// "44".
				contactInfo.setCountryCode(fragment.countryCode.replace("+", ""));
			}
			InitOOBwithNewDestInfoObj newDestRequest=new InitOOBwithNewDestInfoObj();
			newDestRequest.addContactInfo(contactInfo);
			requestType = newDestRequest.getRequestType();
			fragment.submitRequest(newDestRequest);
		}
		wrongCode = false;
		fragment.refreshViews();
		if(fragment.sendBySms){
			fragment.loadingMessageId = R.string.mfa_sending_again;
		}else{
			fragment.loadingMessageId = R.string.mfa_calling_again;
		}
		// Requests host action 102 with the loadingMessageId set just above; recreation while
		// pollTimer is still set restores the same id as the pending dialog.
		fragment.requestHostAction(102);
		// The task fires once after the mfa_dialog_duration resource, in milliseconds as
		// Timer.schedule expects; a resend while it is still pending schedules nothing new.
		if(pollTimer == null){
			pollTimer = new Timer();
			pollTimer.schedule(new PollTimerTask(fragment), AppUtils.getIntegerResource(R.integer.mfa_dialog_duration));
		}
		Button btnAgain=(Button)fragment.findViewSafe(R.id.btn_sendAgain);
		// Stays disabled until canShowPendingError or onPendingRefresh enables it again.
		btnAgain.setEnabled(false);
	}

	/**
	 * True when the MFA data container holds at least one display number; it expects that
	 * container to be present.
	 */
	static boolean hasDisplayNumbers()
	{
		MFADataContainer mfaDC=(MFADataContainer)AppState.getInstance().getDataContainer(MFADataContainer.class.getName());
		return mfaDC.getDisplayNumberList().size() > 0;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		if(getHostIntent().hasExtra("keyIdType"))
			idType = getHostIntent().getStringExtra("keyIdType");
		if(getHostIntent().hasExtra("phoneNumber"))
			phoneNumber = getHostIntent().getStringExtra("phoneNumber");

		if(getHostIntent().hasExtra("countryCode")) {
			countryCode=getHostIntent().getStringExtra("countryCode");
		}

		if(getHostIntent().hasExtra("phoneNumber"))
			sendBySms = getHostIntent().getBooleanExtra("keyProtocalStatus", true);
		refreshViews();
		notifyHostEvent(View.VISIBLE);
		initialized = false;
		// Stores this fragment in AppState under startTime2; clearPollListener and onNavigateAway
		// store null under that key to remove it.
		AppState.getInstance().putResponse(startTime2, this);
		// On a fresh start the poll service starts at most once per intent, because the extra is
		// removed, and the shared state is reset to wait on request type 1028. On recreation the
		// shared state is kept.
		if(savedInstanceState == null){
			if(getHostIntent().hasExtra("START_POLL_SERVICE")){
				startBackgroundService(new Intent(context,PollStatusService.class));
				getHostIntent().removeExtra("START_POLL_SERVICE");
			}
			requestType = 1028;
			MFAPollStatusFragment.dialogMessage=null;
			wrongCode = false;
		}else{
			if (pollTimer != null) {
				SessionFragment.pendingDialogId=102;
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.mfa_poll_status_layout, null);
		return contentView;
	}

	/**
	 * Sets the header, button label, message texts and background for the current channel and
	 * hides the attention icon; each call also tracks a texted or called analytics event.
	 */
	public void refreshViews(){
		Button sentAgainButton=(Button)findViewSafe(R.id.btn_sendAgain);
		sentAgainButton.setOnClickListener(this);
		TextView headerText=(TextView)findViewSafe(R.id.txt_header_text);
		TextView messageHeader=(TextView)findViewSafe(R.id.txt_messageHeader);
		TextView messageText=(TextView)findViewSafe(R.id.txt_messageText);
		TextView awhileText=(TextView)findViewSafe(R.id.txt_awhileText);
		RelativeLayout mainDescriptionLayout=(RelativeLayout)findViewSafe(R.id.descriptionParent);
		ImageView imageAttention=(ImageView)findViewSafe(R.id.img_attention);
		imageAttention.setVisibility(View.GONE);
		String strInnerText=phoneNumber;
		// Country code and number are joined with a space before formatting, e.g. "+1" and
		// "5551234567" give "+1 5551234567"; without a country code the number is formatted alone.
		StringBuilder contExp=new StringBuilder();
		if(!TextUtils.isEmpty(countryCode)) {
			contExp.append(countryCode).append(" ").append(strInnerText);
		}else{
			contExp.append(strInnerText);
		}
		strInnerText=AppUtils.formatPhoneNumber(contExp.toString());
		if(sendBySms){
			mainDescriptionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
			headerText.setText(AppUtils.getFormattedString(R.string.mfa_text_you_at, strInnerText));
			sentAgainButton.setText(R.string.mfa_text_again);
			awhileText.setText(R.string.mfa_been_awhile_text);
			messageHeader.setText(R.string.mfa_text_us_back);
			messageText.setText(R.string.mfa_text_message);
			AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_TEXTED_YOU);
		}else{
			mainDescriptionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.call_us));
			headerText.setText(AppUtils.getFormattedString(R.string.mfa_calling_you_at, strInnerText));
			sentAgainButton.setText(R.string.mfa_call_again);
			awhileText.setText(R.string.mfa_been_awhile_call);
			messageHeader.setText(R.string.mfa_call_coming);
			messageText.setText(R.string.mfa_call_message);
			AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_CALLED_YOU);
		}
	}

	@Override
	public void onClick(View clickedView){
		switch(clickedView.getId()){
			case R.id.btn_sendAgain:

				// No resend starts here: the host is asked for dialog 1002, whose buttons are
				// built in createDialog.
				requestHostAction(1002);
				break;
			default:
				super.onClick(clickedView);
				break;
		}
	}

	@Override
	public final boolean canShowPendingError()
    {
		// Re-enables send-again and forgets the outstanding request before the base class decides
		// whether the error can be shown.
		Button btnAgain=(Button)findViewSafe(R.id.btn_sendAgain);
		btnAgain.setEnabled(true);
		requestType =-1;
    	return super.canShowPendingError();
    }

    @Override
	public void onResume()
    {
    	super.onResume();
    	AppState appState=AppState.getInstance();
    	ClientCredentialDataContainer errorDC=null;
    	// Replays a result stored while the fragment was paused. A success container means
    	// ACCEPTED, an error container with a positive attempt count means INVALID, and any other
    	// error container passes its MFA status through.
    	if(appState.getErrorContainer(requestType)instanceof ClientCredentialDataContainer){
    		errorDC=(ClientCredentialDataContainer)appState.getErrorContainer(requestType);
    	}
    	ClientCredentialSuccessDC successCredentialDC=(ClientCredentialSuccessDC)appState.getDataContainer(ClientCredentialSuccessDC.class.getName());
		// With no outstanding request nothing is replayed, even when containers are stored.
		if(requestType != -1 ){
			if(successCredentialDC!=null){
				onStatusChanged("ACCEPTED");
			}else if(errorDC!=null){
				if(errorDC.getAttemptCount()>0){
					onStatusChanged("INVALID");
					AnalyticsTracker.trackEvent(AnalyticsEvent.MFA_INVALID_RESPONSE);
				}else {
					onStatusChanged(errorDC.getMFAStatus());

				}
			}
		}
    }

	@Override
	public final void onStatusChanged(String status)
	{
		// Null is ignored and matching ignores case. ACCEPTED, DENIED and EXCEEDED remove the
		// AppState entry and open MFAOOBStatusActivity with the status, plus the number for
		// ACCEPTED. TIMEDOUT asks for dialog 1001.
		if(status!=null){
			if(status.equalsIgnoreCase("ACCEPTED")){

				clearPollListener();
				Intent intent=new Intent(context, MFAOOBStatusActivity.class);
				intent.putExtra("mfaKeySuccess",status);
				intent.putExtra("phoneNumber", phoneNumber);
				launchActivity(intent);

			} else if(status.equalsIgnoreCase("DENIED")){
				clearPollListener();
				Intent intent=new Intent(context, MFAOOBStatusActivity.class);
				intent.putExtra("mfaKeySuccess",status);
				launchActivity(intent);
			}  else if(status.equalsIgnoreCase("EXCEEDED")){

				clearPollListener();
				Intent intent=new Intent(context, MFAOOBStatusActivity.class);
				intent.putExtra("mfaKeySuccess",status);
				launchActivity(intent);

			}else if(status.equalsIgnoreCase("TIMEDOUT")){
				requestHostAction(1001);
			}else if(status.equalsIgnoreCase("INVALID")){
				Button btnAgain=(Button)findViewSafe(R.id.btn_sendAgain);
				btnAgain.setOnClickListener(this);
				TextView textHeading=(TextView)findViewSafe(R.id.txt_header_text);
				TextView textMessageHeading=(TextView)findViewSafe(R.id.txt_messageHeader);
				TextView textMessage=(TextView)findViewSafe(R.id.txt_messageText);
				RelativeLayout mainDescriptionLayout=(RelativeLayout)findViewSafe(R.id.descriptionParent);
				MFAPollStatusFragment.wrongCode=true;
				if(sendBySms){
					mainDescriptionLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
					textHeading.setText(AppUtils.getStringResource(R.string.mfa_alert_title_wrong_code));
					setSendAgainText(btnAgain);
					textMessageHeading.setText(R.string.mfa_try_again_escalation);
					textMessage.setText(R.string.mfa_text_message_invalid_response);
					showErrorAlert();
				}
			}
			// Any non-null status, even an unrecognised one, ends the outstanding request, so
			// onResume does not replay it.
			MFAPollStatusFragment.requestType = -1;
		}
	}

	private static void clearPollListener() {
		AppState.getInstance().putResponse(startTime2, null);

	}

	@Override
	protected final Dialog createDialog(int id)
	{
		clearPendingDialog();
		Dialog dialog;
		if(id==1001) {
			AlertDialog.Builder builder=new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
			builder.setTitle(R.string.mfa_alert_title_sorry);
			builder.setIcon(AppUtils.mapDrawableForTablet(DeviceUtils.getAlertIconRes()));
			builder.setMessage(R.string.mfa_didnt_get_respose_in_time);
			// Not cancelable, so the try-again button is the only way to close the dialog.
			builder.setCancelable(false).setPositiveButton(AppUtils.getStringResource(R.string.mfa_try_again), new ReenterIdClickListener(this));
			dialog=builder.create();
		}
		else if(id==1002) {
			int msgBoxId;
			if(sendBySms){
				// Both SMS cases use the text-me-again label and differ only in message; voice
				// always uses the call message. The chosen message is kept in the shared
				// dialogMessage.
				if(MFAPollStatusFragment.wrongCode){
					MFAPollStatusFragment.dialogMessage=AppUtils.getStringResource(R.string.mfa_invalid_text_msg);
					msgBoxId=R.string.mfa_text_me_again;
				} else{
					msgBoxId=R.string.mfa_text_me_again;
					MFAPollStatusFragment.dialogMessage=AppUtils.getStringResource(R.string.mfa_allow_text_msg);
				}

			}else{
				msgBoxId=R.string.mfa_call_again;
				MFAPollStatusFragment.dialogMessage=AppUtils.getStringResource(R.string.mfa_allow_call_msg);
			}

			AlertDialog.Builder builder=new AlertDialog.Builder(DeviceUtils.wrapForLegacyDialog(getActivity()));
			builder.setMessage(MFAPollStatusFragment.dialogMessage).setPositiveButton(msgBoxId, new PollRetryClickListener(this))
			.setNegativeButton(R.string.ActionSheetButton_Cancel, new PollDismissClickListener(this));
			dialog=builder.create();
		}
		else{
			dialog=super.createDialog(id);
		}

		return dialog;
	}

	public void showErrorAlert(){
		ImageView imageAttention=(ImageView)findViewSafe(R.id.img_attention);
		imageAttention.setVisibility(View.VISIBLE);
	}

	public void setSendAgainText(Button btnAgain){
		btnAgain.setText(AppUtils.getStringResource(R.string.mfa_text_again));

	}

	@Override
	public final void onPendingRefresh() {
		super.onPendingRefresh();
		Button btnAgain=(Button)findViewSafe(R.id.btn_sendAgain);
		btnAgain.setEnabled(true);
		startBackgroundService(new Intent(context,PollStatusService.class));
	}

	@Override
	public final void onDialogResult(int resultCode)
	{
		// Only result code 101 reaches the base class; every other result is dropped.
		if(resultCode == 101)
			super.onDialogResult(resultCode);
	}

	@Override
	public final void onNavigateAway()
	{
		// Removes this fragment's AppState entry before the base class leaves.
		AppState.getInstance().putResponse(startTime2, null);
		super.onNavigateAway();
	}

	static void cancelPollTimer()
	{
		if(pollTimer!=null){
			pollTimer.cancel();
			pollTimer=null;
		}
	}

	@Override
	public final boolean onLogoutRequested()
	{
		AppState appState=AppState.getInstance();
		ClientCredentialDataContainer errorDC=null;
    	if(appState.getErrorContainer(requestType)instanceof ClientCredentialDataContainer){
    		errorDC=(ClientCredentialDataContainer)appState.getErrorContainer(requestType);
    	}

    	ClientCredentialSuccessDC successCredentialDC = (ClientCredentialSuccessDC)appState.getDataContainer(ClientCredentialSuccessDC.class.getName());

		// Logout is held back while a result for the outstanding request waits: a success
		// container, or an error container whose status is not INITIATED. The method returns true
		// either way.
		boolean isPending=false;
		if(requestType != -1 ){
			if(successCredentialDC!=null){
				isPending=true;
			}else if(errorDC!=null&&!"INITIATED".equals(errorDC.getMFAStatus())){
				isPending=true;
			}
		}
		if(!isPending)
			super.onLogoutRequested();
		return true;
	}
	@Override
	public final void resumeNavigation()
	{
		// Timer, polling and the outstanding request are all cleared before the base class
		// continues navigation.
		MFAPollStatusFragment.cancelPollTimer();
		stopBackgroundService(new Intent(context,PollStatusService.class));
		MFAPollStatusFragment.requestType=-1;
		super.resumeNavigation();
	}

	@Override
	public final void onRequestStarted(int requestType) {
		// Records each started request type so onResume and onLogoutRequested look up the matching
		// result.
		MFAPollStatusFragment.requestType=requestType;
	}

	@Override
	public final void clearSessionState()
	{
		// Removes the AppState entry first, then clears the stored results and wrongCode through
		// showPendingError, then runs the base session clear.
		onNavigateAway();
		showPendingError();
		super.clearSessionState();
	}

	@Override
	protected final void showPendingError()
	{
		// Drops the stored success container and the error for request type 1028 and resets
		// wrongCode before the base class shows its pending error.
		AppState.getInstance().removeDataContainer(ClientCredentialSuccessDC.class.getName());
		AppState.getInstance().putErrorContainer(1028, (ErrorDataContainer)null);
		MFAPollStatusFragment.wrongCode=false;
		super.showPendingError();
	}

	// Lets the static resend path reach the base class request method
	private void submitRequest(BaseInfoObj request)
	{
		super.startRequest(request);
	}
}
