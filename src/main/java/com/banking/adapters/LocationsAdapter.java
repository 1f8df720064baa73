/*
 * Lists nearby locations, one row each, showing the distance and its unit, a localized type label
 * and the trimmed location name. A recycled row is reused when one is given, and otherwise
 * createCellView builds a new one. All three fields are rewritten on every bind, so a reused row
 * never shows stale text.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.banking.model.datacontainer.location.Locations;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public class LocationsAdapter extends ArrayAdapter<Locations> {
    public List<Locations> locations;
    public Context context;

    public LocationsAdapter(Context context, List<Locations> locations) {
        // Resource id 0 is passed because getView inflates its own layout and never uses the base
        // class's view.
        super(context, 0, locations);

        this.context = context;
        this.locations = locations;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        // The location type is matched without regard to case: "Branch" and "ATM" get their own
        // strings and any other value gets the combined ATM/branch string, so "atm" shows the ATM
        // label.
        Locations Loc = locations.get(position);

        if (convertView == null) {
            convertView = createCellView();
        }

        ((TextView) convertView.findViewById(R.id.Txt_distance)).setText(Loc.getDistance() + " "
                + Loc.getDistanceUnit());

        ((TextView) convertView.findViewById(R.id.Txt_type))
                .setText(Loc.getLocationType().equalsIgnoreCase("Branch") ? AppUtils.getStringResource(R.string.branch)
                        : Loc.getLocationType().equalsIgnoreCase("ATM") ? AppUtils.getStringResource(R.string.atm)
                                : AppUtils.getStringResource(R.string.atm_branch));

        ((TextView) convertView.findViewById(R.id.Txt_address)).setText(Loc.getLocationName()
                .trim());

        convertView.setId(position);

        return convertView;
    }

    public View createCellView() {
        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return infalter.inflate(R.layout.locationlist_cell_layout, null);
    }
}
