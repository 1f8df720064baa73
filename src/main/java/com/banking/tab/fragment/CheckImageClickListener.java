/*
 * On click, clears the tab's cached files first and then finishes the tab's host.
 */
package com.banking.tab.fragment;

import android.view.View;

final class CheckImageClickListener implements View.OnClickListener {
    final CheckImageDisplayFragmentTab tab;

    CheckImageClickListener(CheckImageDisplayFragmentTab tab) {
        this.tab = tab;
    }
    @Override
    public final void onClick(View v) {

        //clear the cache files
        tab.clearCachedFiles();
        tab.finishHost();
    }
}
