/*
 * Handles the Volley outcome of a transactions request and builds a wearable DataMap for the
 * callback. A successful body is decrypted with ResponseDecryptor and parsed as XML by
 * parseTransactionDetails into one DataMap per transaction plus a timestamp. The result goes to
 * onTransactionDetailsReceived only when at least one transaction was found. Decryption or parse
 * failures and empty results map to NO_TRANSACTIONS, a null body maps to GENERIC_ERROR, and Volley
 * errors map to an ErrorType chosen by HTTP status or by the absence of a reply.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.api.TransactionDetailsCallback;
import com.banking.apigeeconnectionmodule.util.ResponseDecryptor;
import di.com.commonmodule.model.TransactionItem;

import java.io.IOException;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Transactions API response handler. parse response, if success return list of transactions, if failure returns error message.
 */

public final class TransactionDetailsListener implements Response.ErrorListener, Response.Listener {
    /**
     * Overwritten after each successful decrypt and parse; it keeps the last map even when an
     * error was reported for that map.
     */
    private com.google.android.gms.wearable.DataMap parsedResult = null;
    private TransactionDetailsCallback listener;
    private Context context;


    public TransactionDetailsListener(Context context,
                                      TransactionDetailsCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onResponse(Object response) {

        if (null != response) {
            try {
                // The body is cast to String, which assumes the Volley request produced a string;
                // the decryptor's result is cast back to String.
                String decrptedRes = (String) ResponseDecryptor.decrypt((String) response);
                parsedResult = parseTransactionDetails(decrptedRes);
                // An empty result is reported as NO_TRANSACTIONS rather than
                // passed on.
                if (parsedResult == null || parsedResult.getDataMapArrayList("TransactionMap") == null
                        || parsedResult.getDataMapArrayList("TransactionMap").isEmpty()) {
                    listener.onError(ErrorType.NO_TRANSACTIONS);
                    return;
                } else {
                    listener.onTransactionDetailsReceived(parsedResult);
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

            // Volley leaves networkResponse null when no reply was received, for example on a
            // timeout or a failed connection, which is why that branch reports TIMEOUT_ERROR.
            if (volleyError.networkResponse != null) {

                // For example, a 403 reply reaches the callback as FORBIDDEN_ACCESS, and a 404
                // falls through to GENERIC_ERROR.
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
     * Walks the XML with a pull parser. A start tag for transactions creates the list, and a start
     * tag for transaction begins a new item. Text under the known child tags fills that item's
     * fields, and the transaction end tag copies the item into a DataMap with fixed keys and
     * appends it. For example,
     * <transactions><transaction><id>7</id><amount>1.50</amount></transaction></transactions>
     * yields a list of one map with id "7" and amount "1.50".
     */
    private static com.google.android.gms.wearable.DataMap parseTransactionDetails(String xmlString) {

        String tagName = null;
        ArrayList txnList = null;
        Date now = null;
        TransactionItem transactionTo = null;


        XmlPullParserFactory mFactory;
        try {
            mFactory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name without a prefix, so a
            // prefixed ns:id element still matches "id".
            mFactory.setNamespaceAware(true);
            XmlPullParser xpp = mFactory.newPullParser();
            xpp.setInput(new StringReader(xmlString));
            int event = xpp.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    // tagName holds the most recent start tag and is cleared at end tags; TEXT
                    // events are routed by it.
                    tagName = xpp.getName();
                    // Tag names match in any letter case. A second transactions element starts a
                    // new list and drops the maps collected under the first one.
                    if (xpp.getName().equalsIgnoreCase("transactions")) {
                        txnList = new ArrayList();
                    } else if (xpp.getName().equalsIgnoreCase("transaction")) {
                        transactionTo = new TransactionItem();
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    tagName = null;
                    if (transactionTo != null && xpp.getName().equalsIgnoreCase("transaction")) {
                        new StringBuilder("transaction details:").append(transactionTo.toString());
                        com.google.android.gms.wearable.DataMap txnBundle = new com.google.android.gms.wearable.DataMap();
                        txnBundle.putString("id", transactionTo.id);
                        txnBundle.putString("account_number", transactionTo.accountNumber);
                        txnBundle.putString("description", transactionTo.description);
                        txnBundle.putString("transaction_date", transactionTo.transactionDate);
                        txnBundle.putString("effective_date", transactionTo.effectiveDate);
                        txnBundle.putString("amount", transactionTo.amount);
                        txnBundle.putString("transaction_type", transactionTo.type);
                        txnBundle.putString("pending", transactionTo.pending);
                        txnBundle.putString("credit", transactionTo.credit);
                        // This needs a transactions start tag before any transaction ends. Without
                        // one, txnList is null, and the resulting exception is caught below and
                        // discards the whole result.
                        txnList.add(txnBundle);
                    }
                } else if (event == XmlPullParser.TEXT) {
                    // Text is assigned only while inside a known element, because tagName is
                    // cleared at each end tag. Whitespace between elements is ignored. Text under
                    // a known tag before any transaction start hits a null item, which throws and
                    // ends parsing.
                    String value = xpp.getText();
                    if ("id".equalsIgnoreCase(tagName)) {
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
            // Errors are logged and whatever was collected so far is dropped.
            e.printStackTrace();
            Log.e("DIBTransactionMListener", e.getMessage());
            txnList = null;
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DIBTransactionMListener", e.getMessage());
            txnList = null;
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DIBTransactionMListener", e.getMessage());
            txnList = null;
        }


        // The timestamp is added even when the list is null, so the returned map is never null;
        // onResponse detects an empty result through TransactionMap instead.
        com.google.android.gms.wearable.DataMap notificationBundle = new com.google.android.gms.wearable.DataMap();
        // TransactionMap is null when no <transactions> element was seen or parsing failed.
        notificationBundle.putDataMapArrayList("TransactionMap", txnList);

        now = Calendar.getInstance().getTime();
        // Timestamp.toString writes the time as yyyy-mm-dd hh:mm:ss.fffffffff in the default time
        // zone.
        Timestamp ts = new Timestamp(now.getTime());
        notificationBundle.putString("timeStamp", ts.toString());

        return notificationBundle;

    }

}
