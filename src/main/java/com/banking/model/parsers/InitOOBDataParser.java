/*
 * Turns a response body into an InitOOBDataContainer through the serializer inherited from
 * ResponseHandler.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.InitOOBDataContainer;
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

public final class InitOOBDataParser
  extends ResponseHandler
{
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
    throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException
  {
    // The body is read as text into that class, and the cast matches the requested class; the
    // declared exceptions are not handled here, so a body that does not fit the container's
    // mapping aborts parse and no container is returned.
    return (InitOOBDataContainer)serializer.read(InitOOBDataContainer.class, new String(paramHttpResponse2.body));
  }
}
