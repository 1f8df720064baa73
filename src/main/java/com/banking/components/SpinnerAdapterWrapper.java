/*
 * Presents a SpinnerAdapter as a ListAdapter so list views can show the spinner's items,
 * delegating counts, items, ids, observers and drop-down views to the wrapped adapter. Every row
 * is reported enabled and of one view type.
 */
package com.banking.components;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.SpinnerAdapter;

final class SpinnerAdapterWrapper implements ListAdapter, SpinnerAdapter {

	private SpinnerAdapter adapter;
	
	public SpinnerAdapterWrapper(SpinnerAdapter adapter) {
		this.adapter = adapter;
	}
	
	@Override
	public final boolean areAllItemsEnabled() {
		return true;
	}
	
	@Override
	public final boolean isEnabled(int position) {
		return true;
	}

	@Override
	public final int getCount() {
		// With no adapter every query gives the empty answer: count 0, item null, id -1, no stable
		// ids, no view.
		return adapter == null ? 0 : adapter.getCount();
	}

	@Override
	public final Object getItem(int position) {
		return adapter == null ? null : adapter.getItem(position);
	}

	@Override
	public final long getItemId(int position) {
		return adapter == null ? -1 : adapter.getItemId(position);
	}

	@Override
	public final int getItemViewType(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// List rows reuse the wrapped adapter's drop-down views, so they look like the spinner's
		// open list.
		return getDropDownView(position, convertView, parent);
	}

	@Override
	public final int getViewTypeCount() {
		return 1;
	}

	@Override
	public final boolean hasStableIds() {
		return adapter != null && adapter.hasStableIds();
	}

	@Override
	public final boolean isEmpty() {
		return getCount() == 0;
	}

	@Override
	public final void registerDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.registerDataSetObserver(observer);
		}
	}

	@Override
	public final void unregisterDataSetObserver(DataSetObserver observer) {
		if (adapter != null) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	@Override
	public final View getDropDownView(int position, View convertView,
			ViewGroup parent) {
		return adapter == null ? null : adapter.getDropDownView(position, convertView, parent);
	
	}

}
