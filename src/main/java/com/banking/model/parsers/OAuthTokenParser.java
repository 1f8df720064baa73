/*
 * Reads OAuth key=value pairs through the base parser and stops with SecureVaultException unless
 * the secure login manager reports a logged-in state. It then copies the matching values into the
 * AppState singleton. The xoauth_subjects value is unpacked further into the subjects map, and its
 * ficustomerId entry becomes the username.
 */
package com.banking.model.parsers;

import com.banking.session2.AppState;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.http.HttpResponse2;
import com.banking.utils.SecureLoginManager;
import com.intuit.security.SecureVaultException;

import java.util.HashMap;
import java.util.Map;

public final class OAuthTokenParser extends KeyValueResponseParser {
	/**
	 * Holds the pairs unpacked from xoauth_subjects. Like params, it is added to and never cleared
	 * between parses.
	 */
	private Map<String, String> subjects;

	public OAuthTokenParser() {
		subjects = new HashMap<String, String>();
	}

	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr)
			throws SecureVaultException {
		// This must run first because it fills params. It returns null, and that null is also what
		// this method returns.
		BaseDataContainer parse = super.parse(hr);
		// The login check comes after params is filled, so a closed vault still leaves params
		// updated when the exception is thrown.
		if (!SecureLoginManager.getInstance().isLoggedIn()) {
			throw new SecureVaultException("Secure Vault Not Open", null);
		}
		for (Map.Entry entry : params.entrySet()) {
			final String keyStr = (String) entry.getKey();
			final String valueStr = (String) entry.getValue();
			// Each key is matched on its own, so the HashMap's iteration order does not change the
			// outcome.
			if (oauthTokenKey.equals(keyStr))
				AppState.getInstance().fiCode = valueStr;
			else if (tokenSecretKey.equals(keyStr))
				AppState.getInstance().deviceId = valueStr;
			else if (tokenExpiryKey.equals(keyStr))
				AppState.getInstance().activeSessionToken = valueStr;
			else if (keyStr != null && keyStr.equals("xoauth_subjects")) {
				// Example: [ficustomerId='42'] gives the inner text ficustomerId='42', which
				// becomes key ficustomerId and value 42 once the single quotes are stripped. A
				// missing ] makes end -1, and substring then throws.
				int start = valueStr.indexOf('[');
				int end = valueStr.lastIndexOf("]");
				String subjectsStr = valueStr.substring(start + 1, end);
				String subjectArray[] = subjectsStr.split(",");
				for (String subject : subjectArray) {
					String pair[] = subject.split("=", 2);
					subjects.put(pair[0], (1 == pair.length) ? ""
							: pair[1].replaceAll("^'|'$", ""));
				}
				if (subjects.get("ficustomerId") != null)
					AppState.getInstance().username = subjects.get("ficustomerId");
			}
		}
		return parse;
	}
}
