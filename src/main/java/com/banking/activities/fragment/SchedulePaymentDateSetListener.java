/*
 * Handles a date picked in the calendar. It stores the date in milliseconds, shows it in short
 * form, and clears any earlier date error. A business date updates the deliver-by label. Any other
 * date shows the unavailable message and, when one exists, an error. The keyboard is hidden in
 * every case.
 */
package com.banking.activities.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.banking.utils.AppUtils;
import com.banking.utils.BusinessDateUtils;
import com.banking.utils.DateFormatter;
import com.ifs.banking.fiid1140.R;

import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Set the date on the scheduled payment action.
 */
final class SchedulePaymentDateSetListener implements DatePickerDialog.OnDateSetListener {

    /**
     * The fragment for scheduling an existing payment.
     */
    final SchedulePaymentFragment fragment;

    /**
     * Constructor.
     *
     * @param fragment The fragment for scheduling an existing payment.
     */
    SchedulePaymentDateSetListener(SchedulePaymentFragment fragment) {

        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months start at 0, as GregorianCalendar's do, so month 0 is January with no
        // adjustment. The time is midnight in the default time zone.
        Date date = new GregorianCalendar(year, month, day).getTime();
        fragment.selectedDate = date.getTime();
        fragment.editDate.setText(DateFormatter.formatMonthDayShort(date));

        fragment.clearDateError();

        if (BusinessDateUtils.isBusinessDate(date)) {
            fragment.updateDeliverByLabel();
        } else {
            fragment.deliverByDateMessage.setText(R.string.billpay_dateUnavailable);
            int errorMessageId = BusinessDateUtils.getDateErrorMessageId(date);

            fragment.editDate.setError(null);
            // A result of -1 means no message exists for the date, so no error is shown.
            if (BusinessDateUtils.getDateErrorMessageId(date) != -1) {
                fragment.showError(AppUtils.getStringResource(errorMessageId));
            }
        }
        fragment.hideKeyboard();
    }
}
