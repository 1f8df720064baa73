/*
 * Binds menu items to rows of the login slider layout; each row holds one button that shows the
 * item's title and sends its clicks to this adapter. Both the row and its button take the item's
 * icon resource id as their view id, which the inherited click handling uses to tell items apart.
 * Rows are recycled through a LoginMenuHolder kept in the view tag, and the count and items come
 * straight from the inherited items list.
 */
package com.banking.tab.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.banking.adapters.MenuAdapter;
import com.banking.utils.NavBarItem;
import com.ifs.banking.fiid1140.R;

/**
 * The Class LoginMenuAdapter.
 */
public final class LoginMenuAdapter extends MenuAdapter
{

    private Context context;

    /**
     * Fixed by the constructor; the class is final, so no subclass changes it.
     */
    protected int layoutResId;

    public LoginMenuAdapter(Context context)
    {
        super(context);
        this.context = context;
        this.layoutResId = R.layout.login_slider_rows;
    }

    @Override
    public final View getView(final int position, View convertView, final ViewGroup parent)
    {
        NavBarItem item = (NavBarItem) getItem(position);
        View view = convertView;
        Button titleView = null;
        LoginMenuHolder holder = null;

        LayoutInflater inflater = LayoutInflater.from(this.context);

        if (view == null)
        {
            holder = new LoginMenuHolder();
            view = inflater.inflate(layoutResId, null);
            // The row layout must contain a login_menu_locations button, or the binding below
            // fails on a null view.
            titleView = (Button) view.findViewById(R.id.login_menu_locations);
            holder.button = titleView;
            view.setTag(holder);
        }
        else
        {
            holder = (LoginMenuHolder) view.getTag();
            titleView = holder.button;
        }

        // titleResId is passed as a string resource id, so the Button resolves the text itself.
        titleView.setText(item.titleResId);
        view.setId(item.iconResId); // Needed for callback
        // Reassigned on every bind, so a recycled button always reports to this adapter.
        titleView.setOnClickListener(this);
        titleView.setId(item.iconResId);
        return view;
    }

    @Override
    public final void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    /**
     * Gets the count.
     * 
     * @return the count
     */
    @Override
    public final int getCount()
    {
        return items.size();
    }

    /**
     * Gets the item.
     * 
     * @param index
     *            the index
     * @return the item
     */
    @Override
    public final Object getItem(final int index)
    {
        return items.get(index);
    }

    /**
     * Gets the item id.
     * 
     * @param index
     *            the index
     * @return the item id
     */
    @Override
    public final long getItemId(final int index)
    {
        // Every row reports id 0; items are told apart by the view ids set in getView.
        return 0;
    }
}
