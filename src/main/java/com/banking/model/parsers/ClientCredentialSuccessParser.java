/*
 * Parses a key-value response into a ClientCredentialSuccessDC holding a consumer key and secret,
 * then saves both as SecureLoginManager user values, failing with SecurityFailureException when
 * that manager reports no login.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.ClientCredentialSuccessDC;
import com.banking.model.http.HttpResponse2;
import com.banking.utils.SecureLoginManager;
import com.intuit.security.SecurityFailureException;

public final class ClientCredentialSuccessParser
  extends KeyValueResponseParser
{
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
    throws SecurityFailureException
  {
    // Populates this.params from the response; the lookups below read from it.
    super.parse(paramHttpResponse2);
    ClientCredentialSuccessDC dc = new ClientCredentialSuccessDC();
    dc.setConsumerKey(this.params.get("OAuth oauth_consumer_key"));
    dc.setConsumerSecret(this.params.get("oauth_consumer_secret"));
    // The login check comes after parsing, so a logged-out state throws and nothing is stored.
    if (!SecureLoginManager.getInstance().isLoggedIn()) {
      throw new SecurityFailureException("Secure Vault Not Open", null);
    }
    SecureLoginManager.getInstance().putUserValue("ConsumerKey", dc.getConsumerKey());
    SecureLoginManager.getInstance().putUserValue("ConsumerSecret", dc.getConsumerSecret());
    return dc;
  }
}
