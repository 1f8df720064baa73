/*
 * Feeds a sticky-header list from a list of ActivityListItem objects, in the order given. The
 * adapter keeps the context only to pass it on: each row view, header id and header view comes
 * from the item at that position.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.banking.interfaces.ActivityListItem;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

import java.util.List;

/**
 * Hands row views, header ids and header views to each ActivityListItem, so every item decides its
 * own layout and grouping.
 */
public final class ItemViewAdapter extends ArrayAdapter<ActivityListItem> implements StickyListHeadersAdapter {

    private final Context context;

    public ItemViewAdapter(Context context, List<ActivityListItem> items) {
        super(context, 0, items);
        this.context = context;
    }


    /**
     * The recycled convertView is not passed on, so the item builds its row view on every call.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ActivityListItem item = getItem(position);
        return item.getView(context);
    }

    @Override
    public long getHeaderId(int position) {
        ActivityListItem item = getItem(position);
        return item.getHeaderId();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        ActivityListItem item = getItem(position);
        return item.getHeaderView(convertView, context);
    }
}
