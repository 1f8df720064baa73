/*
 * Backs the navigation drawer's sticky-header list of DisplayItem rows grouped by
 * NavigationSection. The constructor collects each section's title once, skipping ACCOUNTS, and
 * looks up the colors. getView shows the name, the icon and an optional notification badge, and
 * paints the item equal to selectedItem with a background built from the accent color and white
 * through ColorMixer. getHeaderId groups rows by section ordinal, and getHeaderView draws a
 * gradient title for each section except ACCOUNTS. The SectionIndexer methods map between list
 * positions and sectionTitles.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.controller.IFSActivityController;
import com.banking.controller.IFSApplication;
import com.banking.utils.AppUtils;
import com.banking.utils.DisplayItem;
import com.banking.utils.NavigationMenu;
import com.banking.utils.NavigationSection;
import com.banking.utils.ThemeMode;
import com.banking.utils.ThemeUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

public final class NavigationDrawerAdapter extends ArrayAdapter<DisplayItem> implements SectionIndexer,
        StickyListHeadersAdapter {

    /**
     * Localized section titles in first-seen order, with no duplicates and no ACCOUNTS title; the
     * indexer methods use their positions as section numbers.
     */
    private final ArrayList<String> sectionTitles = new ArrayList<String>();

    private Context context;
    /**
     * Starts as the accounts entry from NavigationMenu; setSelectedItem ignores null, so passing
     * null keeps the current selection.
     */
    private DisplayItem selectedItem = NavigationMenu.getInstance().accountsItem;
    private List<DisplayItem> items;
    private final int selectedBackground;
    private final int selectedTextColor;
    private final int transparentColor;
    private final int darkTextColor;
    private final int accentColor;
    private final int titleColor;

    private LayoutInflater inflater;
    private String headerText;

    public NavigationDrawerAdapter(Context context, List<DisplayItem> items) {
        super(context, R.layout.navigation_drawer_item, R.id.navigation_item_name, items);

        this.items = items;
        this.context = context;

        this.inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Items are scanned in list order, so sections are numbered by where they first appear;
        // for example, categories A, B, A, ACCOUNTS give two titles, A then B.
        for (DisplayItem item : this.items) {
            final String header = this.context.getString(item.category.titleRes);

            if (!sectionTitles.contains(header) && !item.category.equals(NavigationSection.ACCOUNTS)) {
                this.sectionTitles.add(header);
            }
        }

        selectedTextColor = this.context.getResources().getColor(R.color.white);
        darkTextColor = this.context.getResources().getColor(R.color.black);
        // getView checks whether this upper-cased theme name contains ThemeMode.DARK's label to
        // choose the selected text color.
        headerText = ThemeUtils.getGradientTheme(context).toUpperCase();
        accentColor = this.context.getResources().getColor(R.color.FI_Color);
        transparentColor = this.context.getResources().getColor(R.color.transparent);
        titleColor = this.context.getResources().getColor(R.color.navigation_item_title);
        selectedBackground = manipulateSelectedBackgroundColor(accentColor);
    }

    public void setSelectedItem(DisplayItem item) {
        if (item != null) {
            this.selectedItem = item;
        }
    }

    /**
     * Splits the color into red, green and blue, passes each channel with the matching white
     * channel to ColorMixer.mix, and rebuilds the color with the original alpha so the accent's
     * transparency is kept.
     */
    private int manipulateSelectedBackgroundColor(int color) {

        float colorRed = Color.red(color);
        float colorBlue = Color.blue(color);
        float colorGreen = Color.green(color);

        int white = Color.WHITE;
        float whiteRed = Color.red(white);
        float whiteBlue = Color.blue(white);
        float whiteGreen = Color.green(white);

        int newRed = (int) com.di.mobilesdk.color.ColorMixer.mix(colorRed, whiteRed);
        int newGreen = (int) com.di.mobilesdk.color.ColorMixer.mix(colorGreen, whiteGreen);
        int newBlue = (int) com.di.mobilesdk.color.ColorMixer.mix(colorBlue, whiteBlue);

        return Color.argb(Color.alpha(color), newRed, newGreen, newBlue);

    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        NavigationItemHolder wrapper = null;

        // The holder is stored under a keyed tag because the plain tag is overwritten with the
        // item at the end of every bind.
        if (null == row) {
            wrapper = new NavigationItemHolder();
            row = inflater.inflate(R.layout.navigation_drawer_item, null);

            wrapper.icon = (ImageView) row.findViewById(R.id.navigation_item_icon);
            wrapper.name = (TextView) row.findViewById(R.id.navigation_item_name);
            wrapper.counter = (TextView) row.findViewById(R.id.nav_counter);
            row.setTag(R.integer.navigation_item_holder_key, wrapper);
        } else
            wrapper = (NavigationItemHolder) row.getTag(R.integer.navigation_item_holder_key);

        final DisplayItem item = this.getItem(position);
        wrapper.name.setText(item.key);
        wrapper.icon.setImageDrawable(item.icon);

        // A badgeCount of -1 means no badge; any other value shows the app-wide new-notification
        // count from IFSActivityController rather than the item's own count, and the badge is
        // hidden when that count is 0 or less.
        if (item.badgeCount != -1) {
            int count = IFSActivityController.getNewNotificationBadgeCount();
            if (count > 0) {
                wrapper.counter.setText(Integer.toString(count));
                wrapper.counter.setVisibility(View.VISIBLE);
            } else {
                wrapper.counter.setVisibility(View.GONE);
            }
        } else {
            wrapper.counter.setVisibility(View.GONE);
        }

        // For the selected item, the text is white in a dark theme and black otherwise, and the
        // icon is tinted white either way; other items get a transparent background, an
        // accent-tinted icon and the title color.
        if (item.equals(this.selectedItem)) {
            row.setBackgroundColor(selectedBackground);
            if (headerText.contains(ThemeMode.DARK.label)) {
                wrapper.name.setTextColor(selectedTextColor);
                wrapper.icon.setColorFilter(selectedTextColor, PorterDuff.Mode.SRC_ATOP);
            } else {
                wrapper.name.setTextColor(darkTextColor);
                wrapper.icon.setColorFilter(selectedTextColor, PorterDuff.Mode.SRC_ATOP);
            }

        } else {
            row.setBackgroundColor(transparentColor);
            wrapper.icon.setColorFilter(accentColor, PorterDuff.Mode.SRC_ATOP);
            wrapper.name.setTextColor(titleColor);
        }

        row.setTag(item);

        return row;
    }

    @Override
    public int getPositionForSection(int section) {
        // An out-of-range section number is clamped; for example, 7 with 3 titles becomes 2.
        // Titles are compared, ignoring case, with the category's toString, and 0 is returned when
        // none matches.
        if (section >= sectionTitles.size()) {
            section = sectionTitles.size() - 1;
        } else if (section < 0) {
            section = 0;
        }
        for (int i = 0; i < items.size(); i++) {
            DisplayItem dItem = items.get(i);
            if (sectionTitles.get(section).equalsIgnoreCase(dItem.category.toString())) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The position is clamped to the list range, then the section is the index of the item's
        // category toString in sectionTitles, or -1 when it is absent.
        if (position >= items.size()) {
            position = items.size() - 1;
        } else if (position < 0) {
            position = 0;
        }
        DisplayItem dItem = (DisplayItem) getItem(position);
        return sectionTitles.indexOf(dItem.category.toString());
    }

    @Override
    public Object[] getSections() {
        return sectionTitles.toArray(new String[sectionTitles.size()]);
    }

    @Override
    public long getHeaderId(int position) {
        DisplayItem dItem = (DisplayItem) getItem(position);
        // Rows in the same section share one header because the id is the section's ordinal.
        return dItem.category.ordinal();
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        DisplayItem dItem = (DisplayItem) getItem(position);

        View view;

        // ACCOUNTS rows get an empty, hidden view, so that section shows no header.
        if (dItem.category.equals(NavigationSection.ACCOUNTS)) {
            view = new View(context);
            view.setVisibility(View.GONE);
        } else {
            // A new header is inflated on every call, and convertView is not reused.
            view = inflater.inflate(R.layout.navigation_list_header, null);
            NavigationSection headerValue = dItem.category;
            TextView tv = (TextView) view.findViewById(R.id.navigation_header_info);
            tv.setText(context.getString(headerValue.titleRes));
            // The context is cast to IFSApplication here, so the adapter must be built with that
            // context for headers to be drawn.
            AppUtils
                    .setViewBackground(
                            tv,
                            ((IFSApplication) context).getResources().getDrawable(
                                    R.drawable.navigation_header_gradient_background));
            view.setVisibility(View.VISIBLE);
        }
        return view;
    }
}
