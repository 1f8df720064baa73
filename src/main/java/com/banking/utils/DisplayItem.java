package com.banking.utils;

import android.graphics.drawable.Drawable;

/**
 * An object representing navigation menu entries, possibily including:<br>
 * - An image.<br>
 * - A programmatically driven notification count
 * 
 */
public final class DisplayItem {
    public Drawable icon;
    public String key;
    public NavigationSection category;
    private int sortOrder;
    public int badgeCount;
    String title;
    String detail;
    String extra;
    String secondary;

    /**
     * Items built without a notification count get a badgeCount of -1.
     */
    public DisplayItem(String displayTitle,
            NavigationSection sectionDetail,
            String sectionId,
            Drawable iconImage,
            String text,
            String data1,
            String data2) {
        this(displayTitle, sectionDetail, sectionId, iconImage, -1, text, data1, data2);
    }

    /**
     * Items built with a notification count leave extra and secondary null.
     */
    public DisplayItem(String displayTitle,
            NavigationSection sectionDetail,
            String sectionId,
            Drawable iconImage,
            int notification,
            String text) {
        this(displayTitle, sectionDetail, sectionId, iconImage, notification, text, null, null);
    }

    private DisplayItem(String displayTitle,
            NavigationSection sectionDetail,
            String id,
            Drawable iconImage,
            int unreadCount,
            String text,
            String data1,
            String data2) {

        title = displayTitle;
        key = id;
        icon = iconImage;
        category = sectionDetail;
        // Always -1 and never changed in this class, so every item contributes the same value to
        // equals and hashCode.
        sortOrder = -1;
        badgeCount = unreadCount;
        detail = text;
        extra = data1;
        secondary = data2;
    }

    @Override
    public final int hashCode() {
        // key and category must be non-null, or this throws NullPointerException. Items that are
        // equal produce the same sum, as equals requires.
        return key.hashCode() + category.ordinal() + sortOrder;
    }

    @Override
    public final boolean equals(Object object) {
        boolean isEqual = false;
        if (object instanceof DisplayItem) {
            DisplayItem item = (DisplayItem) object;
            // Keys are matched by hash code rather than by equals. Two distinct keys with the same
            // hash compare as equal.
            if ((key.hashCode() == item.key.hashCode()) && (sortOrder == item.sortOrder) && (category.ordinal() == item.category.ordinal()))
            {
                isEqual = true;
            }
        }
        return isEqual;
    }
}
