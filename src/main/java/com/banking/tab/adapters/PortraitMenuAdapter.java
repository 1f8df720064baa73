/*
 * Reuses the landscape menu binding with a portrait row layout and hides the separator on the last
 * row, so none trails after the final item.
 */
package com.banking.tab.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ifs.banking.fiid1140.R;

/**
 * The Class PortraitMenuAdapter.
 */
public final class PortraitMenuAdapter extends LandscapeMenuAdapter
{

    /**
     * Instantiates a new portrait menu adapter.
     * 
     * @param context
     *            the context
     */
    public PortraitMenuAdapter(Context context)
    {
        super(context);

        // Set after the super call, which overwrites the landscape layout before any row is
        // inflated.
        this.layoutResId = R.layout.menuitem_portrait;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent)
    {
        View view = super.getView(position, convertView, parent);
        // Overrides any VISIBLE separator set by the base binding; INVISIBLE keeps the row width
        // unchanged.
        if (position == (getCount() - 1))
        {
            ImageView sapOrPot = (ImageView) view.findViewById(R.id.img_verSap_pot);
            if (sapOrPot != null)
                sapOrPot.setVisibility(View.INVISIBLE);
        }

        return view;
    }
}
