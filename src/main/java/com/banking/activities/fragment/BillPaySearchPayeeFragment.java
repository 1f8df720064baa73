/*
 * Runs the bill-pay payee search screen and starts a merchant search request, keeping the query
 * state in a PayeeSearchHandler that it shares with the text watcher, focus, touch and editor
 * listeners it attaches to the search box. onCreateView builds that state and the static search
 * client, onActivityCreated wires the listeners and restores state from the Bundle, and onResume
 * registers with the client bus and may rerun a search. Search responses arrive through
 * merchantSearchResponse, and a ShowAddPayeeEvent opens AddPayeeActivity with the current query.
 * onPause unregisters, so results only reach a resumed fragment.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.banking.activities.AddPayeeActivity;
import com.banking.controller.BankingFragmentWithHeader;
import com.banking.events.ShowAddPayeeEvent;
import com.banking.model.datacontainer.PayeeDataContainer;
import com.banking.p2p.ContactConverter;
import com.banking.session2.AppState;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.RequestHeaders;
import com.di.mobilesdk.billpay.addpayee.MerchantSearch;
import com.di.mobilesdk.billpay.addpayee.MerchantSearchHolder;
import com.di.mobilesdk.billpay.addpayee.MerchantSearchTask;
import com.di.mobilesdk.bp.addpayee.dataobjs.Endpoint;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.events.CrosstalkErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.EmptyEvent;
import com.di.mobilesdk.bp.addpayee.events.MerchantSearchResponseEvent;
import com.di.mobilesdk.bp.addpayee.events.ParserErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.TimeoutErrorEvent;
import com.ifs.banking.fiid1140.R;

import java.util.Map;

public class BillPaySearchPayeeFragment extends BankingFragmentWithHeader {
	/**
	 * Static, so all instances share one client; it is created in the first onCreateView and read
	 * by the static runMerchantSearch, which therefore needs some instance to have built its view
	 * first.
	 */
	private static MerchantSearchHolder merchantSearchClient;
	/**
	 * Keeps onResume from registering twice; onPause sets it back to false after unregistering.
	 */
	private boolean busRegistered;
	private BillPaySearchTextWatcher searchWatcher;
	/**
	 * Holds query (current text), lastSentQuery and pendingQuery (the query of the last response
	 * received); it is handed to the listeners and survives view re-creation while the fragment
	 * instance lives.
	 */
	PayeeSearchHandler searchState;

	View rootView;

	//enable or disable the add button
	void setAddButtonEnabled(boolean enabled) {
		// rootView is null until onCreateView runs, so this must not be called earlier.
		rootView.findViewById(R.id.Btn_Add).setEnabled(enabled);
	}

	//hide the question text and its line
	void hideQuestion() {
		// The null checks let layouts without the question views use this.
		View question = rootView.findViewById(R.id.Question_Text);
		View questionLine = rootView.findViewById(R.id.Question_Line);
		if (question != null)
			question.setVisibility(View.GONE);
		if (questionLine != null)
			questionLine.setVisibility(View.GONE);
	}

	//hide the soft keyboard
	void hideKeyboard() {
		// The input method manager is only asked to hide when the configuration reports a keyboard
		// available; the decor view's window token identifies this activity's window.
		if (getResources().getConfiguration().keyboardHidden == Configuration.KEYBOARDHIDDEN_NO) {
			((InputMethodManager) getHostSystemService("input_method"))
					.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		// Inflated without a parent, so the container's layout params are not applied here; the
		// framework attaches the returned view.
		rootView = inflater.inflate(R.layout.search_payee_layout, null);
		
		busRegistered = false;
		// Created only once per fragment instance, so a rebuilt view keeps the previous query
		// state.
		if(searchState == null){
			searchState = new PayeeSearchHandler();
			searchState.fragment = this;
			searchState.searchMessageId = 0;
		}
		
		if(merchantSearchClient == null){
			merchantSearchClient = new MerchantSearchHolder(getActivity(),AppUtils.getClient());
			// The 1000 limit is set once, when the shared client is first created.
			merchantSearchClient.merchantSearch.maxResults=1000;
		}
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Typeface lTypeface = FontProvider.getTypeface(13);
		
		final TextView question = (TextView) rootView.findViewById(R.id.Question_Text);
		question.setTypeface(lTypeface);
		PayeeDataContainer dataContainer = (PayeeDataContainer) AppState.getInstance().getDataContainer(PayeeDataContainer.class.getName());
		View divider = rootView.findViewById(R.id.search_divider);
		
		// A missing container or an empty payee list picks the no-payee question and hides the
		// divider; otherwise the add-payee question shows with the divider.
		if (dataContainer == null || dataContainer.getPayeeList().isEmpty()) {
			question.setText(AppUtils.getStringResource(R.string.bill_pay_no_payee_question));
			if(divider != null)
				divider.setVisibility(View.GONE);
		} else {
			question.setText(AppUtils.getStringResource(R.string.bill_pay_add_payee_question));
			if(divider != null)
				divider.setVisibility(View.VISIBLE);
		}
		EditText searchText = (EditText) rootView.findViewById(R.id.Search_Text);
		searchText.setTypeface(lTypeface);
		//setup watcher to run search when user stops editing
		if(searchWatcher == null)
			searchWatcher = new BillPaySearchTextWatcher(this);
		final PayeeSearchHandler searchState = this.searchState;
		// On restore, missing keys reset lastSentQuery and pendingQuery to null and query to "",
		// so no stale value carries over.
		if (savedInstanceState != null) {
			if (savedInstanceState.containsKey("bp_requested_search"))
				searchState.lastSentQuery = savedInstanceState.getString("bp_requested_search");
			else
				searchState.lastSentQuery = null;
			if (savedInstanceState.containsKey("bp_received_search"))
				searchState.pendingQuery = savedInstanceState.getString("bp_received_search");
			else
				searchState.pendingQuery = null;
			if (savedInstanceState.containsKey("bp_search_string"))
				searchState.query = savedInstanceState.getString("bp_search_string");
			else
				searchState.query = "";
		}
		
		// Each listener gets this fragment so it can reach searchState and the helper methods
		// above.
		searchText.setOnFocusChangeListener(new BillPaySearchFocusListener(this));
		searchText.addTextChangedListener(searchWatcher);
		searchText.setOnTouchListener(new SearchClearTouchListener(this,searchText));
		searchText.setOnEditorActionListener(new SearchEditorActionListener(this));

	}

	//resume the fragment, run the query if ready
	@Override
	public void onResume() {
		if (!busRegistered) {
			//register with AppUtils for callbacks
			AppUtils.getClient().register(this);
			busRegistered = true;
		}
		super.onResume();
		//restore the query and re-run the search if it matches the last received search
		String query = searchState.query;
		// The text is refilled and the search rerun only when the saved query matches the last
		// received one ignoring case; for example "gas" against "GAS" reruns, "gas" against
		// "gasco" does not.
		if (!TextUtils.isEmpty(query)) {
			EditText searchText = (EditText) rootView.findViewById(R.id.Search_Text);
			searchText.setText(query);
			if(query.equalsIgnoreCase(searchState.pendingQuery)){
				runMerchantSearch(query);
			}
		}
	}
	
	//Save our search state to the Bundle
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// searchState is null only if onCreateView never ran, in which case nothing is saved.
		if (searchState != null) {
			final PayeeSearchHandler searchState = this.searchState;
			outState.putString("bp_search_string", searchState.query);
			outState.putString("bp_requested_search", searchState.lastSentQuery);
			outState.putString("bp_received_search", searchState.pendingQuery);
		}
		super.onSaveInstanceState(outState);
	}
	
	//when pausing the fragment, stop handling search results
	@Override
	public void onPause() {
		AppUtils.getClient().unregister(this);
		busRegistered = false;
		super.onPause();
	}
	
	//destroy the fragment view, clear the search-state query
	@Override
	public void onDestroyView() {
		// Clearing query stops the next onResume from refilling the box; lastSentQuery and
		// pendingQuery are kept.
		searchState.query = "";
		super.onDestroyView();
	}

	
	@com.squareup.otto.Subscribe
	public void merchantSearchResponse(final AddPayeeEvent addPayeeEvent) {
		addPayeeEvent.getClass().getName();
		AppUtils.checkLoggingEnabled();
		final PayeeSearchHandler searchState = this.searchState;

		//if we're running our own merchant search, clear the last result
		//because we should be handling the result in here
		if (merchantSearchClient != null)
			MerchantSearch.lastResult = new EmptyEvent();
		
		// Only a server search response changes searchState; the error cases read the exception
		// only for merchant-search message types.
		switch (addPayeeEvent.getEventType()) {
			case NO_DATA_EVENT:

				if (addPayeeEvent != null) {
					addPayeeEvent.getEventType().toString();

				}
				AppUtils.checkLoggingEnabled();
				break;
			case MERCHANT_SEARCH_SERVER:
				// pendingQuery becomes the query the server answered; if it equals the query last
				// sent (compared by ContactConverter.textEquals), lastSentQuery is cleared so the
				// same text may be sent again.
				MerchantSearchResponseEvent response = (MerchantSearchResponseEvent) addPayeeEvent;
				//assign the search query to use
				searchState.pendingQuery = response.query;
				
				//success, we can clear the sent query so we can run again if necessary
				if (ContactConverter.textEquals(searchState.pendingQuery, searchState.lastSentQuery)) {
					searchState.lastSentQuery = null;
				}
				break;
			case PARSER_ERROR_EVENT:
				final ParserErrorEvent parserError = (ParserErrorEvent) addPayeeEvent;
				if (PayeeMessageType.MERCHANT_SEARCH_RESPONSE == parserError.getMessageType()) {
					final Exception errorReason = parserError.getException();
					if(errorReason != null)
						errorReason.getMessage();
					AppUtils.checkLoggingEnabled();
				}
				break;
			case CROSSTALK_ERROR_EVENT:
				final CrosstalkErrorEvent chatterError = (CrosstalkErrorEvent) addPayeeEvent;
				if (PayeeMessageType.MERCHANT_SEARCH_RESPONSE == chatterError.getMessageType()) {
					final Exception errorReason = chatterError.getException();
					if(errorReason != null)
						errorReason.getMessage();
					AppUtils.checkLoggingEnabled();
				}
				break;
			case TIMEOUT_ERROR_EVENT:
				final TimeoutErrorEvent timeoutError = (TimeoutErrorEvent) addPayeeEvent;
				if (PayeeMessageType.MERCHANT_SEARCH_RESPONSE == timeoutError.getMessageType()) {
					final Exception errorReason = timeoutError.getException();
					if(errorReason != null) {
						new StringBuilder().append(errorReason.getClass().getName()).append(" : ").append(errorReason.getMessage());
						AppUtils.checkLoggingEnabled();
						if(errorReason instanceof com.android.volley.NoConnectionError){
							final Throwable e2 = errorReason.getCause();
							if(e2 != null) {
								new StringBuilder().append(e2.getClass().getName()).append(" : ").append(e2.getMessage());
								AppUtils.checkLoggingEnabled();
							}
						}

					}
				}
				break;
			default:
				break;
		}
	}

	@com.squareup.otto.Produce
	public AddPayeeEvent getLastEvent(){
		// After merchantSearchResponse runs with a client present, lastResult is an EmptyEvent, so
		// this producer hands out EmptyEvent until lastResult is set again.
		if (merchantSearchClient != null)
			return MerchantSearch.lastResult;
		else
			return new EmptyEvent();
	}
	
	@com.squareup.otto.Subscribe
	public void merchantAddNew(ShowAddPayeeEvent showAddPayeeEvent){
		final PayeeSearchHandler searchState = this.searchState;
	
		// The typed query is passed to AddPayeeActivity under "add_payee_add_name"; an empty query
		// opens nothing.
		String add_name = searchState.query;
		//make sure we have a payee to add
		if (!TextUtils.isEmpty(add_name)) {
			final Intent addPayeeIntent = new Intent(AppUtils.getContext(), AddPayeeActivity.class);
			addPayeeIntent.putExtra("add_payee_add_name", add_name);

			startActivity(addPayeeIntent);
		}
	}

	//called to actually perform the merchant search
	static void runMerchantSearch(String query) {
		// Any Throwable, including a NullPointerException when merchantSearchClient has not been
		// created yet, is caught and logged, and no search starts.
		try {
			final String baseUrl = AppUtils.getStringResource(R.string.merchant_search_url);
			final Map<String,String> headers = RequestHeaders.buildPaymentHeaders(baseUrl);
			// Headers are built from the unresolved base URL, while the endpoint uses the resolved
			// URL at immediate Volley priority.
			final String fullUrl = RequestHeaders.resolveUrl(baseUrl);
			final Endpoint endpoint = new Endpoint(fullUrl, com.android.volley.Request.Priority.IMMEDIATE);
			merchantSearchClient.merchantSearch.endpoint = endpoint;
			MerchantSearch clientSearch = merchantSearchClient.merchantSearch;
			clientSearch.headers = headers;
			
			// From Honeycomb on, AsyncTask.execute runs tasks one at a time, so the thread-pool
			// executor is used to let searches run in parallel.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				new MerchantSearchTask(clientSearch,query).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				new MerchantSearchTask(clientSearch,query).execute();
			}	
		} catch (Throwable e) {
			Log.e("BillPaySearchPayeeFragment", "Merchant search could not be started", e);
			AppUtils.checkLoggingEnabled();
		}
	}


	@Override
	protected final boolean onBackKeyPressed() {
		return false;
	}
	@Override
	protected final Dialog createDialog(int id) {
		return null;
	}



}
