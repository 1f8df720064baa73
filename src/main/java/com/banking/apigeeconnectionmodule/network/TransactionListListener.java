/*
 * Handles the Volley outcome of a transactions request and returns TransactionItem objects rather
 * than DataMaps. A successful body is decrypted with ResponseDecryptor and parsed as XML by
 * parseTransactions. A non-empty list goes to onTransactionsLoaded. An empty or null list, or any
 * exception along the way, is reported as NO_TRANSACTIONS, and a null body as GENERIC_ERROR.
 * Volley errors map to an ErrorType by HTTP status, or to TIMEOUT_ERROR when no reply was
 * received.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.api.TransactionListCallback;
import com.banking.apigeeconnectionmodule.util.ResponseDecryptor;
import di.com.commonmodule.model.TransactionItem;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Transactions API response handler. parse response, if success return list of transactions, if failure returns error message.
 */

public final class TransactionListListener implements Response.ErrorListener, Response.Listener {
    /**
     * Replaced on every decoded response. The callback receives this same list object, not a copy,
     * so later changes to it are visible on both sides.
     */
    private ArrayList<TransactionItem> transactions = null;
    private TransactionListCallback listener;
    private Context context;

    public TransactionListListener(Context context,
                                   TransactionListCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {

        if (null != response) {
            try {
                String decrptedRes = (String) ResponseDecryptor.decrypt((String) response);
                transactions = parseTransactions(decrptedRes);
                // A size of zero means a transactions element held no transaction children, and
                // that is reported as NO_TRANSACTIONS rather than as an empty success.
                if (transactions == null || transactions.size() <= 0) {
                    listener.onError(ErrorType.NO_TRANSACTIONS);
                    return;
                } else {
                    listener.onTransactionsLoaded(transactions);
                }
            } catch (Exception e) {
                listener.onError(ErrorType.NO_TRANSACTIONS);
                return;
            }
        } else {
            listener.onError(ErrorType.GENERIC_ERROR);
            return;
        }
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        new StringBuilder("onErrorResponse..volleyError:").append(volleyError);

        if (null == context || null == listener || null == volleyError) {

            listener.onError(ErrorType.GENERIC_ERROR);
            return;
        } else {

            // Volley leaves networkResponse null when nothing was received, such as on a timeout,
            // so that case reports TIMEOUT_ERROR. Otherwise, for example, a 401 reply becomes
            // FORBIDDEN_ACCESS and a 400 becomes SERVER_DOWN.
            if (volleyError.networkResponse != null) {

                switch (volleyError.networkResponse.statusCode) {
                    case 0:
                    case 500:
                        listener.onError(ErrorType.DELAYED_RESPONSE);
                        break;
                    case 401:
                    case 403:
                        listener.onError(ErrorType.FORBIDDEN_ACCESS);
                        break;
                    case 400:
                        listener.onError(ErrorType.SERVER_DOWN);
                        break;
                    default:
                        listener.onError(ErrorType.GENERIC_ERROR);
                        break;
                }
            } else {
                listener.onError(ErrorType.TIMEOUT_ERROR);
            }
        }
    }

    /**
     * Returns the TransactionItem objects themselves. The result is null when no <transactions>
     * element was seen, and also when parsing stops on an exception.
     */
    private static ArrayList<TransactionItem> parseTransactions(String xmlString) {

        String tagName = null;
        ArrayList txnList = null;
        TransactionItem transactionTo = null;


        XmlPullParserFactory mFactory;
        try {
            mFactory = XmlPullParserFactory.newInstance();
            // Namespace awareness makes getName return local names, so prefixed elements still
            // match the tag names below.
            mFactory.setNamespaceAware(true);
            XmlPullParser xpp = mFactory.newPullParser();
            xpp.setInput(new StringReader(xmlString));
            // Parsing starts at START_DOCUMENT, which no branch handles, so the loop simply moves
            // past it.
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // tagName keeps the last start tag name until its end tag; text is routed by
                    // it.
                    tagName = xpp.getName();
                    // A repeated transactions element replaces the list, so only the items after
                    // the last such start tag are returned.
                    if (xpp.getName().equalsIgnoreCase("transactions")) {
                        txnList = new ArrayList();
                    } else if (xpp.getName().equalsIgnoreCase("transaction")) {
                        transactionTo = new TransactionItem();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tagName = null;
                    // The item object itself is appended, so text that arrives for it after this
                    // end tag would still change it. A transaction end tag seen before any
                    // transactions start tag throws on the null list, and the catch then returns
                    // null.
                    if (transactionTo != null && xpp.getName().equalsIgnoreCase("transaction")) {
                        new StringBuilder("transaction details:").append(transactionTo.toString());
                        txnList.add(transactionTo);
                    }
                } else if (event == XmlPullParser.TEXT) {
                    String value = xpp.getText();
                    if ("id".equalsIgnoreCase(tagName)) {
                        // Text under a known tag before any <transaction> hits a null
                        // transactionTo; the exception ends parsing and null is returned.
                        transactionTo.id = value;
                    } else if ("number".equalsIgnoreCase(tagName)) {
                        transactionTo.accountNumber = value;
                    } else if ("description".equalsIgnoreCase(tagName)) {
                        transactionTo.description = value;
                    } else if ("transactionDate".equalsIgnoreCase(tagName)) {
                        transactionTo.transactionDate = value;
                    } else if ("effectiveDate".equalsIgnoreCase(tagName)) {
                        transactionTo.effectiveDate = value;
                    } else if ("amount".equalsIgnoreCase(tagName)) {
                        transactionTo.amount = value;
                    } else if ("type".equalsIgnoreCase(tagName)) {
                        transactionTo.type = value;
                    } else if ("pending".equalsIgnoreCase(tagName)) {
                        transactionTo.pending = value;
                    } else if ("credit".equalsIgnoreCase(tagName)) {
                        transactionTo.credit = value;
                    }
                }
                event = xpp.next();
            }


        } catch (XmlPullParserException e) {
            // The error is logged and no list is returned.
            e.printStackTrace();
            Log.e("DIBTransactionListener", e.getMessage());
            return null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DIBTransactionListener", e.getMessage());
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DIBTransactionListener", e.getMessage());
            return null;
        }

        // This is reached only when the whole document was read; a null here means no transactions
        // element appeared.
        return txnList;

    }

}
