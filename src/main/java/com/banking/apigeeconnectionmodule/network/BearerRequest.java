/*
 * Builds an authenticated GET request for a target URL with Volley and accepts the reply only when
 * the server echoes back the same transaction id. The constructor passes the method, URL and both
 * listeners to StringRequest and stores the header values. Volley calls getHeaders when it sends
 * the request and parseNetworkResponse when a reply arrives. A reply whose di_tid header is
 * missing or differs becomes a Volley error with the GENERIC_ERROR ordinal as its status code, so
 * the error listener receives it instead of the success listener.
 */
package com.banking.apigeeconnectionmodule.network;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.banking.apigeeconnectionmodule.api.ErrorType;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class BearerRequest extends StringRequest {

    private String accessToken = null;
    private String fiId = null;
    /**
     * Sent in the di_tid header, and compared in parseNetworkResponse with the id the server
     * returns.
     */
    private String tid = null;
    private String offeringId = null;
    private Context context;
    private String extraParam = null;
    private String customerId = null;

    public BearerRequest(Context context, String extraParam, String tid, String offeringId, String accessToken,
                         String diTargetUrl, String customerId, String fiId,
                         Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(Method.GET, diTargetUrl, listener, errorListener);
        this.context = context;
        this.extraParam = extraParam;
        this.tid = tid;
        this.offeringId = offeringId;
        this.accessToken = accessToken;
        this.customerId = customerId;
        this.fiId = fiId;
    }

    @Override
    public Map<String, String> getHeaders() {
        // A new map is built on each call, so the date header reflects the moment Volley asks for
        // the headers; null field values go into the map as they are.
        Map<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "Bearer" + " " + accessToken);
        params.put("di_ficustomer", customerId);
        params.put("di_tid", tid);
        params.put("originating_ip", "127.0.0.1");

        // The time uses a 24-hour clock in the device's default time zone. A new formatter is made
        // per call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String date = dateFormat.format(new Date());
        params.put("date", date);

        params.put("di_fiid", fiId);
        params.put("offering_id", offeringId);

        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String diTid = null;

        Map<String, String> headers = response.headers;
        new StringBuilder("parseNetworkResponse..headers:").append(headers);
        // the first "di_tid" header wins
        Iterator<Map.Entry<String, String>> iterator = headers.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            String key = entry.getKey().toString();
            String value = entry.getValue();
            // Key match in any letter case; the first such header ends the scan.
            if (key != null && key.equalsIgnoreCase("di_tid")) {
                diTid = value;
                break;
            }
            new StringBuilder("key, ").append(key).append(" value ").append(value);
        }

        // the server has to echo the transaction id that was sent
        if (diTid != null && diTid.equals(this.tid)) {
            return super.parseNetworkResponse(response);
        } else {
            // The failure carries a NetworkResponse with no data or headers, whose status code is
            // the enum ordinal; an error listener reading statusCode gets that ordinal, not an
            // HTTP code.
            return Response.error(new VolleyError
                    (new NetworkResponse(ErrorType.GENERIC_ERROR.ordinal(), null,
                            null, false)));
        }
    }
}
