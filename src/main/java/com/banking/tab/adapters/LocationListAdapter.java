/*
 * Adds tablet styling on top of the base locations list. The base getView builds and binds each
 * row, and createCellView supplies the tablet cell layout. This subclass then sets the trimmed
 * location name, tints the selected row and colours the type label by location type.
 * selectedPosition is set by the caller; rows only restyle once the list rebinds them.
 */
package com.banking.tab.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banking.adapters.LocationsAdapter;
import com.banking.model.datacontainer.location.Locations;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * The Class LocationListAdapter.
 */
public final class LocationListAdapter extends LocationsAdapter
{

    /**
     * -1 matches no row, so nothing is highlighted until the caller sets a position.
     */
    public int selectedPosition = -1;

    /**
     * Instantiates a new location list adapter.
     * 
     * @param context
     *            the context
     * @param locationsData
     *            the locations data
     */
    public LocationListAdapter(Context context, List<Locations> locationsData)
    {
        super(context, locationsData);
    }

    @Override
    public View createCellView()
    {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.locationlist_cell_layout_tab, null);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {

        View view = super.getView(position, convertView, parent);

        TextView addressTextView = (TextView) view.findViewById(R.id.Txt_address);
        Locations locator = locations.get(position);
        // Trims leading and trailing whitespace from the name; getLocationName must not return
        // null here.
        addressTextView.setText(locator.getLocationName().trim());
        TextView typeTextView = (TextView) view.findViewById(R.id.Txt_type);
        LinearLayout listRowCell = (LinearLayout) view.findViewById(R.id.layout_listRowCell);

        /* Getting Selected Row */

        if (position == selectedPosition)
        {
            // Both branches set a colour, so a recycled cell never keeps the previous row's
            // highlight.
            listRowCell.setBackgroundColor(context.getResources().getColor(R.color.lightest_grey));
        }
        else
        {
            listRowCell.setBackgroundColor(Color.WHITE);
        }

        // Only a type equal to "ATM", ignoring case, gets the ATM colour; every other type gets
        // the branch colour, and a null type would fail here.
        if (locator.getLocationType().equalsIgnoreCase("ATM"))
        {
            typeTextView.setTextColor(context.getResources().getColor(R.color.ATM_LABEL_COLOR));
        }
        else
        {
            typeTextView.setTextColor(context.getResources().getColor(R.color.BRANCH_LABEL_COLOR));
        }

        return view;
    }
}
