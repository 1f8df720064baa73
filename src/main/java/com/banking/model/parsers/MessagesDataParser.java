/*
 * Reads a response body into a MessagesDataContainer with the inherited serializer, both returning
 * it and keeping it in a private field.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.MessagesDataContainer;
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

public final class MessagesDataParser
  extends ResponseHandler
{
  /**
   * Replaced on each successful parse; when read throws, the assignment is skipped and the earlier
   * value stays.
   */
  private MessagesDataContainer messages;
  
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
    throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException
  {
    this.messages = serializer.read(MessagesDataContainer.class, new String(paramHttpResponse2.body));
    // The caller gets the same object that the field now holds.
    return this.messages;
  }
}
