/*
 * Receives the outcome of a balance request and reports it to a BalanceCallback. A body is decoded
 * with PayloadDecoder, parsed from XML into a list of AccountData and passed to onBalanceLoaded.
 * Empty results, failures and HTTP errors become ErrorType values for onBalanceError.
 * parseBalances reads the same account XML as the accounts listener but fills AccountData objects
 * and returns the ordered list directly, so an empty list already counts as no accounts. The
 * status-code mapping matches the accounts listener case for case.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.banking.apigeeconnectionmodule.api.BalanceCallback;
import com.banking.apigeeconnectionmodule.api.ErrorType;
import com.banking.apigeeconnectionmodule.util.PayloadDecoder;
import di.com.commonmodule.util.ValueFormatter;
import di.com.commonmodule.model.AccountData;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public final class BalanceResponseListener implements Response.ErrorListener, Response.Listener<String> {
    private Context mContext;
    private BalanceCallback mCallback;
    /**
     * Last parsed list, overwritten on each response.
     */
    private ArrayList<AccountData> mAccountsList = null;

    public BalanceResponseListener(Context context, BalanceCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }

    /**
     * A null body reports GENERIC_ERROR. A null or empty parsed list reports NO_ACCOUNTS, as does
     * any exception from decoding, the String cast or the callback. With mContext or mCallback
     * null, a parsed list is dropped without any callback.
     */
    @Override
    public void onResponse(String response) {
        if (response != null) {
            try {
                String decodedString = (String) PayloadDecoder.decode(response);
                mAccountsList = parseBalances(decodedString);

                if (mContext != null && mCallback != null) {
                    if (mAccountsList != null && mAccountsList.size() > 0) {
                        mCallback.onBalanceLoaded(mAccountsList);
                    } else
                        mCallback.onBalanceError(ErrorType.NO_ACCOUNTS);
                }
            } catch (Exception e) {
                mCallback.onBalanceError(ErrorType.NO_ACCOUNTS);
            }
        } else
            mCallback.onBalanceError(ErrorType.GENERIC_ERROR);
    }

    /**
     * Same code mapping as the accounts listener: 0 and 500 report DELAYED_RESPONSE, 400
     * SERVER_DOWN, 401 and 403 FORBIDDEN_ACCESS, anything else GENERIC_ERROR. A missing
     * volleyError.networkResponse reports TIMEOUT_ERROR.
     */
    @Override
    public void onErrorResponse(VolleyError volleyError) {
        new StringBuilder("onErrorResponse..volleyError:").append(volleyError);

        // The status code is inspected only when mContext, mCallback and volleyError are all
        // present; otherwise GENERIC_ERROR is reported.
        if (mContext != null && mCallback != null && volleyError != null) {
            if (volleyError.networkResponse == null) {
                mCallback.onBalanceError(ErrorType.TIMEOUT_ERROR);
            } else {
                switch (volleyError.networkResponse.statusCode) {

                    case 0:
                    case 500:
                        mCallback.onBalanceError(ErrorType.DELAYED_RESPONSE);
                        break;

                    case 400:
                        mCallback.onBalanceError(ErrorType.SERVER_DOWN);
                        break;
                    case 403:
                    case 401:
                        mCallback.onBalanceError(ErrorType.FORBIDDEN_ACCESS);
                        break;

                    default:
                        mCallback.onBalanceError(ErrorType.GENERIC_ERROR);
                        break;
                }
            }
        } else {
            mCallback.onBalanceError(ErrorType.GENERIC_ERROR);
        }
    }


    /**
     * Returns null for a null or empty string, when there is no accounts element, or when accounts
     * closes before any account opened. Otherwise it returns the list created at the accounts
     * start tag. Accounts are added only in the merge after the loop, so an exception during the
     * walk leaves that list empty or null, and onResponse reports both as NO_ACCOUNTS. For
     * example, LOAN A, INVESTMENT B and DEPOSIT C return [C, A, B].
     */
    private static ArrayList<AccountData> parseBalances(String strValue) {

        int event;

        String name = null, accountId;

        XmlPullParserFactory pullParserFactory;
        XmlPullParser parser;
        ArrayList<AccountData> accountsList = null;
        AccountData mDataMap = null;
        ArrayList<AccountData> loanArrayList = null;
        ArrayList<AccountData> depositArrayList = null;
        ArrayList<AccountData> investmentArrayList = null;
        ArrayList<AccountData> crossAccountsArrayList = null;
        // The length check keeps an empty body away from the parser; null and empty input both
        // give a null result.
        if (strValue != null && strValue.length() > 0) {
            new StringBuilder("getBalanceAccounts length:").append(strValue.length());
            try {
                pullParserFactory = XmlPullParserFactory.newInstance();
                pullParserFactory.setNamespaceAware(true);
                parser = pullParserFactory.newPullParser();
                parser.setInput(new StringReader(strValue));
                event = parser.getEventType();

                String hiddenAccountsSequence = "";
                accountId = null;
                while (event != XmlPullParser.END_DOCUMENT) {

                    if (event == XmlPullParser.START_DOCUMENT)
                        Log.i("DIBBalanceRespListener", "Start document");
                    else if (event == XmlPullParser.START_TAG) {
                        name = parser.getName();
                        // A tag is never treated as both. Each account start tag creates a fresh
                        // AccountData that TEXT events fill until the next account starts.
                        if (parser.getName().equalsIgnoreCase("accounts")) {
                            accountsList = new ArrayList<AccountData>();
                        } else if (parser.getName().equalsIgnoreCase("account")) {
                            mDataMap = new AccountData();
                        }
                    } else if (event == XmlPullParser.END_TAG) {
                        name = null;
                        // Accounts with hidden text other than false are left out. Only the four listed
                        // categories are kept. The list for the account's category was created
                        // when its category text was read.
                        if (parser.getName().equalsIgnoreCase("account")) {
                            // category must already be set by the account's category text; without
                            // it this comparison throws and the caught exception ends the parse.
                            // Accounts of other categories are not kept.
                            if (mDataMap.category.equalsIgnoreCase("DEPOSIT")) {
                                if (mDataMap.hidden == null) {
                                    depositArrayList.add(mDataMap);
                                }
                            }
                            if (mDataMap.category.equalsIgnoreCase("LOAN") || mDataMap.category.equalsIgnoreCase("TIERED_LOAN")) {
                                if (mDataMap.hidden == null)
                                    loanArrayList.add(mDataMap);

                            }
                            if (mDataMap.category.equalsIgnoreCase("INVESTMENT")) {
                                if (mDataMap.hidden == null)

                                    investmentArrayList.add(mDataMap);
                            }
                            if (mDataMap.category.equalsIgnoreCase("CROSS_USER_ACCOUNT")) {
                                if (mDataMap.hidden == null)

                                    crossAccountsArrayList.add(mDataMap);
                            }
                        } else if (parser.getName().equalsIgnoreCase("accounts") && mDataMap == null) {
                            // mDataMap is null only if no account ever started, so an accounts
                            // element with no accounts returns null rather than an empty list.
                            accountsList = null;
                            Log.e("DIBBalanceRespListener", "mDataMap is Null");
                        }
                    } else if (event == XmlPullParser.TEXT) {
                        parser.getText();
                        // The else-if chain lets each TEXT event set at most one field, chosen by
                        // the most recent start tag name, and none once an end tag has followed it.
                        if ("id".equalsIgnoreCase(name)) {
                            mDataMap.id = parser.getText();
                            accountId = parser.getText();
                        } else if ("displayName".equalsIgnoreCase(name))
                            mDataMap.displayName = parser.getText();
                        else if ("accountNumber".equalsIgnoreCase(name))
                            mDataMap.accountNumber = parser.getText();
                         else if ("currentBalance".equalsIgnoreCase(name))
                            mDataMap.currentBalance=ValueFormatter.normalize( parser.getText());
                         else if ("availableBalance".equalsIgnoreCase(name))
                            mDataMap.availableBalance=(ValueFormatter.normalize(parser.getText()));
                        else if ("category".equalsIgnoreCase(name)) {
                            // The normalized category is stored and tested, so the end-tag
                            // comparisons work on the same value. A bucket is created the first
                            // time its category appears and reused after that.
                            String category = ValueFormatter.normalize(parser.getText());
                            if (category.equalsIgnoreCase("DEPOSIT") && depositArrayList == null)
                                depositArrayList = new ArrayList<AccountData>();

                            if ((category.equalsIgnoreCase("LOAN") || category.equalsIgnoreCase("TIERED_LOAN")) && loanArrayList == null)
                                loanArrayList = new ArrayList<AccountData>();

                            if (category.equalsIgnoreCase("INVESTMENT") && investmentArrayList == null)
                                investmentArrayList = new ArrayList<AccountData>();

                            if (category.equalsIgnoreCase("CROSS_USER_ACCOUNT") && crossAccountsArrayList == null)
                                crossAccountsArrayList = new ArrayList<AccountData>();
                            mDataMap.category = category;
                        } else if ("nextPaymentAmount".equalsIgnoreCase(name)) {
                            mDataMap.nextPaymentAmount=(ValueFormatter.normalize(ValueFormatter.normalize(parser.getText())));
                        } else if ("nextPaymentDate".equalsIgnoreCase(name))
                            mDataMap.nextPaymentDate=(ValueFormatter.normalize(parser.getText()));
                        else if ("lastStatementBalance".equalsIgnoreCase(name))


                            mDataMap.lastStatementBalance = ValueFormatter.normalize(ValueFormatter.normalize(parser.getText()));
                        else if ("hidden".equalsIgnoreCase(name)) {
                            // Text equal to false after trimming, in any case, keeps hidden unset
                            // and the account visible. true, 1 or blank text sets it, storing the
                            // untrimmed text, and excludes the account.
                            if (!"false".equalsIgnoreCase(parser.getText().trim()))
                                mDataMap.hidden = parser.getText();

                            if (name.equalsIgnoreCase("true"))
                            {
                                hiddenAccountsSequence.concat("(");
                                hiddenAccountsSequence = hiddenAccountsSequence + accountId + ");";
                            } else {
                                hiddenAccountsSequence = hiddenAccountsSequence + accountId + ";";
                            }
                        } else {

                            hiddenAccountsSequence = hiddenAccountsSequence + accountId + ";";

                        }


                    }
                    // Whitespace between elements also yields TEXT events. They are filed under a
                    // container name, or under null after an end tag, so they set no field.
                    event = parser.next();
                }
                // Rearrange the list: deposits, loans, investments, cross-user accounts
                if (event == XmlPullParser.END_DOCUMENT) {
                    Log.i("DIBBalanceRespListener", "End document");
                    // Each bucket keeps document order, and LOAN and TIERED_LOAN share one bucket.
                    // If no accounts element was seen, accountsList is null, the first add throws
                    // and the result is null.
                    if (depositArrayList != null && depositArrayList.size() > 0)
                        for (int i = 0; i < depositArrayList.size(); i++)
                            accountsList.add(depositArrayList.get(i));
                    if (loanArrayList != null && loanArrayList.size() > 0)
                        for (int i = 0; i < loanArrayList.size(); i++)
                            accountsList.add(loanArrayList.get(i));
                    if (investmentArrayList != null && investmentArrayList.size() > 0)
                        for (int i = 0; i < investmentArrayList.size(); i++)
                            accountsList.add(investmentArrayList.get(i));

                    if (crossAccountsArrayList != null && crossAccountsArrayList.size() > 0)
                        for (int i = 0; i < crossAccountsArrayList.size(); i++)
                            accountsList.add(crossAccountsArrayList.get(i));

                }
                new StringBuilder("Datamap List: ").append(accountsList);
            } catch (XmlPullParserException e) {
                // Failures are logged and swallowed; the caller can tell them apart from missing
                // data only by the list being null or empty.
                e.printStackTrace();

                Log.e("DIBBalanceRespListener", e.getMessage());
            } catch (IOException e) {
                e.printStackTrace();

                Log.e("DIBBalanceRespListener", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();

                Log.e("DIBBalanceRespListener", e.getMessage());
            }

        }
        return accountsList;
    }
}
