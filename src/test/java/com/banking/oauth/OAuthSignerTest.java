/*
 * Rebuilds the expected OAuth 1.0a HMAC-SHA1 signature by hand from the nonce and timestamp that
 * `OAuthSigner.sign` put in its header, then compares it with the header's signature.
 */
package com.banking.oauth;

import static org.junit.Assert.assertEquals;

import android.util.Base64;

import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * OAuth 1.0a (RFC 5849) signatures of the gateway requests.
 */
@RunWith(RobolectricTestRunner.class)
public class OAuthSignerTest {

	@Test
	public void signsMethodBaseUrlAndSortedEncodedParametersWithBothSecrets() throws Exception {
		String header = OAuthSigner.sign(SignatureMethod.HMAC_SHA_1, "ck", "c s", "tok", "t&s",
				"http://Localhost:8642/fis/DI1140/accounts?startDate=2026-01-01&q=a%20b", 4);

		Map<String, String> params = params(header);
		// The base URL has its host lowercased and its query dropped. The query parameters join
		// the oauth ones, sorted by name and encoded twice, so `a%20b` becomes `a%2520b`.
		String base = "PUT&http%3A%2F%2Flocalhost%3A8642%2Ffis%2FDI1140%2Faccounts&"
				+ "oauth_consumer_key%3Dck%26oauth_nonce%3D" + params.get("oauth_nonce")
				+ "%26oauth_signature_method%3DHMAC-SHA1%26oauth_timestamp%3D" + params.get("oauth_timestamp")
				+ "%26oauth_token%3Dtok%26oauth_version%3D1.0%26q%3Da%2520b%26startDate%3D2026-01-01";
		Mac mac = Mac.getInstance("HmacSHA1");
		// The key is the encoded consumer secret and token secret joined by `&`: "c s" gives
		// `c%20s` and "t&s" gives `t%26s`.
		mac.init(new SecretKeySpec("c%20s&t%26s".getBytes("UTF-8"), "HmacSHA1"));
		String expected = Base64.encodeToString(mac.doFinal(base.getBytes("UTF-8")), Base64.NO_WRAP);
		// The header carries the signature percent-encoded, so it is decoded before comparing.
		assertEquals(expected, java.net.URLDecoder.decode(params.get("oauth_signature"), "UTF-8"));
	}

	/**
	 * Parses `OAuth k="v", k2="v2"`. Here `equals + 2` skips the `=` and the opening quote, and
	 * `length() - 1` drops the closing quote, so `oauth_token="tok"` yields `tok`.
	 */
	private static Map<String, String> params(String header) {
		Map<String, String> params = new HashMap<>();
		for (String pair : header.substring("OAuth ".length()).split(", ")) {
			int equals = pair.indexOf('=');
			params.put(pair.substring(0, equals), pair.substring(equals + 2, pair.length() - 1));
		}
		return params;
	}
}
