/*
 * Abstract base for entries in a notification list, holding a category, a text and an unread flag
 * through plain setters. Subclasses supply the display date, the spoken description of that date
 * and an integer alert type. Notifications returns 0 for the alert type and NewFeature returns 1.
 */
package com.banking.model.datacontainer.common;

public abstract class BaseAlertClass {
    private String notificationCategory;
    private String notificationText;
    private boolean unreadState;

    public BaseAlertClass() {

    }

    public void setNotificationCategory(String notificationCategory) {
        this.notificationCategory = notificationCategory;

    }

    public String getNotificationCategory() {
        return notificationCategory;
    }

    public void setNotificationText(String notificationText) {
        this.notificationText = notificationText;

    }

    public String getNotificationText() {
        return notificationText;
    }

    public void setUnreadState(boolean unreadState) {
        this.unreadState = unreadState;
    }

    public boolean getUnreadState() {
        return unreadState;
    }

    public abstract String getNotificationDate();

    public abstract String getContentDescriptionTime();

    public abstract int getAlertType();


}
