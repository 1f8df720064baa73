/*
 * Maps a response body onto an OOBDestinationDataContainer with the serializer inherited from
 * ResponseHandler and returns it.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.OOBDestinationDataContainer;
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

public final class OOBDestinationDataParser
  extends ResponseHandler
{
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
    throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException
  {
    // The body text is handed to read along with the target class; no exception is caught, so a
    // body that read rejects stops parse and the declared checked exception reaches the caller.
    return (OOBDestinationDataContainer)serializer.read(OOBDestinationDataContainer.class, new String(paramHttpResponse2.body));
  }
}
