/*
 * Tablet layout for the location detail screen, overriding the parent's inflation and filling
 * steps. onCreateView inflates location_detail_layout_tab through a cloned inflater and keeps it
 * in contentView. showLocation fills the header, type button and address and stores the
 * coordinates, then calls showContact and showServicesAndHours. Those two methods show or hide the
 * contact, services and hours sections and wire the directions button to directionListener.
 * createServiceRow and showPendingError supply the tablet row layouts for services and day
 * timings.
 */
package com.banking.tab.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import com.banking.activities.fragment.LocationDetailFragment;
import com.banking.model.datacontainer.location.Locations;
import com.banking.model.datacontainer.location.WeekDay;
import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

import java.util.List;

/**
 * Tablet variant of the location detail screen.
 */
public final class LocationDetailTabFragment extends LocationDetailFragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        LayoutInflater modifiedInflater = cloneInflaterWithFactory(inflater);
        // Inflated with a null parent, so the root's XML layout params are not resolved against
        // container. The result is kept in the inherited contentView field as well as returned.
        contentView = modifiedInflater.inflate(R.layout.location_detail_layout_tab, null);
        return contentView;
    }

    /* (non-Javadoc)
     * @see com.banking.activities.fragment.LocationDetailFragment#showLocation(com.banking.model.datacontainer.location.Locations)
     */
    @Override
    public final void showLocation(Locations location) {

        // Any exception part way through abandons the remaining steps. The catch then only wires
        // the directions button, which showServicesAndHours would otherwise have done.
        try {

            final TextView headerName = (TextView) findViewSafe(R.id.header_textLocation);
            headerName.setText(location.getLocationName());
            final Button headerLocationType = (Button) findViewSafe(R.id.header_location_Type);

            // Any type other than ATM, compared ignoring case, gets the branch header background;
            // an ATM keeps the button's default background. A null type throws here and lands in
            // the catch.
            if (!location.getLocationType().equalsIgnoreCase("ATM")) {
                headerLocationType.setText(location.getLocationType());
                headerLocationType.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.loc_branch_header));
            } else {
                headerLocationType.setText(location.getLocationType());
            }

            final TextView locaAddress = (TextView) findViewSafe(R.id.streetAddress);
            final TextView locCity = (TextView) findViewSafe(R.id.countryCode);

            locaAddress.setText(location.getAddressLine());
            // Example: city Springfield, state IL and postal code 62701 give "Springfield, IL
            // 62701". A null part appears as the text null, because Java string concatenation
            // writes it that way.
            locCity.setText(location.getCityName() + ", "
                    + location.getStateCode() + " " + location.getPostalCode());

            // The coordinates are stored in inherited fields before the sections below are filled,
            // so they are already set if a later step throws.
            longitude = location.getlongitude();
            latitude = location.getlatitude();

            showContact(location);
            showServicesAndHours(location);

        } catch (Exception e) {

            final Button btnGetDirection = (Button) findViewSafe(R.id.Btn_GetDirection);
            btnGetDirection.setOnClickListener(directionListener);

        }

    }

    /* (non-Javadoc)
     * @see com.banking.activities.fragment.LocationDetailFragment#showContact(com.banking.model.datacontainer.location.Locations)
     */
    @Override
    public final void showContact(Locations location) {

        String contact = location.getPhone();

        TextView phonenum;

        // if contact details available			
        if (contact != null && !TextUtils.isEmpty(contact)) {

            // The number is formatted before it is validated, so isValidPhone checks the formatted
            // text, and that same text is what gets displayed.
            contact = AppUtils.formatPhoneNumber(contact);
            AppUtils.checkLoggingEnabled();

            // An empty or invalid number hides both the contacts header and the phone text, so the
            // section appears only for a number that passes isValidPhone.
            if (this.isValidPhone(contact)) {

                findViewSafe(R.id.header_textContacts).setVisibility(View.VISIBLE);
                phonenum = (TextView) findViewSafe(R.id.phoneText);
                phonenum.setVisibility(View.VISIBLE);
                phonenum.setText(contact);

            } else {

                // if contact details not available hide the section
                findViewSafe(R.id.header_textContacts).setVisibility(View.GONE);
                findViewSafe(R.id.phoneText).setVisibility(View.GONE);

            }

        } else {

            // if contact details not available hide the section
            findViewSafe(R.id.header_textContacts).setVisibility(View.GONE);
            findViewSafe(R.id.phoneText).setVisibility(View.GONE);

        }

    }


    /* (non-Javadoc)
     * @see com.banking.activities.fragment.LocationDetailFragment#showServicesAndHours(com.banking.model.datacontainer.location.Locations)
     */
    @Override
    public final void showServicesAndHours(Locations location) {

        // services available
        if (!(location.getServices().size() == 0)) {

            // Reached only for a non-empty list. An empty list hides just the services header, and
            // a null list throws at size before this point.
            this.addServiceRows(location.getServices());

        } else {

            // if services are unavailable hide the section
            findViewSafe(R.id.header_textServices).setVisibility(View.GONE);

        }

        // if hours available
        if (!(location.getWeekTimings().size() == 0)) {

           	// list with week days 
    		List<WeekDay> weekDaysList = location.getWeekTimings();

    		// to add missing day's timings with null values to display properly
    		this.addMissingDays(weekDaysList);
    		
    		//to add array values in view
    		this.addTimingRows(weekDaysList);

        } else {

            // if hours are unavailable hide the section
            findViewSafe(R.id.header_textHours).setVisibility(View.GONE);

        }

        // Wired at the end of each normal call, whichever sections above were shown or hidden.
        final Button btnGetDirection = (Button) findViewSafe(R.id.Btn_GetDirection);
        btnGetDirection.setOnClickListener(directionListener);

    }

    /* (non-Javadoc)
     * @see com.banking.activities.fragment.LocationDetailFragment#createServiceRow()
     */
    @Override
    public final View createServiceRow() {

        // view
        return (TableRow) LayoutInflater.from(context).inflate(R.layout.servicetext_tab, null);
    }

    /**
     * Inflates the row used for one day's timing.
     */
    @Override
    public final View showPendingError() {
        // Returns a new view, with no parent, on every call, so the caller has to attach each row
        // itself.
        return LayoutInflater.from(context).inflate(R.layout.daytiming_tab, null);
    }

}
