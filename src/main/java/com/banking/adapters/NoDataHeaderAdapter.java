/*
 * Adds sticky-header support to NoDataAdapter for lists that use StickyListHeadersAdapter. Every
 * row returns header id -1, so all rows share one header. That header is inflated from
 * nodata_list_header when the list passes no view, and the view the list passes back is reused.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public final class NoDataHeaderAdapter extends NoDataAdapter implements StickyListHeadersAdapter {
	private final LayoutInflater inflater;	

	public NoDataHeaderAdapter(Context context, List<String> items) {
		super(context, items);
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	
	/** 
	 * {@inheritDoc}
	 *
	 */
	@Override
	public long getHeaderId(int arg0) {
		return -1;
	}

	/** 
	 * {@inheritDoc}
	 *
	 */
	@Override
	public View getHeaderView(int arg0, View arg1, ViewGroup arg2) {
		return (arg1 == null) ? inflater.inflate(R.layout.nodata_list_header, null) : arg1;
	}
}
