package com.banking.tab.components.calendarcontrol;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.banking.utils.BusinessDateUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * The Calender Grid Adapter.
 */
public final class CalendarGridAdapter extends BaseAdapter {

    /** the context */
    private Context context;

    /** the days List for the calendar grid */
    private List<CalendarDay> days;

    /** layout inflater to inflate calendar item layout for content body */
    private LayoutInflater inflater;

    /**
     * Click listener attached to every day view; it handles the date selection.
     */
    View.OnClickListener clickListener;

    /**
     * The list is kept by reference and is refilled by CalendarControl, so changes appear after
     * notifyDataSetChanged.
     */
    public CalendarGridAdapter(Context context, List<CalendarDay> dayList) {
        this.context = context;
        days = dayList;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Returns the size of current days collection.
     */
    @Override
    public final int getCount() {
        return days.size();
    }

    /**
     * Returns the day item at a given position of the calendar grid.
     */
    @Override
    public final Object getItem(int position) {
        return days.get(position);
    }

    /**
     * Returns the id of the calendar day item based on its position.
     */
    @Override
    public final long getItemId(int position) {
        // The position is used as the id, so ids are not stable across month changes.
        return position;
    }

    /**
     * Returns a color based on the color resource id passed as an argument.
     * 
     * @param id
     *            the resource id of the color
     * @return the color
     */
    private int getColor(int id) {
        return context.getResources().getColor(id);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view;
        TextView txtDay;
        if (convertView == null) {
            view = inflater.inflate(R.layout.calender_grid_item, null);
        } else {
            view = convertView;
            // A recycled view's background is reset first, because types 4, 5 and 6 set a
            // highlight background that would otherwise carry over to an unselected day.
            view.setBackgroundColor(getColor(R.color.celender_control_grid_element_background));
            // a recycled "today" view is replaced by a normal day view
            View todayView = view.findViewById(R.id.btn_current_date);

            if (todayView != null) {
                view = inflater.inflate(R.layout.calender_grid_item, null);

            }
        }

        // we inflate day normal enabled/disabled layout
        txtDay = (TextView) view.findViewById(R.id.btn_date_item);

        CalendarDay day = days.get(position);

        // we check if day is today, inflate appropriate day
        boolean isToday = day.today;
        if (isToday)

        {
            // A today cell always gets a freshly inflated today layout; any recycled view is
            // discarded.
            view = inflater.inflate(R.layout.calender_grid_item_today, null);
            txtDay = (TextView) view.findViewById(R.id.btn_current_date);
        }

        // Type 3, and any type not listed below, keeps the normal text color and gets no
        // background change.
        int colorId = R.color.celender_control_grid_element_text;
        switch (day.type) {
        case 0:
            // disabled day
            colorId = R.color.celender_control_grid_element_weekend_text;
            break;
        case 2:
            // day outside the displayed month
            colorId = R.color.celender_control_grid_element_weekend_text;
            break;
        case 5: {
            // day between the start and end date
            view.setBackgroundColor(getColor(R.color.celender_control_grid_selected));
            colorId = R.color.color_white;
        }
            break;
        case 4: {
            // start date
            view.setBackgroundColor(getColor(R.color.celender_control_grid_start_date));
            colorId = R.color.color_white;
        }
            break;
        case 6: {
            // end date; Bill Pay model two shows it in the start date color
            if (BusinessDateUtils.isBillPayModelTwo()) {
                view.setBackgroundColor(getColor(R.color.celender_control_grid_start_date));
            } else {
                view.setBackgroundColor(getColor(R.color.celender_control_grid_end_date));
            }
            colorId = R.color.color_white;
        }
            break;
        }
        if (isToday) {
            // Today keeps white text on a highlighted cell. Otherwise it uses the focus color
            // whatever its type, so a disabled today is not grayed.
            colorId = colorId == R.color.color_white ? colorId : R.color.hololight_focus_color;
            TextView todayText = (TextView) view.findViewById(R.id.txt_today);
            if (todayText != null) {
                todayText.setTextColor(getColor(colorId));
            }
        }
        txtDay.setTextColor(getColor(colorId));

        // CalendarControl.onClick reads this tag to find which day was tapped.
        view.setTag(day);
        view.setOnClickListener(clickListener);

        txtDay.setText(day.day + "");
        return view;
    }
}
