/*
 * Shows merchant (payee) search results and reacts to search events on an Otto event bus. A
 * MerchantSearchEvent is posted to the static SearchListHandler with a 600 ms delay. Responses
 * arrive as AddPayeeEvent and set merchantTags. updateSearchResults then moves the view between
 * hidden, no-match and a sorted result list with the query highlighted in each name, and
 * showLoadingState shows the loading panel. The fragment subscribes to the bus and binds the
 * shared handler only between onResume and onPause, and the loading state survives recreation
 * through the saved instance state.
 */
package com.banking.activities.fragment;

import android.app.Dialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.banking.controller.BankingFragmentWithHeader;
import com.banking.events.MerchantSearchClearEvent;
import com.banking.events.MerchantSearchEvent;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import com.banking.utils.DeviceUtils;
import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantTag;
import com.di.mobilesdk.bp.addpayee.dataobjs.PayeeMessageType;
import com.di.mobilesdk.bp.addpayee.events.AddPayeeEvent;
import com.di.mobilesdk.bp.addpayee.events.ErrorEvent;
import com.di.mobilesdk.bp.addpayee.events.MerchantSearchResponseEvent;
import com.di.mobilesdk.bp.addpayee.events.ParserErrorEvent;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Simple fragment that displays a search results list used for payee search
 */
public class BillPaySearchListFragment extends BankingFragmentWithHeader
{
	private View searchDivider;
	private View loadingPanel;
	private ListView resultList;
	private View noMatchText;
	private View shadowView;
	/**
	 * Keeps the bus registration from happening twice; reset on each view creation, set in
	 * onResume and cleared in onPause.
	 */
	private boolean registered;
	private View rootView;

	/**
	 * Static; created on demand in onResume and pointed at the resuming fragment, then set to null
	 * in onPause when the bus subscription ends.
	 */
	private static SearchListHandler searchHandler;

	/**
	 * Null means no search to show, an empty list means the search found nothing, and otherwise it
	 * holds the results to list.
	 */
	List<MerchantTag> merchantTags = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		registered = false;
		rootView = inflater.inflate(R.layout.search_payee_result_layout, null);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);

		searchDivider = rootView.findViewById(R.id.search_divider);
		loadingPanel = rootView.findViewById(R.id.loading_panel);
		resultList = (ListView) rootView.findViewById(R.id.result_list);
		resultList.setOnItemClickListener(new MerchantItemClickListener(this));
		shadowView = rootView.findViewById(R.id.shadow);

		final Typeface noMatchTypeface = FontProvider.getTypeface(13);
		final TextView noMatchTextView = (TextView) rootView.findViewById(R.id.no_match_text);
		if (noMatchTextView != null)
		{
			noMatchTextView.setTypeface(noMatchTypeface);
			noMatchText = noMatchTextView;
		}

		merchantTags = null;
		// Starts in the hidden state; the null query also marks the handler, if one exists yet, to
		// ignore results.
		updateSearchResults((String) null);


		// Applied after the reset above so that a search that was loading when the state was saved
		// shows its loading panel again.
		if (savedInstanceState != null)
		{
			if (savedInstanceState.getBoolean(STATE_SHOW_SEARCH_LOADING))
			{
				showLoadingState();
			}
		}
	}

	private static final String STATE_SHOW_SEARCH_LOADING = "bp_show_search_loading";

	@Override
	public void onSaveInstanceState(final Bundle outState)
	{
		super.onSaveInstanceState(outState);
		// Only whether the loading panel is visible is saved; the results themselves are not kept.
		outState.putBoolean(STATE_SHOW_SEARCH_LOADING, loadingPanel.getVisibility() == View.VISIBLE);
	}

	@Override
	public void onResume()
	{

		if (searchHandler == null)
		{
			searchHandler = new SearchListHandler();
		}
		searchHandler.fragment = this;

		if (!registered)
		{
			AppUtils.getClient().register(this);
			registered = true;
		}

		super.onResume();

	}

	@Override
	public void onPause()
	{
		AppUtils.getClient().unregister(this);
		registered = false;
		searchHandler = null;
		super.onPause();
	}

	@Override
	protected final Dialog createDialog(final int dialogId)
	{
		// This fragment creates no dialog for any id.
		return null;
	}

	@Override
	protected final boolean onBackKeyPressed()
	{
		return false;
	}

	/**
	 * Utility-method to update the search result list.
	 *
	 * @param query the query instance to update the search result list based on.
	 */
	private void updateSearchResults(final String query)
	{
		// When a handler exists, it records the query, and a null query marks results to be
		// ignored.
		if (searchHandler != null)
		{
			searchHandler.lastQuery = query;
			searchHandler.ignoreResults = searchHandler.lastQuery == null;
		}


		// Determine appropriate states
		if (merchantTags == null)
		{
			// Null results hide every part of the view.
			searchDivider.setVisibility(View.GONE);
			loadingPanel.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);
			noMatchText.setVisibility(View.GONE);
			shadowView.setVisibility(View.GONE);
		}
		else if (merchantTags.size() <= 0)
		{
			// Possible no matches found.
			searchDivider.setVisibility(View.VISIBLE);
			// An empty list shows the divider, shadow and no-match text only.
			loadingPanel.setVisibility(View.GONE);
			resultList.setVisibility(View.GONE);
			noMatchText.setVisibility(View.VISIBLE);
			shadowView.setVisibility(View.VISIBLE);
		}
		else
		{
			// Update the list
			Collections.sort(merchantTags, new MerchantTagNameComparator(this));

			// Rows are built in the name order just sorted, each with its query matches wrapped in
			// bold markup.
			final List<CharSequence> results = new ArrayList<CharSequence>(merchantTags.size());
			// Bold black markup uses b tags before Honeycomb and strong tags after it; the query
			// is lowercased below so that matching ignores case.
			final String startTag = DeviceUtils.isPreHoneycomb() ? "<b><font color='#000000' size='14'>" : "<strong><font color='#000000' size='14'>";
			final String endTag = DeviceUtils.isPreHoneycomb() ? "</font></b>" : "</font></strong>";
			final int queryLength = query.length();
			for (final MerchantTag merchantTag : merchantTags)
			{
				results.add(highlightMatch(query.toLowerCase(), queryLength, startTag, endTag, merchantTag.getName()));
			}

			// Each row uses the billpay_search_payee_row layout with its text in payee_name.
			final ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getActivity(), R.layout.billpay_search_payee_row, R.id.payee_name, results);
			resultList.setAdapter(adapter);

			searchDivider.setVisibility(View.VISIBLE);
			loadingPanel.setVisibility(View.GONE);
			resultList.setVisibility(View.VISIBLE);
			noMatchText.setVisibility(View.GONE);
			shadowView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Utility-method to highlight query matches within the given text line.
	 *
	 * @param query            the query to search for
	 * @param queryLength      the length of the query
	 * @param highlightStart   the start of the highlight demarcation to insert before matches.
	 * @param highlightEnd     the end of the highlight demarcation to insert after matches.
	 * @param text             the text to find matches within
	 * @return                 the new text with query matches highlighted
	 */
	private static CharSequence highlightMatch(final String query, final int queryLength, final CharSequence highlightStart,
											   final CharSequence highlightEnd, final String text)
	{
		// An empty query or empty name returns the name unchanged.
		if (TextUtils.isEmpty(query) || TextUtils.isEmpty(text))
		{
			return text;
		}

		// Matching runs on the lowercased name, but the copied slices come from the original text,
		// so its case is kept; for query "an" in "Banana", matches at 1 and 3 give "B", then
		// start, "an", end, start, "an", end, then "a".
		final String lowerText = text.toLowerCase();
		int startIndex = lowerText.indexOf(query);
		CharSequence result = text;
		if (-1 != startIndex)
		{
			try
			{
				final StringBuilder strBuilder = new StringBuilder();
				int endIndex = 0;
				while (startIndex >= 0)
				{
					strBuilder.append(text.substring(endIndex, startIndex));
					strBuilder.append(highlightStart);
					endIndex = startIndex + queryLength;
					strBuilder.append(text.substring(startIndex, endIndex));
					strBuilder.append(highlightEnd);

					// The search resumes after the previous match, so matches never overlap.
					startIndex = lowerText.indexOf(query, endIndex);
				}
				if (text.length() > endIndex)
				{
					strBuilder.append(text.substring(endIndex, text.length()));
				}
				// The built markup becomes styled text through Html.fromHtml; if anything throws,
				// the plain name is returned instead.
				result = Html.fromHtml(strBuilder.toString());
			}
			catch (final Throwable t)
			{
				final String error = "Error highlighting names: " + t.getMessage();
				AppUtils.checkLoggingEnabled();
			}
		}

		return result;
	}

	/**
	 * Show the loading state on the fragment.
	 */
	final void showLoadingState()
	{
		// Shows the divider, shadow and loading panel and hides both the list and the no-match
		// text.
		searchDivider.setVisibility(View.VISIBLE);
		loadingPanel.setVisibility(View.VISIBLE);
		resultList.setVisibility(View.GONE);
		noMatchText.setVisibility(View.GONE);
		shadowView.setVisibility(View.VISIBLE);
	}

	@com.squareup.otto.Subscribe
	public void merchantSearchRequest(MerchantSearchEvent event)
	{
		searchHandler.ignoreResults = false;
		// Each request is posted as message 0 carrying the query and delivered after 600 ms; the
		// ignore flag is cleared first so that the coming results are accepted.
		searchHandler.sendMessageDelayed(searchHandler.obtainMessage(0, event.query), 600);
	}

	@com.squareup.otto.Subscribe
	public void merchantSearchResponse(AddPayeeEvent event)
	{
		event.getClass().getName();
		AppUtils.checkLoggingEnabled();
		switch (event.getEventType())
		{
			case MERCHANT_SEARCH_SERVER:
				MerchantSearchResponseEvent merchantResponse = (MerchantSearchResponseEvent) event;

				// A server response replaces the results and updates the list with the query it
				// answered, which drives the highlighting.
				merchantTags = merchantResponse.merchants;
				updateSearchResults(merchantResponse.query);
				break;

			case PARSER_ERROR_EVENT:
				// Parser, crosstalk and timeout errors for a merchant search response each show as
				// no matches through an empty list; errors for other message types, and other
				// event types, change nothing.
				ParserErrorEvent parserErrorEvent = (ParserErrorEvent) event;

				/// Possible no matches found.
                if (PayeeMessageType.MERCHANT_SEARCH_RESPONSE == parserErrorEvent.getMessageType())
                {
                    merchantTags = new ArrayList<MerchantTag>();
                    updateSearchResults((String) null);
                }
				break;

			case CROSSTALK_ERROR_EVENT:
				ErrorEvent crossTalkErrorEvent = (ErrorEvent) event;
				if (PayeeMessageType.MERCHANT_SEARCH_RESPONSE == crossTalkErrorEvent.getMessageType())
				{
					merchantTags = new ArrayList<MerchantTag>();
					updateSearchResults((String) null);
				}
				break;
			case TIMEOUT_ERROR_EVENT:

				ErrorEvent timeoutErrorEvent = (ErrorEvent) event;

				if (PayeeMessageType.MERCHANT_SEARCH_RESPONSE == timeoutErrorEvent.getMessageType())
				{
					merchantTags = new ArrayList<MerchantTag>();
					updateSearchResults((String) null);
				}

				break;

			default:
				break;
		}
	}

	@com.squareup.otto.Subscribe
	public void merchantSearchClear(MerchantSearchClearEvent event)
	{
		// Clearing drops the results and returns the view to its hidden state.
		merchantTags = null;
		updateSearchResults((String) null);
	}
}
