/*
 * Shows notification alerts in a list grouped under date headers, with a section index for fast
 * scrolling. The constructor records each distinct notification date once, in the order first met.
 * That list backs getSections, getPositionForSection and getSectionForPosition. Rows and headers
 * read the alert at a position straight from the given list, and rows with the same date string
 * get the same header id and so share one sticky header.
 */
package com.banking.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.banking.model.datacontainer.common.BaseAlertClass;
import com.banking.tab.components.FontProvider;
import com.banking.utils.AppUtils;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;
import com.ifs.banking.fiid1140.R;

import java.util.ArrayList;
import java.util.List;

public final class NotificationHistoryAdapter extends ArrayAdapter implements SectionIndexer, StickyListHeadersAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<BaseAlertClass> alerts;
    /**
     * Distinct dates in first-seen order, filled only in the constructor; for example, dates
     * Today, Today, Yesterday give [Today, Yesterday].
     */
    private final ArrayList<String> sectionDates = new ArrayList<String>();
    private Typeface boldTypeface = FontProvider.getTypeface(11);
    private Typeface regularTypeface = FontProvider.getTypeface(9);

    public NotificationHistoryAdapter(Context context, List<BaseAlertClass> alerts) {
        super(context, 0, alerts);
        initAlerts(context, alerts);
    }

    private void initAlerts(Context context, List<BaseAlertClass> alerts) {
        this.context = context;
        this.alerts = alerts;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (BaseAlertClass info : this.alerts) {
            String dateTime = info.getNotificationDate();
            if (!sectionDates.contains(dateTime)) {
                sectionDates.add(dateTime);
            }
        }
    }

    private BaseAlertClass getAlertAt(int position) {
        return alerts.get(position);
    }

    @Override
    public Object getItem(int position) {
        return getAlertAt(position);
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        BaseAlertClass info = getAlertAt(position);

        if (convertView == null) {
            // With a null root, the cell's layout parameters are not taken from a parent.
            convertView = inflater.inflate(R.layout.notification_history_list_cell, null);
        }

        TextView categoryView = (TextView) convertView.findViewById(R.id.notification_category);
        TextView textView = (TextView) convertView.findViewById(R.id.notification_text);
        categoryView.setText(info.getNotificationCategory());

        // Rows whose date is the header string for new notifications are always bold; other rows
        // are bold only while unread.
        if (info.getNotificationDate().equals(context.getResources().getString(R.string.notification_center_new_header))) {
            categoryView.setTypeface(boldTypeface);
        } else if (info.getUnreadState()) {
            categoryView.setTypeface(boldTypeface);
        } else {
            categoryView.setTypeface(regularTypeface);
        }

        textView.setText(info.getNotificationText());
        return convertView;
    }

    /**
     * Equal date strings give equal ids, so rows with one date fall under one header.
     */
    @Override
    public long getHeaderId(int i) {
        BaseAlertClass info = getAlertAt(i);
        return info.getNotificationDate().hashCode();
    }

    @Override
    public View getHeaderView(int i, View convertview, ViewGroup viewgroup) {
        BaseAlertClass info = getAlertAt(i);

        if (convertview == null) {
            convertview = inflater.inflate(R.layout.notification_history_list_header, null);
        }
        TextView textViewInfoHeader = (TextView) convertview.findViewById(R.id.notification_history_info_header);
        textViewInfoHeader.setText(info.getNotificationDate());
        textViewInfoHeader.setContentDescription(info.getContentDescriptionTime());
        AppUtils.setViewBackground(textViewInfoHeader, context.getResources().getDrawable(R.drawable.section_header_gradient_background));
        return convertview;
    }

    /**
     * Clamps section into the valid range, then returns the first row whose date matches that
     * section's date, ignoring case, or 0 if none does. For example, with two sections a request
     * for section 5 becomes 1 and lands on the first Yesterday row.
     */
    @Override
    public int getPositionForSection(int section) {
        if (section >= sectionDates.size()) {
            section = sectionDates.size() - 1;
        } else if (section < 0) {
            section = 0;
        }

        for (int i = 0; i < alerts.size(); i++) {
            BaseAlertClass info = alerts.get(i);
            if (sectionDates.get(section).equalsIgnoreCase(info.getNotificationDate())) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Clamps position to a real row and returns the index of its date in sectionDates, which is -1
     * if that date was not present when the adapter was built.
     */
    @Override
    public int getSectionForPosition(int position) {
        if (position >= alerts.size()) {
            position = alerts.size() - 1;
        } else if (position < 0) {
            position = 0;
        }

        BaseAlertClass info = getAlertAt(position);
        return sectionDates.indexOf(info.getNotificationDate());
    }

    @Override
    public Object[] getSections() {
        return sectionDates.toArray(new String[sectionDates.size()]);
    }
}
