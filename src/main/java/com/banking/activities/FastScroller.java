/*
 * A Scroller that ignores any requested duration, so every scroll it runs, with or without a
 * duration argument, takes 500 ms.
 */
package com.banking.activities;

import android.content.Context;
import android.widget.Scroller;

public final class FastScroller extends Scroller
{
    private final int duration;

    public FastScroller(Context context)
    {
        super(context);
        duration = 500;
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy, int duration)
    {
        // The caller's duration parameter is ignored in favour of the fixed field.
        super.startScroll(startX, startY, dx, dy, this.duration);
    }

    @Override
    public final void startScroll(int startX, int startY, int dx, int dy)
    {
        super.startScroll(startX, startY, dx, dy, duration);
    }
}
