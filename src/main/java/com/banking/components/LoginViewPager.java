/*
 * A ViewPager whose swiping can be switched off. When it is off, both touch methods return false,
 * so the pager neither takes touches from its children nor scrolls.
 */
package com.banking.components;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class LoginViewPager extends ViewPager {

    /**
     * Swiping is on until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public LoginViewPager(Context context) {
        super(context);
    }

    public LoginViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent mEvent) {
        if (!pagingEnabled) {
            // Returning false lets the touch pass on to the child views.
            return false;
        }
        return super.onInterceptTouchEvent(mEvent);
    }

    @Override
    public boolean onTouchEvent(MotionEvent mEvent) {
        if (!pagingEnabled) {
            return false;
        }
        return super.onTouchEvent(mEvent);
    }
}
