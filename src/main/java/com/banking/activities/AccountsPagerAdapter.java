/*
 * Supplies one TransactionDetailsFragment per account page and keeps the activity's fragmentsByTag
 * map and its fragment registrations in step with the pages the pager holds. getItem reuses a
 * mapped fragment or creates and registers a new one. instantiateItem covers both new and restored
 * fragments: it rewires the listener and marks the page with KEY_FRAGMENT_LOAD_LIST so
 * AccountsHistoryHandler refreshes it. destroyItem drops the map entry and the registration.
 */
package com.banking.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.banking.tab.fragment.TransactionDetailsFragment;
import com.banking.utils.AppUtils;

final class AccountsPagerAdapter extends FragmentPagerAdapter
{
    final AccountsHistoryActivity activity;
    /**
     * Fixed at construction; the pager shows exactly this many pages.
     */
    private final int pageCount;
	private final AccountsHistoryActivity owner;

	public AccountsPagerAdapter(final AccountsHistoryActivity accountsHistoryActivity, FragmentManager fragmentmanager,
			int i, AccountsHistoryActivity owner) {
		super(fragmentmanager);
		activity = accountsHistoryActivity;
		pageCount = i;
		this.owner = owner;
	}

	@Override
	public final Fragment getItem(int i) {
		// The key is the position as text, e.g. position 3 under "3"; instantiateItem and
		// destroyItem use the same key.
		TransactionDetailsFragment fragment = (TransactionDetailsFragment) activity.fragmentsByTag
				.get(String.valueOf(i));
		if (fragment == null) {
			Bundle bundle = new Bundle();
			fragment = new TransactionDetailsFragment();
			fragment.setArguments(bundle);
			fragment.historyNavigationListener = this.owner;
			activity.registerFragment(fragment, i);
			activity.fragmentsByTag.put(String.valueOf(i), fragment);
			// A position is added to the static accountIds only the first time a fragment is
			// created for it, and only when the list exists.
			if (AccountsHistoryActivity.accountIds != null)
				AccountsHistoryActivity.accountIds.add(Integer.valueOf(i));
		}
		fragment.accountIndex = i;
		return fragment;
	}

	@Override
	public final Object instantiateItem(ViewGroup viewgroup, int i) {
		AppUtils.checkLoggingEnabled();
		// The superclass can return a fragment restored by the FragmentManager without calling
		// getItem, so the listener and index are set again here.
		TransactionDetailsFragment ttransactiondetailsfragment = (TransactionDetailsFragment) super
				.instantiateItem(viewgroup, i);
		ttransactiondetailsfragment.historyNavigationListener = this.owner;
		activity.fragmentsByTag.put(String.valueOf(i),
				ttransactiondetailsfragment);
		ttransactiondetailsfragment.accountIndex = i;
		ttransactiondetailsfragment.getArguments().putInt(
				"KEY_LOADED_ACCOUNT_INDEX", i);
		// One-shot flag that AccountsHistoryHandler reads and then removes after refreshing.
		ttransactiondetailsfragment.getArguments().putBoolean(
				"KEY_FRAGMENT_LOAD_LIST", true);
		activity.registerFragment(ttransactiondetailsfragment, i);
		return ttransactiondetailsfragment;
	}

	@Override
	public final void destroyItem(ViewGroup viewgroup, int i, Object obj) {
		activity.fragmentsByTag.remove(String.valueOf(i));
		activity.unregisterFragment(i);
		super.destroyItem(viewgroup, i, obj);
	}

	@Override
	public final int getCount() {
		return pageCount;
	}
}
