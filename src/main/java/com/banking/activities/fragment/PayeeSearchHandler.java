/*
 * Merchant search trigger: callers set query and send a message whose what equals searchMessageId.
 * The handler then either starts a search and announces it as a MerchantSearchEvent, or announces
 * a MerchantSearchClearEvent when the query is empty. Messages are ignored until fragment is set.
 */
package com.banking.activities.fragment;

import android.os.Handler;
import android.os.Message;

import com.banking.events.MerchantSearchClearEvent;
import com.banking.events.MerchantSearchEvent;
import com.banking.p2p.ContactConverter;
import com.banking.utils.AppUtils;

final class PayeeSearchHandler extends Handler
{
    BillPaySearchPayeeFragment fragment;
    String lastSentQuery;
    String pendingQuery;
    String query;
    int searchMessageId;

    public PayeeSearchHandler()
    {
        query = "";
        lastSentQuery = null;
        pendingQuery = null;
        searchMessageId = 0;
    }

    @Override
    public final void handleMessage(Message message)
    {
        if(message.what == searchMessageId)
        {
            if(fragment != null)
            {
                // Search only once at least two characters are typed and the query is new
                if(2 <= query.length())
                {
                    if(!ContactConverter.textEquals(query, lastSentQuery) && !ContactConverter.textEquals(query, pendingQuery))
                    {
                        BillPaySearchPayeeFragment.runMerchantSearch(query);
                        MerchantSearchEvent evt = new MerchantSearchEvent();
                        evt.query = query;
                        // Remembering the sent query stops a repeated message for the same text
                        // from searching again; for example ab searches once, and a single
                        // character like a neither searches nor clears.
                        lastSentQuery = query;
                        AppUtils.getClient().post(evt);
                    }
                } else
                {
                    if(query.length() == 0)
                        AppUtils.getClient().post(new MerchantSearchClearEvent());
                }
            }
        }
    }
}
