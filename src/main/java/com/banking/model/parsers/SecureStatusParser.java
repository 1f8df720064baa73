/*
 * Wraps the base response processing with an error check, returning status 2002 for error
 * responses and otherwise deferring entirely to ResponseHandler.
 */
package com.banking.model.parsers;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

import com.banking.model.http.HttpResponse2;
import com.intuit.security.SecurityFailureException;

public final class SecureStatusParser
  extends ResponseHandler
{
  @Override
  public final int processResponse(HttpResponse2 paramHttpResponse2)
    throws Exception
  {
    // Checked before the base class runs, so an error response always yields 2002 and never
    // reaches super.processResponse.
    if (isErrorResponse(paramHttpResponse2)) {
      return 2002;
    }
    // For a non-error response the base class's status code is returned unchanged, and any
    // exception it throws propagates, since processResponse declares throws Exception.
    return super.processResponse(paramHttpResponse2);
  }
}
