/*
 * Treats the search field's right compound drawable as a clear button. A touch down inside its
 * area empties the field, resets the fragment's pending query and refocuses the input, while a
 * touch down elsewhere records a search-page analytics event.
 */
package com.banking.activities.fragment;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.banking.analytics.AnalyticsEvent;
import com.banking.analytics.AnalyticsTracker;

final class SearchClearTouchListener
    implements android.view.View.OnTouchListener
{

    Drawable clearDrawable;
    final BillPaySearchPayeeFragment fragment;
    TextView searchInput;
    int touchSlop;

    public SearchClearTouchListener(BillPaySearchPayeeFragment billpaysearchpayeefragment, TextView textview)
    {
        fragment = billpaysearchpayeefragment;
        // touchSlop widens the hit area by 10 pixels on every side; if the field does not report
        // four drawables, clearDrawable stays null and onTouch does nothing.
        touchSlop = 10;
        // The right compound drawable serves as the clear button
        Drawable adrawable[] = textview.getCompoundDrawables();
        if(adrawable != null && adrawable.length == 4)
        {
            clearDrawable = adrawable[2];
            searchInput = textview;
        }
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        if(motionevent.getAction() == 0 && clearDrawable != null)
        {
            int i = (int)motionevent.getX();
            int j = (int)motionevent.getY();
            Rect rect = clearDrawable.getBounds();
            int k = view.getWidth();
            // For a 300-wide view, 40-wide drawable, right padding 10 and slop 10, x from 250 to
            // 300 counts as a hit.
            if(i < k - rect.width() - touchSlop || i > k - view.getPaddingRight() + touchSlop || j < view.getPaddingTop() - touchSlop || j > view.getHeight() - view.getPaddingBottom() + touchSlop)
                AnalyticsTracker.trackEvent(AnalyticsEvent.BP_SEARCH_PAGE);
            else
            if(searchInput != null)
            {
                searchInput.setText("");
                if(fragment.searchState != null)
                    fragment.searchState.pendingQuery = null;
                searchInput.requestFocus();
            }
        }
        // Returning false leaves the event unconsumed so the text field still handles it normally.
        return false;
    }
}
