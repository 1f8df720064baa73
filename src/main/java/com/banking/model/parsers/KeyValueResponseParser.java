/*
 * Splits a comma-separated key=value response body into the shared params map for subclasses to
 * read. Its own parse result is always null, so a subclass calls it first and then acts on params.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.http.HttpResponse2;
import com.intuit.security.SecureVaultException;

import java.util.HashMap;
import java.util.Map;

public abstract class KeyValueResponseParser extends ResponseHandler {
	/**
	 * parse adds to this map without clearing it, so keys from an earlier response stay until a
	 * later response overwrites them.
	 */
	protected final Map<String, String> params = new HashMap<String, String>();
	protected final String oauthTokenKey = "OAuth oauth_token";
	protected final String oauthConsumerKeyKey = "OAuth oauth_consumer_key";
	protected final String consumerSecretKey = "oauth_consumer_secret";
	protected final String tokenSecretKey = "oauth_token_secret";
	protected final String tokenExpiryKey = "oauth_token_expiry";
	protected final String customerIdKey = "ficustomerId";

	@Override
	protected BaseDataContainer parse(HttpResponse2 hr)
			throws SecureVaultException {
		// Example: OAuth oauth_token="abc", oauth_token_secret="def" gives the keys "OAuth
		// oauth_token" and "oauth_token_secret", which is why the token key constant carries the
		// OAuth prefix.
		String points[] = new String(hr.body).split(", ");
		for (String point : points) {
			String tokens[];
			tokens = point.split("=", 2);
			// Only the first = splits, so a value may itself contain =. A piece with no = maps to
			// an empty string, and one leading and one trailing double quote are removed before
			// trimming.
			params.put(tokens[0], (1 == tokens.length) ? ""
					: tokens[1].replaceAll("^\"|\"$", "").trim());
		}
		return null;
	}
}
