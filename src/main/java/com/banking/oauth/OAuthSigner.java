package com.banking.oauth;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Builds OAuth 1.0a Authorization headers. The signature base string is the method, the URL without
 * its query and the sorted, encoded parameters: the oauth_* and x_auth_* header parameters together
 * with the query parameters of the URL. The key is the encoded consumer secret and token secret
 * joined by '&amp;'.
 * <p>
 * Method codes are those of BaseRequestCreator: 1 POST, 3 DELETE, 4 PUT; any other code is GET.
 */
public final class OAuthSigner {

    private static final SecureRandom random = new SecureRandom();

    /**
     * Header for the client credential request (a POST), which has no consumer key yet. User and
     * password are left out when null.
     */
    public static String sign(String user, String password, String fiid, String url) throws HeaderAuthException {
        return buildAuthorizationHeader(user, password, fiid, null, null, SignatureMethod.HMAC_SHA_1, url, 1);
    }

    /**
     * Header for the access token request: the user's credentials signed with the consumer key and
     * secret.
     */
    public static String buildAuthorizationHeader(String user, String password, String fiid, String consumerKey,
            String consumerSecret, SignatureMethod signatureMethod, String url, int method) throws HeaderAuthException {
        Map<String, String> params = new LinkedHashMap<String, String>();
        if (user != null) {
            params.put("x_auth_username", user);
        }
        if (password != null) {
            params.put("x_auth_password", password);
        }
        params.put("xoauth_fiid", fiid);
        return buildHeader(signatureMethod, consumerKey, consumerSecret, null, null, url, method, params);
    }

    /**
     * Header for a request made with an access token and its secret.
     */
    public static String sign(SignatureMethod signatureMethod, String consumerKey, String consumerSecret, String token,
            String tokenSecret, String url, int method) throws HeaderAuthException {
        return buildHeader(signatureMethod, consumerKey, consumerSecret, token, tokenSecret, url, method,
                new LinkedHashMap<String, String>());
    }

    private static String buildHeader(SignatureMethod signatureMethod, String consumerKey, String consumerSecret,
            String token, String tokenSecret, String url, int method, Map<String, String> params)
            throws HeaderAuthException {
        if (url == null) {
            throw new HeaderAuthException("No URL to sign");
        }
        if (consumerKey != null) {
            params.put("oauth_consumer_key", consumerKey);
        }
        if (token != null) {
            params.put("oauth_token", token);
        }
        params.put("oauth_signature_method", signatureMethod.oauthName);
        params.put("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("oauth_nonce", Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong()));
        params.put("oauth_version", "1.0");

        String baseString;
        try {
            URI uri = new URI(url);
            if (uri.getScheme() == null || uri.getHost() == null) {
                throw new HeaderAuthException("Cannot sign " + url);
            }
            List<String> pairs = new ArrayList<String>();
            for (Map.Entry<String, String> param : params.entrySet()) {
                pairs.add(encode(param.getKey()) + "=" + encode(param.getValue()));
            }
            String query = uri.getRawQuery();
            if (query != null && query.length() > 0) {
                for (String pair : query.split("&")) {
                    int equals = pair.indexOf('=');
                    String name = equals < 0 ? pair : pair.substring(0, equals);
                    String value = equals < 0 ? "" : pair.substring(equals + 1);
                    pairs.add(encode(URLDecoder.decode(name, "UTF-8")) + "=" + encode(URLDecoder.decode(value, "UTF-8")));
                }
            }
            Collections.sort(pairs);
            StringBuilder normalized = new StringBuilder();
            for (String pair : pairs) {
                if (normalized.length() > 0) {
                    normalized.append('&');
                }
                normalized.append(pair);
            }
            baseString = methodName(method) + "&" + encode(baseUri(uri)) + "&" + encode(normalized.toString());
        } catch (URISyntaxException e) {
            throw new HeaderAuthException("Cannot sign " + url);
        } catch (UnsupportedEncodingException e) {
            throw new HeaderAuthException(e.getMessage());
        }

        String signature;
        try {
            String key = encode(consumerSecret == null ? "" : consumerSecret) + "&"
                    + encode(tokenSecret == null ? "" : tokenSecret);
            Mac mac = Mac.getInstance(signatureMethod.algorithm);
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), signatureMethod.algorithm));
            signature = Base64.encodeToString(mac.doFinal(baseString.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new HeaderAuthException(e.getMessage());
        } catch (UnsupportedEncodingException e) {
            throw new HeaderAuthException(e.getMessage());
        }
        params.put("oauth_signature", signature);

        StringBuilder header = new StringBuilder("OAuth ");
        boolean first = true;
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!first) {
                header.append(", ");
            }
            first = false;
            header.append(encode(param.getKey())).append("=\"").append(encode(param.getValue())).append('"');
        }
        return header.toString();
    }

    private static String methodName(int method) {
        switch (method) {
            case 1:
                return "POST";
            case 3:
                return "DELETE";
            case 4:
                return "PUT";
            default:
                return "GET";
        }
    }

    /**
     * Scheme and host in lower case, the port only when it is not the scheme's default, and the
     * path; no query or fragment.
     */
    private static String baseUri(URI uri) {
        String scheme = uri.getScheme().toLowerCase();
        StringBuilder base = new StringBuilder(scheme).append("://").append(uri.getHost().toLowerCase());
        int port = uri.getPort();
        if (port != -1 && !(scheme.equals("http") && port == 80) && !(scheme.equals("https") && port == 443)) {
            base.append(':').append(port);
        }
        String path = uri.getRawPath();
        base.append(path == null || path.length() == 0 ? "/" : path);
        return base.toString();
    }

    /**
     * RFC 3986 percent-encoding: only letters, digits and "-._~" stay as they are. Null is encoded
     * as the empty string.
     */
    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(e);
        }
    }
}
