/*
 * Shows the list fragment's loading state when a message's obj holds a new, non-empty query
 * string. The comparison ignores case, so with lastQuery Gas a message for gas is skipped;
 * lastQuery is never updated here.
 */
package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.banking.utils.AppUtils;

final class SearchListHandler extends Handler
{
    BillPaySearchListFragment fragment;
    String lastQuery;
    boolean ignoreResults;

    @Override
    public final void handleMessage(Message message)
    {
        if(fragment != null)
        {
            String queryString = (String)message.obj;
            if(!ignoreResults && !TextUtils.isEmpty(queryString) && !queryString.equalsIgnoreCase(lastQuery))
            {
            	message.obj.toString();
            	AppUtils.checkLoggingEnabled();
            	fragment.showLoadingState();
            }
        }
    }
}
