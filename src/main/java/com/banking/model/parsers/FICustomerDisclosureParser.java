/*
 * Returns a newly constructed FICustomerDisclosureDataContainer for every response; the body is
 * never read, so its content cannot affect the result.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.FICustomerDisclosureDataContainer;
import com.banking.model.http.HttpResponse2;

public final class FICustomerDisclosureParser
  extends ResponseHandler
{
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
  {
    return new FICustomerDisclosureDataContainer();
  }
}
