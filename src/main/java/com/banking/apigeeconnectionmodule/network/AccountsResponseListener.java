/*
 * Receives the outcome of an accounts request and reports it to an AccountsCallback. A body is
 * decoded by PayloadDecoder, pull-parsed from XML into a DataMap and passed to onAccountsReceived.
 * Empty bodies, parse failures and HTTP errors become ErrorType values passed to onAccountsError.
 * parseAccounts builds one DataMap per account element and files each visible account into a list
 * for its category. At the end of the document it joins those lists in a fixed category order, and
 * each response overwrites the parsed result kept in mDataMap.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.AccountsCallback;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.util.PayloadDecoder;
import di.com.commonmodule.util.ValueFormatter;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class AccountsResponseListener implements Response.ErrorListener, Response.Listener<String> {
    private Context mContext;
    private AccountsCallback mCallback;
    /**
     * Result of the latest onResponse; it is replaced on every response and read only there.
     */
    private com.google.android.gms.wearable.DataMap mDataMap;

    public AccountsResponseListener(Context context, AccountsCallback callback) {
        mContext = context;
        mCallback = callback;
    }

    /**
     * A null body reports GENERIC_ERROR. Any exception from decoding, the String cast, parsing or
     * the callback itself is reported as NO_ACCOUNTS. When mContext or mCallback is null, a parsed
     * body is dropped without any callback.
     */
    @Override
    public void onResponse(String response) {
        if (response != null)
            try {
                String decodedString = (String) PayloadDecoder.decode(response);
                mDataMap = parseAccounts(decodedString);
                if (mContext != null && mCallback != null) {
                    // A null map or an empty mDataMap counts as no accounts, not as success.
                    if (mDataMap != null && mDataMap.size() > 0)
                        mCallback.onAccountsReceived(mDataMap);
                    else
                        mCallback.onAccountsError(ErrorType.NO_ACCOUNTS);
                }
            } catch (Exception e) {
                mCallback.onAccountsError(ErrorType.NO_ACCOUNTS);
            }
        else
            mCallback.onAccountsError(ErrorType.GENERIC_ERROR);
    }

    /**
     * Maps volleyError.networkResponse.statusCode onto an ErrorType. When mContext, mCallback or volleyError is null,
     * GENERIC_ERROR is reported instead.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        new StringBuilder("onErrorResponse..volleyError:").append(volleyError);
        if (mContext != null && mCallback != null && volleyError != null) {
            // With no volleyError.networkResponse there is no code to switch on, so the failure is reported as
            // TIMEOUT_ERROR.
            if (volleyError.networkResponse == null)
                mCallback.onAccountsError(ErrorType.TIMEOUT_ERROR);
            else
                switch (volleyError.networkResponse.statusCode) {
                    // Status 0 shares the DELAYED_RESPONSE case with 500, 401 and 403 both give
                    // FORBIDDEN_ACCESS, and any other code, such as 404, falls to GENERIC_ERROR.
                    case 0:
                    case 500:
                        mCallback.onAccountsError(ErrorType.DELAYED_RESPONSE);
                        break;

                    case 400:
                        mCallback.onAccountsError(ErrorType.SERVER_DOWN);
                        break;

                    case 403:
                    case 401:
                        mCallback.onAccountsError(ErrorType.FORBIDDEN_ACCESS);
                        break;

                    default:
                        mCallback.onAccountsError(ErrorType.GENERIC_ERROR);
                }
        } else
            mCallback.onAccountsError(ErrorType.GENERIC_ERROR);
    }

    /**
     * Walks the XML events once, keeping the current element name in name and the account being
     * filled in dataMap. It returns a map holding the ordered accounts under balanceDataMap and
     * the parse time under timeStamp, or null. Null comes back when there is no accounts element,
     * when accounts closes before any account opened, or when an exception is thrown before
     * resultMap is assigned. For example, accounts A (LOAN), B (DEPOSIT) and C (DEPOSIT, hidden
     * true) yield balanceDataMap [B, A].
     */
    private static com.google.android.gms.wearable.DataMap parseAccounts(String strValue) {
        int event;
        com.google.android.gms.wearable.DataMap dataMap = null;
        com.google.android.gms.wearable.DataMap resultMap = null;
        String name = null;
        String accountId = null;
        // set when the accounts list closes without any account
        boolean accountsTagStart = false;
        XmlPullParserFactory pullParserFactory;
        XmlPullParser parser;
        // The final ordered list is created only at an accounts start tag, so it stays null when
        // the document has none.
        ArrayList<com.google.android.gms.wearable.DataMap> arrayList = null;
        // Per-category buckets are created lazily the first time a category text names them.
        // Accounts in any category other than these four get no bucket and are dropped.
        ArrayList<com.google.android.gms.wearable.DataMap> depositArrayList = null;
        ArrayList<com.google.android.gms.wearable.DataMap> loanArrayList = null;
        ArrayList<com.google.android.gms.wearable.DataMap> investmentArrayList = null;
        ArrayList<com.google.android.gms.wearable.DataMap> crossAccountsArrayList = null;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            // With namespace awareness on, getName returns the local name, so prefixed elements
            // still match the plain names compared below.
            pullParserFactory.setNamespaceAware(true);
            parser = pullParserFactory.newPullParser();
            parser.setInput(new StringReader(strValue));
            event = parser.getEventType();
            String hiddenAccountsSequence = "";
            while (event != XmlPullParser.END_DOCUMENT) {

                if (event == XmlPullParser.START_DOCUMENT)
                    Log.i("DIBBalRespMListener", "Start document");
                else if (event == XmlPullParser.START_TAG) {
                    // TEXT events are filed under the most recent start tag name. It is
                    // cleared at end tags.
                    name = parser.getName();
                    if (parser.getName().equalsIgnoreCase("accounts"))
                        arrayList = new ArrayList<com.google.android.gms.wearable.DataMap>();

                    // Each account start tag replaces dataMap, and TEXT events fill that map until
                    // the next account starts.
                    if (parser.getName().equalsIgnoreCase("account"))
                        dataMap = new com.google.android.gms.wearable.DataMap();
                } else if (event == XmlPullParser.END_TAG) {
                    name = null;
                    // On a closing account tag the account is filed by category. Hidden text other
                    // than false keeps it out of every list. The list for its category was created
                    // when its category text was read.
                    if (parser.getName().equalsIgnoreCase("account")) {
                        dataMap.getString("hidden");
                        // An account lacking category text throws here, and the catch blocks below
                        // turn that into a null result.
                        if (dataMap.get("category").toString().equalsIgnoreCase("DEPOSIT")) {
                            if (dataMap.getString("hidden") == null) {
                                depositArrayList.add(dataMap);
                            }
                        }
                        if (dataMap.get("category").toString().equalsIgnoreCase("LOAN") || dataMap.get("category").toString().equalsIgnoreCase("TIERED_LOAN")) {
                            if (dataMap.getString("hidden") == null) {
                                loanArrayList.add(dataMap);
                            }
                        }
                        if (dataMap.get("category").toString().equalsIgnoreCase("INVESTMENT")) {
                            if (dataMap.getString("hidden") == null)

                                investmentArrayList.add(dataMap);
                        }
                        if (dataMap.get("category").toString().equalsIgnoreCase("CROSS_USER_ACCOUNT")) {
                            if (dataMap.getString("hidden") == null)

                                crossAccountsArrayList.add(dataMap);
                        }

                    }
                    // dataMap is still null only if no account start tag came before. Clearing
                    // arrayList and setting the flag both lead to a null result, which onResponse
                    // reports as NO_ACCOUNTS.
                    if (parser.getName().equalsIgnoreCase("accounts") && dataMap == null) {
                        accountsTagStart = true;
                        arrayList = null;
                        Log.e("DIBBalRespMListener", "mDataMap is Null");
                    }
                } else if (event == XmlPullParser.TEXT) {
                    parser.getText();
                    // Whitespace between tags also arrives as TEXT. It is filed under a container
                    // name such as account or accounts, or under null after an end tag, so it
                    // matches no field.
                    if ("id".equalsIgnoreCase(name)) {
                        dataMap.putString("id", parser.getText());
                        accountId = parser.getText();
                    }
                    if ("displayName".equalsIgnoreCase(name))
                        dataMap.putString("displayName", parser.getText());
                    if ("accountNumber".equalsIgnoreCase(name))
                        dataMap.putString("accountNumber", parser.getText());
                    if ("currentBalance".equalsIgnoreCase(name))
                        dataMap.putString("currentBalance", ValueFormatter.normalize(parser.getText()));
                    if ("availableBalance".equalsIgnoreCase(name))
                        dataMap.putString("availableBalance", ValueFormatter.normalize(parser.getText()));
                    if ("category".equalsIgnoreCase(name)) {

                        // The normalized category is both stored and used for the bucket tests, so
                        // the end-tag comparisons see the same string that chose the bucket.
                        String category = ValueFormatter.normalize(parser.getText());


                        if (category.equalsIgnoreCase("DEPOSIT") && depositArrayList == null)
                            depositArrayList = new ArrayList<com.google.android.gms.wearable.DataMap>();

                        if ((category.equalsIgnoreCase("LOAN") || category.equalsIgnoreCase("TIERED_LOAN")) && loanArrayList == null)
                            loanArrayList = new ArrayList<com.google.android.gms.wearable.DataMap>();

                        if (category.equalsIgnoreCase("INVESTMENT") && investmentArrayList == null)
                            investmentArrayList = new ArrayList<com.google.android.gms.wearable.DataMap>();

                        if (category.equalsIgnoreCase("CROSS_USER_ACCOUNT") && crossAccountsArrayList == null)
                            crossAccountsArrayList = new ArrayList<com.google.android.gms.wearable.DataMap>();

                        dataMap.putString("category", category);

                    }
                    if ("nextPaymentAmount".equalsIgnoreCase(name)) {
                        dataMap.putString("nextPaymentAmount", ValueFormatter.normalize(ValueFormatter.normalize(parser.getText())));
                    }
                    if ("nextPaymentDate".equalsIgnoreCase(name))
                        dataMap.putString("nextPaymentDate", ValueFormatter.normalize(parser.getText()));
                    if ("lastStatementBalance".equalsIgnoreCase(name))
                        dataMap.putString("lastStatementBalance", ValueFormatter.normalize(ValueFormatter.normalize(parser.getText())));

                    // Only text equal to false after trimming, in any case, leaves hidden unset.
                    // For example, " FALSE " keeps the account, while true or blank text stores
                    // the untrimmed text and excludes it.
                    if ("hidden".equalsIgnoreCase(name)) {
                        if (!"false".equalsIgnoreCase(parser.getText().trim()))
                            dataMap.putString("hidden", parser.getText());
                        if (name.equalsIgnoreCase("true")) {
                            hiddenAccountsSequence.concat("(");
                            hiddenAccountsSequence = hiddenAccountsSequence + accountId + ");";
                        } else
                            hiddenAccountsSequence = hiddenAccountsSequence + accountId + ";";
                    } else
                        hiddenAccountsSequence = hiddenAccountsSequence + accountId + ";";

                }
                // The loop ends at END_DOCUMENT, or when next() throws on malformed input, which
                // leaves the result null.
                event = parser.next();
            }
            // Rearrange the list: deposits, loans, investments, cross-user accounts
            if (event == XmlPullParser.END_DOCUMENT) {
                Log.i("DIBBalRespMListener", "End document");
                // Each bucket keeps document order, and LOAN and TIERED_LOAN share one bucket.
                // Without an accounts element arrayList is null, so the first add from a non-empty
                // bucket throws and the result is null.
                if (depositArrayList != null && depositArrayList.size() > 0) {
                    for (int i = 0; i < depositArrayList.size(); i++) {
                        arrayList.add(depositArrayList.get(i));
                    }
                }
                if (loanArrayList != null && loanArrayList.size() > 0) {
                    for (int i = 0; i < loanArrayList.size(); i++) {
                        arrayList.add(loanArrayList.get(i));
                    }
                }
                if (investmentArrayList != null && investmentArrayList.size() > 0) {
                    for (int i = 0; i < investmentArrayList.size(); i++) {
                        arrayList.add(investmentArrayList.get(i));
                    }
                }
                if (crossAccountsArrayList != null && crossAccountsArrayList.size() > 0) {
                    for (int i = 0; i < crossAccountsArrayList.size(); i++) {
                        arrayList.add(crossAccountsArrayList.get(i));
                    }
                }
            }
            // A map built here always holds two keys. So when every account is hidden or of an
            // unknown category, onResponse still calls onAccountsReceived, with an empty
            // balanceDataMap list.
            if (!accountsTagStart && arrayList != null) {
                if (arrayList != null) {
                    resultMap = new com.google.android.gms.wearable.DataMap();
                    resultMap.putDataMapArrayList("balanceDataMap", arrayList);
                    Date d = Calendar.getInstance().getTime();
                    long dd = d.getTime();
                    // Timestamp.toString writes the current time in the default time zone as
                    // yyyy-mm-dd hh:mm:ss.fffffffff.
                    java.sql.Timestamp ts = new java.sql.Timestamp(dd);
                    resultMap.putString("timeStamp", ts.toString());
                } else {
                    resultMap = null;
                }
                new StringBuilder("Datamap List: ").append(arrayList);
                Log.i("DIBBalRespMListener", "End document");
            } else {
                resultMap = null;
            }
        } catch (XmlPullParserException e) {
            // Parse failures are logged and swallowed, so the caller sees only the null result.
            e.printStackTrace();
            Log.e("DIBBalRespMListener", e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("DIBBalRespMListener", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("DIBBalRespMListener", e.getMessage());
        }
        return resultMap;
    }

}
