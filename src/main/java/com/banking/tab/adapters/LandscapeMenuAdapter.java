/*
 * Renders navigation menu rows and highlights the row whose icon resource id equals the stored
 * "currentSelectedMenuId" preference; separators are drawn between the other rows. Rows are
 * recycled through a LandscapeMenuHolder kept in the view tag. Each row, its title and its icon
 * take the item's icon resource id as their view id, so the inherited click handling can tell
 * which item was pressed. Subclasses replace layoutResId after construction to reuse this binding
 * with another layout. A click first requests a rebind so the highlight is redrawn, then defers to
 * the base class.
 */
package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.banking.adapters.MenuAdapter;
import com.banking.utils.AppUtils;
import com.banking.utils.NavBarItem;
import com.banking.utils.PreferenceStore;
import com.ifs.banking.fiid1140.R;

/**
 * The Class LandscapeMenuAdapter.
 */
public class LandscapeMenuAdapter extends MenuAdapter
{

    private Context context;
    /**
     * Protected so subclasses can swap the row layout, which must contain buttonImage and
     * buttonText and may contain the separator images.
     */
    protected int layoutResId;

    /**
     * Instantiates a new landscape menu adapter.
     * 
     * @param context
     *            the context
     */
    public LandscapeMenuAdapter(Context context)
    {
        super(context);
        this.context = context;
        this.layoutResId = R.layout.menu_item_for_landscape;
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
    public View getView(final int position, View convertView, final ViewGroup parent)
    {
        NavBarItem item = (NavBarItem) getItem(position);
        View view = convertView;
        TextView titleView = null;
        ImageButton imageView = null;

        LayoutInflater inflater = LayoutInflater.from(this.context);
        // A fresh holder is created on every call, but for recycled rows it is replaced by the one
        // stored in the tag.
        LandscapeMenuHolder holder = new LandscapeMenuHolder();

        if (view == null)
        {
            view = inflater.inflate(layoutResId, null);
            imageView = (ImageButton) view.findViewById(R.id.buttonImage);
            holder.imageButton = imageView;
            titleView = (TextView) view.findViewById(R.id.buttonText);
            holder.titleView = titleView;
            view.setTag(holder);
        }
        else
        {
            /* Get the references held by the View */
            holder = (LandscapeMenuHolder) view.getTag();
            imageView = holder.imageButton;
            titleView = holder.titleView;
        }

        String title = AppUtils.getStringResource(item.titleResId);
        // Removes any "%s" placeholder, because no argument is formatted into the title; for
        // example, "Pay %s" becomes "Pay".
        titleView.setText(title.replaceAll("%s", "").trim());

        // The selection is stored as an icon resource id, not as a position, so it survives
        // reordering of items.
        int currentMenuId = PreferenceStore.getInt("currentSelectedMenuId");

        if (currentMenuId == item.iconResId)
        {
            view.setBackgroundDrawable(this.context.getResources().getDrawable(
                    R.drawable.menu_selected_state9));
            imageView.setBackgroundDrawable(this.context.getResources().getDrawable(
                    item.selectedIconResId));
            ImageView sapOrPot = (ImageView) view.findViewById(R.id.img_verSap_pot_left);
            if (sapOrPot != null)
            {
                // Both reachable branches use INVISIBLE, which keeps the separator's space; GONE
                // would only apply to a negative position.
                if (position == 0)
                    sapOrPot.setVisibility(View.INVISIBLE);
                else if (position > 0)
                    sapOrPot.setVisibility(View.INVISIBLE);
                else
                    sapOrPot.setVisibility(View.GONE);
            }
            sapOrPot = (ImageView) view.findViewById(R.id.img_verSap_pot);
            if (sapOrPot != null)
                sapOrPot.setVisibility(View.INVISIBLE);
            // Records the highlighted item's id in the inherited selectedMenuId field.
            selectedMenuId = currentMenuId;
        }
        else
        {
            /* Do Normal Styling */
            view.setBackgroundDrawable(null);
            // The background is reset because a recycled view may previously have been the
            // highlighted row.
            imageView.setBackgroundDrawable(this.context.getResources().getDrawable(
                    item.iconResId));

            ImageView sapOrPot = (ImageView) view.findViewById(R.id.img_verSap_pot_left);
            if (sapOrPot != null)
                sapOrPot.setVisibility(View.GONE);

            sapOrPot = (ImageView) view.findViewById(R.id.img_verSap_pot);
            boolean isFoundSelectedItem = false;
            if (sapOrPot != null)
            {
                int selectedPosition = 0;
                // Scans items for the selected icon id; if nothing matches, for example when the
                // preference is unset, selectedPosition stays 0.
                for (int i = 0; i < items.size(); i++)
                {
                    if (items.get(i) != null && items.get(i).iconResId == currentMenuId)
                    {
                        selectedPosition = i;

                        break;
                    }
                }

                // Hide the separator right before the selected item
                if (position < selectedPosition && (position + 1) == selectedPosition)
                {
                    isFoundSelectedItem = true;
                }

                if (isFoundSelectedItem)
                {
                    sapOrPot.setVisibility(View.GONE);
                }
                else
                    sapOrPot.setVisibility(View.VISIBLE);
            }

            titleView.setTextColor(this.context.getResources().getColor(R.color.white));

            // The adapter itself handles clicks through onClick below; this branch only attaches
            // it to rows that are not selected.
            view.setOnClickListener(this);
        }
        // All three views share the id, so whichever one receives the click, the base handler sees
        // the item's id.
        view.setId(item.iconResId); // Needed for callback
        titleView.setId(item.iconResId);
        imageView.setId(item.iconResId);
        return view;
    }

    @Override
    public void onClick(View view)
    {
        // Requests a rebind of every row so the new highlight and separators are drawn, then
        // passes the click to the base class.
        notifyDataSetChanged();
        super.onClick(view);
    }
}
