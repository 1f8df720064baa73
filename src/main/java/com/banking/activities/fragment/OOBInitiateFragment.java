package com.banking.activities.fragment;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.controller.SessionFragment;
import com.banking.events.CantAccessEvent;
import com.banking.events.ContactSelectedEvent;
import com.banking.events.RequestFailedEvent;
import com.banking.events.UserNotFoundEvent;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.OOBDestinationDataContainer;
import com.banking.model.datacontainer.common.ContactInfo;
import com.banking.model.request.beans.BaseInfoObj;
import com.banking.model.request.beans.InitOOBwithDestInfoObj;
import com.banking.session2.AppState;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.io.Serializable;
import java.net.HttpURLConnection;
import java.util.List;
import java.util.Map;

/**
 * Fragment for the display of Phone Numbers for Out Of
 * Band verification. Also allows the user to choose whether it receives an SMS
 * text alert or an alert by phone, and which phone number to choose
 * for the destination of this alert.
 */
public class OOBInitiateFragment extends SessionFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        selectedDestination = null;
        userNotFound = false;
        //Just oobinitiate layout
        contentView = cloneInflaterWithFactory(inflater).inflate(R.layout.initoob_text_me_call_me_layout, null);
        return contentView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // pendingEvent is static, so it outlives this instance. On a fresh start it is cleared so
        // that an event left by an earlier instance is not sent.
        if (null != savedInstanceState) {
            //Returning from screen rotation, re-establish state
            selectedDestination = savedInstanceState.getString("initiate_bbo_selected_destination_key");
            userNotFound = savedInstanceState.getBoolean("user_not_found_key");
            // With no saved id the request id falls back to -1, which matches neither 1047 nor
            // 1048.
            currentRequestId = savedInstanceState.getInt("current_request_id_key", -1);
            //Restore pending event, but it is more important to have the first one we stored
            if (null == pendingEvent) {
                pendingEvent = savedInstanceState.getSerializable("initiate_oob_unsent_event_key");
            }
        } else {
            pendingEvent = null;
        }
    }

    @Override
    public void onResume() {
        AppUtils.getClient().register(this);
        // resumed must be true before the cached event is passed on, or setPendingEvent would
        // cache it again instead of sending it.
        resumed = true;
        setPendingEvent(pendingEvent);
        super.onResume();
    }
    @Override
    public void onPause() {
        AppUtils.getClient().unregister(this);
        // From here on, events are held in pendingEvent until the next onResume.
        resumed = false;
        super.onPause();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Save the ID type of the selected contact, if any
        if (null != selectedContact) {
            // This is saved under the key that onActivityCreated reads into selectedDestination.
            // Nothing is stored when no contact was picked.
            outState.putString("initiate_bbo_selected_destination_key", selectedContact.getIDType());
        }
        // preserve request id
        outState.putInt("current_request_id_key", currentRequestId);
        outState.putBoolean("user_not_found_key", userNotFound);
        outState.putSerializable("initiate_oob_unsent_event_key", pendingEvent);
    }

    /**
     * Handles errors of the OOB destination and contact requests by posting
     * an event.
     *
     * @return boolean - false if the error was posted as an event, otherwise
     * the result of the super method
     */
    @Override
    public final boolean canShowPendingError() {
        // 1047: destination request, 1048: contact request
        if (this.currentRequestId == 1047) {
            // userNotFound is set by mapErrorMessage when the destination request fails with HTTP
            // 404, and that turns the failure into a UserNotFoundEvent.
            AppUtils.checkLoggingEnabled();
            if (!userNotFound) {
                setPendingEvent(new RequestFailedEvent(currentRequestId));
            } else {
                setPendingEvent(new UserNotFoundEvent());
            }
            //Clear the request ID here so that the super won't pick it up
            currentRequestId = -1;
        } else if (this.currentRequestId == 1048) {
            AppUtils.checkLoggingEnabled();
            setPendingEvent(new RequestFailedEvent(currentRequestId));
            //Clear the request ID here so that the super won't pick it up
            currentRequestId = -1;
        } else {
            return super.canShowPendingError();
        }
        // Both handled ids return false, since the failure is reported through the posted event.
        return false;
    }

    /**
     * This method is where the subclass processes any incoming data
     */
    @Override
    public final void onPendingRefresh() {

        super.onPendingRefresh();


        // Check AppState for Responses based on Request Type
        if (this.currentRequestId == 1047) {
            // The id is cleared before the response is handled, so a later refresh does not handle
            // the same response twice.
            this.currentRequestId = -1;
            // Rows are built only when AppState holds a destination container.
            if (null != OOBInitiateFragment.showPendingError()) {
                // Build the phone number rows
                setupNumberRows();
            }
        } else if (this.currentRequestId == 1048) {
            this.currentRequestId = -1;
            // The contact picked in onClick is passed on only after its request has completed.
            if (selectedContact != null) {
                setPendingEvent(new ContactSelectedEvent(selectedContact));
            }
        }

    }


    /**
     * Helper method to pull appropriate data from the error container and set
     * it to the appropriate data fields.
     *
     * @param errorMessage
     */
    @Override
    public final void mapErrorMessage(Message errorMessage) {

        errorMessage.toString();
        AppUtils.checkLoggingEnabled();

        // Intercept user not found cases here so we can assign extra message in required case
        if (this.currentRequestId == 1047) {
            // Only the destination request is checked for not-found, and the flag is set before
            // the super method maps the error.
            ErrorDataContainer error = AppState.getInstance().getErrorContainer(errorMessage.arg2);
            if (null != error) {
                if (HttpURLConnection.HTTP_NOT_FOUND == error.getHttpStatusCode()) {
                    new StringBuilder().append(error.getStatusMessage()).append(" ").append(error.getHttpStatusCode());
                    AppUtils.checkLoggingEnabled();
                    userNotFound = true;
                }
            }
        }

        // Call the super routine to map the error data
        super.mapErrorMessage(errorMessage);
    }

    public final void setupNumberRows() {
        Button cantAccessButton = (Button) findViewSafe(R.id.btn_cant_access);
        //Determine the number of set numbers and display buttons
        //accordingly
        OOBDestinationDataContainer oobContainer = OOBInitiateFragment.showPendingError();
        List<String> displayList = null;
        if (null != oobContainer) {
            displayList = oobContainer.getDisplayNumberList();
        }

        // A missing container or list counts as zero numbers, which posts UserNotFoundEvent below
        // instead of building rows.
        int numbs = 0;
        if (null != displayList) {
            numbs = displayList.size();
        }
        if (numbs > 0) {
            cantAccessButton.setVisibility(View.VISIBLE);
            if (1 < numbs) {
                cantAccessButton.setText(R.string.init_oob_cant_access_numbers);
            } else {
                cantAccessButton.setText(R.string.init_oob_cant_access_number);
                //If just one there's a padding view that is required that
                //must not be visible.
                View padView = findViewSafe(R.id.layout_padding);
                if (null != padView) {
                    // INVISIBLE hides the padding view but keeps its space in the layout.
                    padView.setVisibility(View.INVISIBLE);
                }

            }
            cantAccessButton.setOnClickListener(this);
            OOBDestinationDataContainer microBusinessContainer = OOBInitiateFragment.showPendingError();
            Map<String, ContactInfo> callMap = microBusinessContainer.getCallMap();
            Map<String, ContactInfo> textMap = microBusinessContainer.getSmsMap();
            List<String> orderedNumberList = microBusinessContainer.getDisplayNumberList();

            // Old rows are removed before adding, so repeated calls do not stack duplicate rows.
            LinearLayout parentLayout = (LinearLayout) findViewSafe(R.id.number_row_layout);

            if (null != orderedNumberList) {
                if (orderedNumberList.size() > 0) {
                    if (null != parentLayout) {
                        // Clear all views before adding the rows
                        parentLayout.removeAllViews();
                        for (String number: orderedNumberList) {
                            // A number missing from a map gets a disabled button with no click
                            // listener and no tag, so only the offered channels can be chosen.
                            ContactInfo textMe = textMap.get(number);
                            ContactInfo callMe = callMap.get(number);

                            String contentDescription;

                            View myNumView = LayoutInflater.from(this.getActivity()).inflate(R.layout.initoob_number_row, null);
                            // Set Contact Info
                            Button textMeButton = (Button) myNumView.findViewById(R.id.btn_txtme);
                            if (null != textMe) {
                                textMeButton.setOnClickListener(this);
                                textMeButton.setTag(textMe);
                                contentDescription = getResources().getString(R.string.enabled_text_btn);
                            } else {
                                disableButton(textMeButton);
                                contentDescription = getResources().getString(R.string.disabled_text_btn);
                            }

                            textMeButton.setContentDescription(contentDescription);

                            Button callMeButton = (Button) myNumView.findViewById(R.id.btn_callme);
                            if (null != callMe) {
                                callMeButton.setOnClickListener(this);
                                callMeButton.setTag(callMe);
                            } else {
                                disableButton(callMeButton);
                            }

                            // The number is formatted only when at least one channel exists for it
                            // and it is not empty. Otherwise it is shown as given.
                            ContactInfo description = (null != textMe) ? textMe : callMe;

                            String myNum = (null != description && !TextUtils.isEmpty(number)) ? AppUtils.formatPhoneNumber(
                                    number) : number;


                            //Set the phone number
                            ((TextView) myNumView.findViewById(R.id.txt_phone_num)).setText(myNum);
                            parentLayout.addView(myNumView);
                        }
                    }
                }
            }
        } else {
            //No numbers to show
            cantAccessButton.setVisibility(View.INVISIBLE);
            setPendingEvent(new UserNotFoundEvent());
        }
    }

    /**
     * Styles a given button as disabled.
     * @param disable      - Button to style as disabled.
     */
    private void disableButton(Button disable) {
        // Changing the background can replace the padding with the drawable's own, so the
        // horizontal padding is read first and put back. Vertical padding becomes 0.
        int paddingLeft = disable.getPaddingLeft();
        int paddingRight = disable.getPaddingRight();
        disable.setBackgroundResource(R.drawable.btnselection_disabled);
        disable.setPadding(paddingLeft, 0, paddingRight, 0);
        disable.setTextColor(getResources().getColor(R.color.disabled_btn_text));
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_txtme:
                // The tag holds the ContactInfo set in setupNumberRows. Text and call share one
                // path because the contact's own protocol selects the channel.
                selectedContact = (ContactInfo) v.getTag();
                showErrorAlert();
                break;
            case R.id.btn_callme:
                selectedContact = (ContactInfo) v.getTag();
                showErrorAlert();
                break;
            case R.id.btn_cant_access:
                AppUtils.getClient().post(new CantAccessEvent());
                break;
            default:
                break;

        }
        // The super handler runs for every click, including the ones handled here.
        super.onClick(v);
    }

    /**
     * Fills the init request with the selected contact and starts it.
     */
    private void showErrorAlert() {
        // Nothing is sent when there is no init request or no picked contact.
        if (null != initRequest) {
            if (null != selectedContact) {
                // Set Channel Info on the Request
                initRequest.setChannelType(selectedContact.getProtocol());
                initRequest.setIdType(selectedContact.getIDType());
                initRequest.setContactInfo(selectedContact.getContactInfo());
                //Set the request type and wait for the return
                currentRequestId = initRequest.getRequestType();
                startRequest(initRequest);
            }
        } else {
              AppUtils.checkLoggingEnabled();
        }
    }

    /**
     * Returns the OOB destination data container from the app state.
     *
     * @return the stored OOBDestinationDataContainer, or null
     */
    public static OOBDestinationDataContainer showPendingError() {
        // Returns null when AppState holds no container under this class name.
        OOBDestinationDataContainer retContainer = (OOBDestinationDataContainer) AppState.getInstance().getDataContainer(
                OOBDestinationDataContainer.class.getName());
        return retContainer;
    }

    /**
     * Caches the event while paused, otherwise sends it right away.
     */
    private void setPendingEvent(Serializable event) {
        // Null events are ignored. While paused only the latest event is kept, and an earlier
        // unsent one is overwritten.
        if (null != event) {
            if (!resumed) {
                pendingEvent = event;
            } else {
                // clear pending event and post event
                pendingEvent = null;
                AppUtils.getClient().post(event);
            }
        }
    }


    public BaseInfoObj baseInfo;

    public String selectedDestination = null;
    public InitOOBwithDestInfoObj initRequest;
    public int currentRequestId;

    private boolean resumed;
    /**
     * This field is static, so the cached event is shared by all instances and survives the
     * fragment being rebuilt on rotation.
     */
    private static Serializable pendingEvent;


    public ContactInfo selectedContact;
    private boolean userNotFound;
}
