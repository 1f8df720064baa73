/*
 * Resizes the fragment's background layout to track the account list's height each time a message
 * arrives, ignoring the message itself. It compares the list height with the display height, then
 * gives the background full width and a height a few pixels below the list's.
 */
package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.ifs.banking.fiid1140.R;

final class BackgroundResizeHandler extends Handler {
    final AccountDetailFragment fragment;

    BackgroundResizeHandler(AccountDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void handleMessage(Message msg) {
        int h = fragment.accountList.getHeight();
        final int buffer = 20;
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager wm = fragment.getWindowManagerSafe();
        // Without a window manager the background keeps its current layout.
        if (wm != null) {
            wm.getDefaultDisplay().getMetrics(dm);
            RelativeLayout background = (RelativeLayout) fragment.findViewSafe(R.id.background);
            RelativeLayout.LayoutParams params;
            // A list within 20 pixels of the screen height, or taller, is trimmed by 2 pixels, and
            // a shorter one by 12. For example, on a 1920-pixel screen a 1910 list gives 1908, and
            // an 800 list gives 788.
            if (h > (dm.heightPixels - buffer)) {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h - 2);
            } else {
                params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h - 12);
            }
            background.setLayoutParams(params);
        }
    }
}
