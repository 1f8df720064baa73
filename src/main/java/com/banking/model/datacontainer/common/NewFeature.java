/*
 * Notification list entry for a new feature with alert type 1. Both its date and its content
 * description are the localized new-features header text, read through the application context
 * from AppUtils.
 */
package com.banking.model.datacontainer.common;

import com.banking.utils.AppUtils;
import com.ifs.banking.fiid1140.R;

public class NewFeature extends BaseAlertClass {

    public NewFeature() {

    }

    @Override
    public String getNotificationDate() {
        // Just for the header
        return AppUtils.getContext().getResources().getString(R.string.notification_center_new_header);
    }

    @Override
    public String getContentDescriptionTime() {
        return getNotificationDate();
    }

    @Override
    public int getAlertType() {
        return 1;
    }
}
