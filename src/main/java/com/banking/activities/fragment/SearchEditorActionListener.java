/*
 * Handles the keyboard action key on the search field: the Done action (IME action 6) hides the
 * keyboard, clears focus and consumes the event, while any other action returns false so default
 * handling runs.
 */
package com.banking.activities.fragment;

import android.view.KeyEvent;
import android.widget.TextView;

final class SearchEditorActionListener
    implements android.widget.TextView.OnEditorActionListener
{

    final BillPaySearchPayeeFragment fragment;

    SearchEditorActionListener(BillPaySearchPayeeFragment billpaysearchpayeefragment)
    {
        fragment = billpaysearchpayeefragment;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag = true;
        if(6 == i)
        {
            fragment.hideKeyboard();
            textview.clearFocus();
        } else
        {
            flag = false;
        }
        return flag;
    }
}
