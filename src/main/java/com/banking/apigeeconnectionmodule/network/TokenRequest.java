/*
 * POSTs a token grant to a target URL with Volley. The body is a previously obtained token as
 * UTF-8 bytes, and the headers carry Basic client credentials, the scope, the institution and
 * customer ids, and a transaction id. The constructor hands the method, URL and both listeners to
 * StringRequest and keeps the rest for getHeaders and getBody, which Volley calls when it sends
 * the request. The reply is decoded only when its di_tid header equals the id that was sent; any
 * other reply becomes a Volley error whose status code is the GENERIC_ERROR ordinal.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.banking.apigeeconnectionmodule.api.AuthCallback;
import com.banking.apigeeconnectionmodule.api.ErrorType;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class TokenRequest extends StringRequest {

    private String auth1Token = null;
    private Context context;
    private String clientCredentials = null;
    private AuthCallback tokenCallback;

    /**
     * This is the id that was sent, and the one the echoed di_tid must equal for a reply to count
     * as a success.
     */
    private String diTid = null;
    private String customerId = null;
    private String fiId = null;
    private String oauthScope = null;

    private String reserved = null;

    public TokenRequest(Context context, String clientCredentials, String auth1Token,
                        String oauthScope, String diTargetUrl, String fiId, String diTid, String customerId,
                        Response.Listener<String> listener, Response.ErrorListener errorListener,
                        AuthCallback tokenCallback) {
        super(Method.POST, diTargetUrl, listener, errorListener);
        this.context = context;
        this.auth1Token = auth1Token;
        this.fiId = fiId;
        this.diTid = diTid;
        this.customerId = customerId;
        this.clientCredentials = clientCredentials;
        this.oauthScope = oauthScope;
        this.tokenCallback = tokenCallback;
    }

    /**
     * Headers sent with the access token request.
     */
    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        // The credentials string is appended after "Basic " exactly as passed, so any encoding
        // that Basic authentication needs must be done before the constructor is called.
        params.put("Authorization", "Basic" + " " + clientCredentials);
        params.put("originatingIp", "127.0.0.1");
        // This date uses slashes, unlike the dashes in the bearer request's date header. A new
        // formatter per call avoids sharing a SimpleDateFormat across threads.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String date = dateFormat.format(new Date());
        params.put("date", date);
        params.put("di_fiid", fiId);
        // grant_type and offering_id are the same for every token request, and grant_type is sent
        // as a header, not in the body.
        params.put("grant_type", "password");
        params.put("offering_id", "AndroidWearApp");
        params.put("OAuth-Scope", oauthScope);
        params.put("di_tid", diTid);
        params.put("di_ficustomer", customerId);

        return params;
    }

    @Override
    public byte[] getBody() {
        // A null token is replaced with an empty string, which is also stored back in the field,
        // so the body is then zero bytes long. UTF-8 is always supported, so the catch does not
        // run in practice and the body is not null.
        byte[] body = null;
        try {
            if (auth1Token == null) {
                auth1Token = "";
            }
            body = auth1Token.getBytes("utf-8");
        } catch (UnsupportedEncodingException e) {
        }
        return body;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {

        // This local variable shadows the field; the comparison below uses this.diTid for the id
        // that was sent.
        String diTid = null;

        Map<String, String> headers = response.headers;
        new StringBuilder("parseNetworkResponse..headers:").append(headers);
        // the first "di_tid" header wins
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey().toString();
            String value = entry.getValue();
            // Header names are matched in any letter case.
            if (key != null && key.equalsIgnoreCase("di_tid")) {
                diTid = value;
                break;
            }
            new StringBuilder("key, ").append(key).append(" value ").append(value);
        }

        // the server has to echo the transaction id that was sent
        if (diTid != null && diTid.equals(this.diTid)) {
            return super.parseNetworkResponse(response);
        } else {
            // The error status code is the GENERIC_ERROR ordinal, not an HTTP status, and the
            // error carries no body or headers.
            return Response.error(new VolleyError
                    (new NetworkResponse(ErrorType.GENERIC_ERROR.ordinal(), null,
                            null, false)));
        }
    }


}
