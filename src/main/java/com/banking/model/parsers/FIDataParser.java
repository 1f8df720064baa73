/*
 * Maps the response body onto an FIDataContainer through the inherited serializer, so the returned
 * object's content comes entirely from that body.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.FIDataContainer;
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

public final class FIDataParser
  extends ResponseHandler
{
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
    throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException
  {
    // Nothing is caught, so a read failure reaches the caller of parse as a checked exception
    // instead of a null result; the cast matches the class passed to read.
    return (FIDataContainer)serializer.read(FIDataContainer.class, new String(paramHttpResponse2.body));
  }
}
