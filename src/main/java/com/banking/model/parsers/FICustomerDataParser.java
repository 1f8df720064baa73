/*
 * Reads an HTTP response body into an FICustomerDataContainer with the serializer inherited from
 * ResponseHandler and returns it as a BaseDataContainer.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.FICustomerDataContainer;
import com.banking.model.http.HttpResponse2;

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

public final class FICustomerDataParser
  extends ResponseHandler
{
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
    throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException
  {
    // The body is turned into a String first; a body that read cannot map to the container raises
    // one of the declared exceptions, which propagate because nothing is caught here.
    return (FICustomerDataContainer)serializer.read(FICustomerDataContainer.class, new String(paramHttpResponse2.body));
  }
}
