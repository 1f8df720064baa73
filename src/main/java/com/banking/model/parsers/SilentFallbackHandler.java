/*
 * Runs the base handler only for non-error responses and ignores its outcome, so callers always
 * get 2005.
 */
package com.banking.model.parsers;

import com.banking.model.http.HttpResponse2;

public final class SilentFallbackHandler
  extends ResponseHandler
{
  @Override
  public final int processResponse(HttpResponse2 paramHttpResponse2)
  {
    // failures are ignored; the status is 2005 either way
    try
    {
      // Error responses skip the base handler.
      if (!isErrorResponse(paramHttpResponse2)) {
        super.processResponse(paramHttpResponse2);
      }
      return 2005;
    }
    catch (Exception e) {}
    return 2005;
  }
}
