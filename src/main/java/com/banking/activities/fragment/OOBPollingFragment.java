package com.banking.activities.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.banking.analytics.AnalyticsTracker;
import com.banking.controller.SessionFragment;
import com.banking.events.InvalidAttemptEvent;
import com.banking.events.OobResultEvent;
import com.banking.events.OobTimeoutEvent;
import com.banking.events.OobVerifiedEvent;
import com.banking.events.RequestFailedEvent;
import com.banking.events.ResendCodeEvent;
import com.banking.listener.OobStatusListener;
import com.banking.services.OOBPollingService;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.Serializable;
import java.util.Timer;

/**
 * Fragment to be displayed while the Server is being polled for a successful
 * OOB Step-up Authentication
 */
public class OOBPollingFragment extends SessionFragment implements OobStatusListener {

  // Cancels the poll timer of the given fragment, if one is running
  static void cancelPollTimer(OOBPollingFragment fragment) {
    // Nulling the timer lets showPendingError schedule a fresh one later.
    if (fragment.pollTimer != null) {
      fragment.pollTimer.cancel();
      fragment.timerRunning = false;
      fragment.pollTimer = null;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.oob_polling_layout, null);
    // These are created per view, and setupNumberRows and onStatusChanged read from them.
    strings = new OobMessageStrings(this);
    analyticsCodes = new OobTrackingEvents(this);
    return contentView;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {

    super.onActivityCreated(savedInstanceState);

    // initialize some values
    if (savedInstanceState == null) {
      Intent intent = getHostIntent();
      contactId = intent.getStringExtra("oob_contact_id_key");
      phoneNumber = intent.getStringExtra("oob_phone_number_key");
      countryCode = intent.getStringExtra("oob_country_code_key");
      // Only an exact "SMS" protocol extra selects text mode. A missing or different value selects
      // call mode.
      smsProtocol = "SMS".equals(intent.getStringExtra("oob_protocol_key"));
      currentRequestId = -1;
      invalidAttempt = false;
      timerRunning = false;
      pendingEvent = null;
      // Polling starts only on first creation, so a restored fragment does not start it again
      // here.
      startPolling();
    } else {
      // re-initialize some values
      contactId = savedInstanceState.getString("oob_contact_id_key");
      phoneNumber = savedInstanceState.getString("oob_phone_number_key");
      countryCode = savedInstanceState.getString("oob_country_code_key");
      // A saved state without the protocol key falls back to text mode.
      smsProtocol = savedInstanceState.getBoolean("oob_protocol_key", true);
      currentRequestId = savedInstanceState.getInt("oob_current_request_key");
      invalidAttempt = savedInstanceState.getBoolean("oob_invalid_attempt_key");
      timerRunning = savedInstanceState.getBoolean("oob_timer_running_key");
      //Restore the pending event if there is one, but it is more important
      //to keep the one that is currently cached
      if (null == pendingEvent) {
        pendingEvent = savedInstanceState.getSerializable("oob_unsent_event_key");
      }
      // The Timer itself is not saved, so a running timer is scheduled anew with the full duration
      // rather than the time that was left.
      if (timerRunning) {
        this.showPendingError();
      }
    }
    // update view
    setupNumberRows();
  }

  @Override
  public void onResume() {
    AppUtils.getClient().register(this);
    resumed = true;
    // resumed is set first so the cached event is sent instead of being cached again.
    setPendingEvent(pendingEvent);
    super.onResume();
  }

  @Override
  public void onPause() {
    AppUtils.getClient().unregister(this);
    resumed = false;
    super.onPause();
  }


  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putString("oob_contact_id_key", contactId);
    outState.putString("oob_phone_number_key", phoneNumber);
    outState.putString("oob_country_code_key", countryCode);
    outState.putBoolean("oob_protocol_key", smsProtocol);
    outState.putInt("oob_current_request_key", currentRequestId);
    outState.putBoolean("oob_invalid_attempt_key", invalidAttempt);
    outState.putBoolean("oob_timer_running_key", timerRunning);
    outState.putSerializable("oob_unsent_event_key", pendingEvent);
  }

  @Override
  public final void onNavigateAway() {
    // Clear the response registered under createdTime
    AppState.getInstance().putResponse(createdTime, null);
    super.onNavigateAway();
  }

  /**
   * Re-enables the send again button and posts a failed request event.
   *
   * @return boolean - always false, the error is posted as an event
   */
  @Override
  public final boolean canShowPendingError() {
    new StringBuilder("RequestID: ").append(currentRequestId);
    AppUtils.checkLoggingEnabled();
    // Enable the send again button in order to notify the user that we encountered an error and allow the user to click it.
    ((Button) findViewSafe(R.id.btn_sendAgain)).setEnabled(true);
    setPendingEvent(new RequestFailedEvent(currentRequestId));
    currentRequestId = -1;// Clear the request ID here to allow next check to work
    return false;
  }

  /**
   * This method is where the subclass processes any incoming data
   */
  @Override
  public final void onPendingRefresh() {
    int pendingRequest = AppState.getInstance().pendingRequest;
    // Responses for any other request id are only logged, and currentRequestId stays unchanged.
    if (pendingRequest == currentRequestId) {
      AppUtils.checkLoggingEnabled();
      super.onPendingRefresh();

      //Update the message views
      setupNumberRows();
      // After a response to the current request, the views are refreshed and polling is started
      // again.
      setPendingEvent(new OobVerifiedEvent());
      startPolling();
    } else {
      //Response to a request other than the current one
      new StringBuilder("Unexpected server response: ").append(pendingRequest);
      AppUtils.checkLoggingEnabled();
    }

  }

  /**
   * Helper method to pull appropriate data from the error container and set it
   * to the appropriate data fields.
   *
   * @param errorMessage - the error message received in the message data
   */
  @Override
  public final void mapErrorMessage(Message errorMessage) {

    errorMessage.toString();
    AppUtils.checkLoggingEnabled();
    // Error 2008 is posted as a failed request event
    if (errorMessage.arg1 == 2008) {
      // This reports AppState's pending request id rather than currentRequestId, and the super
      // mapping is skipped.
      setPendingEvent(new RequestFailedEvent(AppState.getInstance().pendingRequest));
    } else {
      super.mapErrorMessage(errorMessage);
    }

  }

  @Override
  public final void onStatusChanged(String status) {
    // A null status is ignored.
    if (status != null) {
      if ("ACCEPTED".equals(status)) {
        AppUtils.checkLoggingEnabled();
        AnalyticsTracker.trackEvent(analyticsCodes.successEvent);
        setPendingEvent(new OobResultEvent(true));
      } else if ("DENIED".equals(status)) {
        AppUtils.checkLoggingEnabled();
        AnalyticsTracker.trackEvent(analyticsCodes.denyEvent);
        setPendingEvent(new OobResultEvent(false));
      } else if ("EXCEEDED".equals(status)) {
        AppUtils.checkLoggingEnabled();
        AnalyticsTracker.trackEvent(analyticsCodes.exceededAttemptsEvent);
        setPendingEvent(new OobResultEvent(false));
      } else if ("TIMEDOUT".equals(status)) {
        AppUtils.checkLoggingEnabled();
        AnalyticsTracker.trackEvent(analyticsCodes.timeOutEvent);
        setPendingEvent(new OobTimeoutEvent());
      } else if ("INVALID".equals(status)) {
        AppUtils.checkLoggingEnabled();
        // Only the first INVALID status is handled. invalidAttempt is saved with the state, so it
        // stays set across rotation.
        if (!invalidAttempt) {
          AnalyticsTracker.trackEvent(analyticsCodes.invalidResponseEvent);
          setPendingEvent(new InvalidAttemptEvent());
          invalidAttempt = true;
          Button textAgainButton = (Button) findViewSafe(R.id.btn_sendAgain);
          textAgainButton.setOnClickListener(this);
          TextView messageHeaderText = (TextView) findViewSafe(R.id.txt_messageHeader);
          TextView messageText = (TextView) findViewSafe(R.id.txt_messageText);
          RelativeLayout cannotSendTextLayout = (RelativeLayout) findViewSafe(R.id.descriptionParent);
          // In call mode only the listener and the flag change, and the texts stay as
          // setupNumberRows left them.
          if (smsProtocol) {
            cannotSendTextLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
            textAgainButton.setText(AppUtils.getStringResource(strings.textAgainAltText));
            messageHeaderText.setText(strings.tryAgainEscalationText);
            messageText.setText(strings.textMessageInvalidText);
          }
        }
      } else if ("INITIATED".equals(status)) {
        // INITIATED and unknown statuses are only logged.
        AppUtils.checkLoggingEnabled();
      } else {
        AppUtils.checkLoggingEnabled();
      }
    }
  }

  @Override
  public final void onRequestStarted(int requestId) {
    currentRequestId = requestId;
  }

  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (R.id.btn_sendAgain == id) {
      // The receiver gets the channel and whether an invalid attempt has already happened.
      AppUtils.getClient().post(new ResendCodeEvent(smsProtocol, invalidAttempt));
    } else {
      super.onClick(v);
    }

  }

  /**
   * Method to start the polling for the status
   */
  public final void startPolling() {

    // Without pollingInfo, nothing is registered or started.
    if (pollingInfo != null) {
      AppUtils.checkLoggingEnabled();
      // The key is createdTime, which is fixed once per class load, so every instance registers
      // under the same key and a newer one replaces the older.
      AppState.getInstance().putResponse(createdTime, this);
      Intent pollIntent = new Intent(context, OOBPollingService.class);
      pollIntent.putExtra("oob_pollling_info_obj_key", pollingInfo);
      startBackgroundService(pollIntent);
    }
  }

  //Sets the button and message texts for the chosen protocol
  private void setupNumberRows() {
    Button textAgainButton = (Button) findViewSafe(R.id.btn_sendAgain);
    textAgainButton.setOnClickListener(this);
    TextView messageHeaderText = (TextView) findViewSafe(R.id.txt_messageHeader);
    TextView messageText = (TextView) findViewSafe(R.id.txt_messageText);
    TextView awhileText = (TextView) findViewSafe(R.id.txt_awhileText);
    RelativeLayout cannotSendTextLayout = (RelativeLayout) findViewSafe(R.id.descriptionParent);
    if (smsProtocol) { // user looking to receive text.
      cannotSendTextLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.text_us));
      textAgainButton.setText(strings.textAgainText);
      awhileText.setText(strings.beenAwhileTextText);
      messageHeaderText.setText(strings.textUsBackText);
      messageText.setText(strings.textMessageText);
    } else { // user looking to receive call.
      cannotSendTextLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.call_us));
      textAgainButton.setText(strings.callAgainText);
      awhileText.setText(strings.beenAwhileCallText);
      messageHeaderText.setText(strings.callMessageText);
      messageText.setText(strings.callComingText);
    }
  }

  public final void showPendingError() {// Start the poll timer if it is not running yet
    // Scheduling happens once; a second call while a timer exists does nothing until
    // cancelPollTimer clears it.
    if (null == pollTimer) {
      pollTimer = new Timer();
      timerRunning = true;
      // The task runs once, on the Timer's own thread, after oob_dialog_duration milliseconds.
      pollTimer.schedule(
          new OobPollTimerTask(this), AppUtils.getIntegerResource(R.integer.oob_dialog_duration));
    }

  }

  // Caches the event while paused, otherwise sends it right away
  private void setPendingEvent(Serializable event) {
    if (event != null) {
      if (!resumed) {
        pendingEvent = event;
      } else {
        pendingEvent = null;
        AppUtils.getClient().post(event);
      }
    }
  }

  //Contact ID for the OOB Destination Chosen
  public String contactId;
  //Will be used for polling.
  public Parcelable pollingInfo;
  //Members for Sending analytics data
  private OobTrackingEvents analyticsCodes;
  // Scheduling Fields for the handler
  Timer pollTimer;
  boolean timerRunning;
  //Texts for the buttons and message views
  public OobMessageStrings strings;
  public boolean smsProtocol;
  public int currentRequestId = -1;
  public String phoneNumber;// Phone Number from the oob initiation
  private String countryCode;// Country Code from the oob destination
  private boolean resumed;
  /**
   * This field is static, so it is shared by all instances and kept when the fragment is rebuilt.
   * The saved copy is used only when it is empty.
   */
  private static Serializable pendingEvent;
  private boolean invalidAttempt;
  /**
   * The value is fixed when the class is loaded, so it is the same for every instance in the
   * process.
   */
  public static final long createdTime = System.currentTimeMillis();
}
