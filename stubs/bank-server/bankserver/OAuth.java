// Stand-in for the bank's servers: checks the OAuth 1.0a Authorization header the app sends
// (com.banking.oauth.OAuthSigner). It reads the header's parameters and recomputes the HMAC-SHA1
// signature with the same rules: method, URL without query (scheme and host in lower case, port
// only when not the default) and the sorted, encoded header and query parameters; the key is the
// encoded consumer secret and token secret joined by '&'.
package bankserver;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class OAuth {

    /** How far oauth_timestamp may be from the server's clock. */
    static final long TIMESTAMP_WINDOW_SECONDS = 15 * 60;

    private OAuth() {
    }

    /**
     * The parameters of an {@code OAuth k="v", ...} header, percent-decoded, in header order. Empty
     * for a missing header or a bare "OAuth" (the unsigned requests send that).
     */
    static Map<String, String> params(String header) {
        Map<String, String> params = new LinkedHashMap<>();
        if (header == null || !header.trim().regionMatches(true, 0, "OAuth", 0, 5)) {
            return params;
        }
        try {
            for (String part : header.trim().substring(5).split(",")) {
                int equals = part.indexOf('=');
                if (equals < 0) {
                    continue;
                }
                String value = part.substring(equals + 1).trim();
                if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                params.put(decode(part.substring(0, equals).trim()), decode(value));
            }
        } catch (IllegalArgumentException e) {
            // a broken percent-encoding: treated as no signature at all
            params.clear();
        }
        return params;
    }

    static boolean isTimely(Map<String, String> params, long nowSeconds) {
        try {
            return Math.abs(nowSeconds - Long.parseLong(params.get("oauth_timestamp"))) <= TIMESTAMP_WINDOW_SECONDS;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * True when the header's oauth_signature is the HMAC-SHA1 signature of this request made with
     * these secrets (null = none yet).
     */
    static boolean verify(String method, String hostHeader, String rawPath, String rawQuery, Map<String, String> params,
            String consumerSecret, String tokenSecret) {
        String sent = params.get("oauth_signature");
        if (sent == null || !"HMAC-SHA1".equals(params.get("oauth_signature_method"))) {
            return false;
        }
        String expected;
        try {
            expected = signature(method, baseUri(hostHeader, rawPath), rawQuery, params, consumerSecret, tokenSecret);
        } catch (IllegalArgumentException e) {
            // a broken Host header or query string
            return false;
        }
        return MessageDigest.isEqual(sent.getBytes(StandardCharsets.UTF_8), expected.getBytes(StandardCharsets.UTF_8));
    }

    static String signature(String method, String baseUri, String rawQuery, Map<String, String> params,
            String consumerSecret, String tokenSecret) {
        List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!param.getKey().equals("oauth_signature") && !param.getKey().equals("realm")) {
                pairs.add(encode(param.getKey()) + "=" + encode(param.getValue()));
            }
        }
        if (rawQuery != null && !rawQuery.isEmpty()) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                String name = equals < 0 ? pair : pair.substring(0, equals);
                String value = equals < 0 ? "" : pair.substring(equals + 1);
                pairs.add(encode(decode(name)) + "=" + encode(decode(value)));
            }
        }
        Collections.sort(pairs);
        String baseString = method.toUpperCase() + "&" + encode(baseUri) + "&" + encode(String.join("&", pairs));
        String key = encode(consumerSecret == null ? "" : consumerSecret) + "&" + encode(tokenSecret == null ? "" : tokenSecret);
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(baseString.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** http://host[:port]/path as the client named it in the Host header (the app only speaks http to this server). */
    static String baseUri(String hostHeader, String rawPath) {
        URI uri = URI.create("http://" + hostHeader + "/");
        StringBuilder base = new StringBuilder("http://").append(uri.getHost().toLowerCase());
        if (uri.getPort() != -1 && uri.getPort() != 80) {
            base.append(':').append(uri.getPort());
        }
        return base.append(rawPath == null || rawPath.isEmpty() ? "/" : rawPath).toString();
    }

    /** RFC 3986 percent-encoding: only letters, digits and "-._~" stay as they are. */
    static String encode(String value) {
        return URLEncoder.encode(value == null ? "" : value, StandardCharsets.UTF_8)
                .replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    static String decode(String value) {
        return URLDecoder.decode(value, StandardCharsets.UTF_8);
    }
}
