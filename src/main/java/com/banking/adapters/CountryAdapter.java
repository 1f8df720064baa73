/*
 * Binds a list of CountryUtils.Country entries to rows that show a flag, a name and a country
 * code, and highlights the entry passed to setSelectedCountry. getView reuses a recycled row
 * through the MenuManager holder kept in the row's tag, so findViewById runs only when a row is
 * first inflated. The selection is held in one field and compared with equals on every bind.
 * setSelectedCountry calls notifyDataSetChanged so that visible rows are redrawn with the new
 * background.
 */
package com.banking.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.utils.CountryUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

public final class CountryAdapter extends ArrayAdapter {
    private Context context;

    private List<CountryUtils.Country> countries;
    /**
     * Null until setSelectedCountry is called; while it is null, equals never matches in getView,
     * so every row gets the fill background.
     */
    private CountryUtils.Country selectedCountry;

    private LayoutInflater inflater;

    public CountryAdapter(Context context, List<CountryUtils.Country> countries) {
        // The row layout and the name TextView id go to the base class, but getView below inflates
        // and fills its own rows.
        super(context, R.layout.country_list_row, R.id.country_name, countries);

        this.context = context;
        this.countries = countries;
        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Object getItem(int position) {
        return this.getCountry(position);
    }

    public CountryUtils.Country getCountry(int position) {
        return this.countries.get(position);
    }

    public void setSelectedCountry(CountryUtils.Country c) {
        this.selectedCountry = c;
        this.notifyDataSetChanged();
    }

    public View getView(int position, View row, ViewGroup parent) {
        CountryUtils.Country country = getCountry(position);
        MenuManager wrapper = null;

        // A null row means there is nothing to recycle, so a row is inflated, its three views are
        // looked up once and the holder is stored in the tag; otherwise the holder stored earlier
        // is read back.
        if (null == row) {
            wrapper = new MenuManager();
            row = inflater.inflate(R.layout.country_list_row, null);

            wrapper.flag = (ImageView) row.findViewById(R.id.country_flag);
            wrapper.name = (TextView) row.findViewById(R.id.country_name);
            wrapper.code = (TextView) row.findViewById(R.id.country_code);

            row.setTag(wrapper);
        } else
            wrapper = (MenuManager) row.getTag();
        
        // A flagResId of -1 marks a country with no flag image.
        if(country.flagResId == -1) {
            wrapper.flag.setImageResource(context.getResources().getColor(R.color.transparent));
        } else {
            wrapper.flag.setImageResource(country.flagResId);
        }
        wrapper.name.setText(country.name);
        wrapper.code.setText(country.countryCode);

        if (country.equals(selectedCountry)) {
            row.setBackgroundResource(R.color.country_list_item_selected);
        } else {
            row.setBackgroundResource(R.color.country_list_item_fill);
        }

        return row;
    }
}
