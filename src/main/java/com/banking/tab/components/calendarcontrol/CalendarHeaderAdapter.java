package com.banking.tab.components.calendarcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.ifs.banking.fiid1140.R;

/**
 * The Class CalendarHeaderAdapter.
 */
public final class CalendarHeaderAdapter extends ArrayAdapter<String> {

    /** The context. */
    Context context;

    /**
     * Instantiates a new calendar header adapter.
     * 
     * @param aContext
     *            the context
     * @param headerArray
     *            the array of strings to use as headers
     */
    public CalendarHeaderAdapter(Context aContext, String[] headerArray) {
        // Resource id 0 is passed because getView below inflates its own layout instead of using
        // the base adapter's item layout.
        super(aContext, 0, headerArray);
        this.context = aContext;

    }

    /**
     * Gets the view.
     * 
     * @param position
     *            the position
     * @param convertView
     *            the convert view
     * @param parent
     *            the parent
     * @return the view
     */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused as is, since every header cell has the same layout and only
        // its text changes.
        View view = convertView;

        if (view == null) {
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.calnder_grid_day_header, null);
        }

        TextView txtDay = (TextView) view.findViewById(R.id.btn_header_item);
        txtDay.setText(getItem(position));
        return view;
    }
}
