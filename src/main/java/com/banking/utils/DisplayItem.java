/*
 * Holds one navigation menu entry: its section, title key, icon, badge count, and a type, URL and
 * web view title. The two public constructors both feed the private one. One takes a URL and a
 * title and uses a badge of -1. The other takes a badge count and leaves the URL and title null.
 * Equality and hashing use only the key, the section ordinal and sortOrder, and sortOrder is
 * always -1 here.
 */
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
    String id;
    String type;
    String url;
    String webViewTitle;

    public DisplayItem(String itemId,
            NavigationSection sectionDetail,
            String displayTitle,
            Drawable iconImage,
            String text,
            String data1,
            String data2) {
        // Passes -1 as the badge count, because this form takes a URL and a title in place of a
        // count.
        this(itemId, sectionDetail, displayTitle, iconImage, -1, text, data1, data2);
    }

    /**
     * Items built with a notification count leave url and webViewTitle null.
     */
    public DisplayItem(String itemId,
            NavigationSection sectionDetail,
            String displayTitle,
            Drawable iconImage,
            int notification,
            String text) {
        this(itemId, sectionDetail, displayTitle, iconImage, notification, text, null, null);
    }

    private DisplayItem(String itemId,
            NavigationSection sectionDetail,
            String displayTitle,
            Drawable iconImage,
            int unreadCount,
            String text,
            String data1,
            String data2) {

        id = itemId;
        key = displayTitle;
        icon = iconImage;
        category = sectionDetail;
        // Never reassigned after this point, so it adds the same -1 to every hash and equality
        // check.
        sortOrder = -1;
        badgeCount = unreadCount;
        type = text;
        url = data1;
        webViewTitle = data2;
    }

    @Override
    public final int hashCode() {
        // Key and category must be non-null. This uses the same three values as equals, so equal
        // items always hash alike.
        return key.hashCode() + category.ordinal() + sortOrder;
    }

    @Override
    public final boolean equals(Object object) {
        boolean isEqual = false;
        // Null and objects that are not DisplayItems always compare unequal.
        if (object instanceof DisplayItem) {
            DisplayItem item = (DisplayItem) object;
            // Keys are matched by equals, so two distinct keys with the same hash compare as
            // different.
            if (key.equals(item.key) && (sortOrder == item.sortOrder) && (category.ordinal() == item.category.ordinal()))
            {
                isEqual = true;
            }
        }
        return isEqual;
    }
}
