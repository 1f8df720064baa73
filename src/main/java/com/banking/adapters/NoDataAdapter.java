/*
 * Shows placeholder rows that cannot be clicked: either a supplied custom view or an inflated
 * no-data cell whose text is the first string in items. Every row reports itself disabled, and
 * areAllItemsEnabled is false, so the list ignores taps. The cell layout depends on whether
 * DeviceUtils reports the tablet case.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.utils.DeviceUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public class NoDataAdapter extends ArrayAdapter<String> {
    private List<String> items;
    public Context context;
    /**
     * Only 0 is ever used; getView builds the no-data cell only when state is 0, and the second
     * constructor leaves it at its default of 0.
     */
    private int state;
    private View customView;

    public NoDataAdapter(Context context, List<String> items) {
        super(context, 0, items);

        this.context = context;
        this.items = items;
        state = 0;
    }

    public NoDataAdapter(Context context, View customView, List<String> items) {
        super(context, 0, items);

        this.context = context;
        this.items = items;

        this.customView = customView;
    }

    public int getCount() {
        // A null list still counts as one row.
        return items == null ? 1 : items.size();
    }

    @Override
    public boolean isEnabled(int position) {

        return false;
    }

    @Override
    public boolean areAllItemsEnabled() {

        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;

        // A custom view is returned as it is for every position; otherwise a fresh cell is
        // inflated on each call, convertView is not reused, and the cell is filled with
        // items.get(0) whatever the position.
        if (customView != null) {
            row = customView;
        } else {
            if (state == 0) {
                row = createNoDataView();
                ((TextView) row.findViewById(R.id.TextView01)).setText(items.get(0));

                row.setId(position);
            }
        }

        return row;
    }

    public View createNoDataView() {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return DeviceUtils.isDrsTablet() ? inflater.inflate(R.layout.nodata_cell_tab, null) : inflater.inflate(R.layout.nodata_cell, null);
    }
}
