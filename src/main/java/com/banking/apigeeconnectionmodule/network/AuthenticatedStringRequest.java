/*
 * Builds an authenticated GET request whose headers carry a bearer token, tenant, customer and
 * offering identifiers and the fiId value. A response is accepted only if it echoes the tenant id
 * back. getHeaders supplies the header values when Volley sends the request. parseNetworkResponse
 * turns a missing or different di_tid header into a Volley error before the body is decoded as a
 * string.
 */
package com.banking.apigeeconnectionmodule.network;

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
import java.util.Set;

public final class AuthenticatedStringRequest extends StringRequest {
    private String tenantId;
    private String accessToken;
    private String offeringId;
    private String customerId;
    private String fiId;
    private String userId;

    public AuthenticatedStringRequest(String userId,
                                      String tenantId,
                                      String offeringId,
                                      String accessToken,
                                      String url,
                                      String customerId,
                                      String fiId,
                                      Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        // Method 0 is Volley's GET, so no body is sent and all request data travels in the URL and
        // headers.
        super(0, url, listener, errorListener);
        this.userId = userId;
        this.tenantId = tenantId;
        this.offeringId = offeringId;
        this.accessToken = accessToken;
        this.customerId = customerId;
        this.fiId = fiId;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("Authorization", "Bearer " + accessToken);
        params.put("di_ficustomer", customerId);
        String tid = tenantId;
        params.put("di_tid", tid);
        // originating_ip is always the loopback address, not the device's address.
        params.put("originating_ip", "127.0.0.1");
        // A new formatter on each call stamps the request with the device's local time at second
        // precision and no zone.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        params.put("date", dateFormatter.format(new Date()));
        params.put("di_fiid", fiId);

        params.put("offering_id", offeringId);
        new StringBuilder("Params:").append(params.toString());
        return params;
    }

    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String value = null;
        Map<String, String> mapHeaders = response.headers;
        new StringBuilder("parseNetworkResponse..headers:").append(mapHeaders);
        Set<Map.Entry<String, String>> set = mapHeaders.entrySet();
        Iterator<Map.Entry<String, String>> i = set.iterator();

        boolean result = false;

        while (i.hasNext()) {
            Map.Entry<String, String> me = i.next();
            String key = me.getKey().toString();
            value = me.getValue();
            if (key != null && key.equalsIgnoreCase("di_tid")) {
                result = true;
                break;
            }
            new StringBuilder("key, ").append(key).append(" value ").append(value);

        }
        // The response must echo back the di_tid sent with the request
        if (value == null || !value.equals(this.tenantId)) {
            result = false;
        }
        // The error wraps a NetworkResponse whose statusCode is ErrorType.GENERIC_ERROR's ordinal,
        // with no data or headers. An error listener switching on statusCode therefore sees that
        // ordinal, not an HTTP code.
        return !result ? Response.error(new VolleyError(new NetworkResponse(ErrorType.GENERIC_ERROR.ordinal(),
                        null,
                        null,
                        false))) :
                super.parseNetworkResponse(response);
    }
}
