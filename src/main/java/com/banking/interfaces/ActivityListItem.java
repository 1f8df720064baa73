package com.banking.interfaces;

import android.content.Context;
import android.view.View;

import com.banking.activities.P2PActivity;

/**
 * A row of a sticky-header list that builds its own views and opens itself.
 */
public interface ActivityListItem {
	public long getHeaderId();

	public View getHeaderView(View convertView, Context context);

	public View getView(Context context);

	public void open(P2PActivity activity);
}
