/*
 * Debounces contact searches. Each text change bumps queryToken and queues a message carrying that
 * token, and handleMessage acts only on a message that still holds the latest token. A non-empty
 * query stops the previous search work, shows the loading panel, and starts a new
 * ContactSearchTask plus two loader queries. An empty query refills the adapter with default
 * entries instead. The fragment field starts null and must be assigned by its owner; until then
 * every message does nothing but the analytics call.
 */
package com.banking.activities.fragment;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactsDataContainer;
import com.banking.p2p.ContactSearchTask;
import com.banking.p2p.ContactLoader;
import com.banking.p2p.P2PContactHelper;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Special handler that tracks events and manages delay between events.
 */
final class ContactSearchHandler extends Handler {

	// Member Fields
	//-------------------------------------------------------------------------

	ContactSearchFragment fragment;
	
	/**
	 * Current search string.
	 */
	String query = "";

	/**
	 * Current event token.
	 */
	int queryToken = 0;


	// Public Method Definitions
	//-------------------------------------------------------------------------

	public ContactSearchHandler() {
	}

	/**
	 * Resets the event token for event processing and updates search string.
	 *
	 * @param newQuery
	 */
	public void updateQuery(final String newQuery) {
		// Bumping the token makes any message already queued with the old value stale, so only the
		// last edit in a burst starts a search.
		queryToken++;
		query = newQuery;
	}


	// Overridden Super-Class Definitions
	//-------------------------------------------------------------------------

	/* (non-Javadoc)
	 * @see android.os.Handler#handleMessage(android.os.Message)
	 */
	@Override
	public void handleMessage(final Message msg) {
		// Example: typing "a" then "ab" within the delay queues what=1 then what=2 while
		// queryToken is 2, so the first message is dropped and only the second runs.
		if (msg.what == queryToken) {
			AnalyticsTracker.trackEvent(AnalyticsEvent.TRACK_POPMONEY_PAY_TO_WHO_ENTRY);
			if (query.length() > 0 && null != fragment) { // normal case start searching
				if (fragment.adapter != null) {
					// A fresh holder starts each search, so merged results from an earlier query
					// are not mixed into this one.
					fragment.mergeState = new ContactListHolder(fragment);

					// stop any work still running from a previous query
					if (fragment.lookupTask != null) {
						// A task that has already finished is not cancelled; either way the
						// reference is cleared so this search gets a new task.
						if (AsyncTask.Status.FINISHED != fragment.lookupTask.getStatus()) {
							fragment.lookupTask.cancel(true);
						}
						fragment.lookupTask = null;
					}
					if (fragment.loader != null && fragment.loader.isRunning()) {
						fragment.loader.stop();
					}
					if (fragment.contactTask != null) {
						if (AsyncTask.Status.FINISHED != fragment.contactTask.getStatus()) {
							fragment.contactTask.cancel(true);
						}
						fragment.contactTask = null;
					}

					if (query != null && query.length() > 0) {
						fragment.adapter.clear();
						fragment.contactListPanel.setVisibility(View.GONE);
						fragment.findViewSafe(R.id.loadingPanel).setVisibility(View.VISIBLE);

						fragment.lookupTask = new ContactSearchTask();
						fragment.lookupTask.listener = fragment;
						fragment.lookupTask.query = query;
						// When no contacts container is available, an empty list is used, so the
						// task still runs with a zero-length array.
						final P2PContactsDataContainer container = ContactSearchFragment.getContactsDataContainer();
						final Collection contacts;
						if (container != null) {
							contacts = container.getContacts();
						} else {
							contacts = new ArrayList<P2PContactDataContainer>();
						}
						final P2PContactDataContainer[] containers =
								(P2PContactDataContainer[]) contacts.toArray(new P2PContactDataContainer[contacts.size()]);
						fragment.lookupTask.execute(containers);

						// start both contact loaders with the same selection arguments
						final ContactLoader loader = fragment.loader;
						if (query != null && query.length() > 0) {
							if (loader.isRunning()) {
								loader.stop();
							}
							final Bundle bundle = new Bundle();
							bundle.putStringArray("p2p_key_selectionArgs",
									new String[]{ContactLoader.buildSelectionArg(query), ContactLoader.buildSelectionArg(query)});
							// Loader ids 1 and 2 each get their own bundle holding the same
							// selection argument twice.
							loader.loaderManager.initLoader(1, bundle, loader);
							final Bundle secondBundle = new Bundle();
							secondBundle.putStringArray("p2p_key_selectionArgs",
									new String[]{ContactLoader.buildSelectionArg(query), ContactLoader.buildSelectionArg(query)});
							loader.loaderManager.initLoader(2, secondBundle, loader);
						}
					}
				}
			} else if (null != fragment && fragment.adapter != null && fragment.contactListPanel != null ) {
				// revert to smart default when there is no user input
				fragment.adapter.clear();
				// Default entries are built once and cached in pendingEntries, so later empty
				// queries reuse the same list.
				if (null == fragment.pendingEntries) {
					fragment.pendingEntries = P2PContactHelper.buildDefaultEntries(
							fragment.getActivity(), ContactSearchFragment.getContactsDataContainer(),
							P2PContactHelper.getRecentContacts());
				}
				fragment.adapter.addAll(fragment.pendingEntries);

				// show panel if results
				if (fragment.adapter.getCount() > 0) {
					fragment.contactListPanel.setVisibility(View.VISIBLE);
				} else {
					fragment.contactListPanel.setVisibility(View.GONE);
				}
			}
		}
	}
}
