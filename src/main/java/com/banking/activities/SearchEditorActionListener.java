/*
 * Passes editor actions from the search field to the activity's map controller, which decides
 * whether the action was used. Before the controller exists it returns false, and the action id is
 * never passed on.
 */
package com.banking.activities;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{
    final LocationActivity activity;

    SearchEditorActionListener(LocationActivity locationactivity)
    {
        activity = locationactivity;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        if (activity.mapController != null)
        {
            return activity.mapController.onSearchAction(textview, keyevent);
        } else
        {
            return false;
        }
    }
}
