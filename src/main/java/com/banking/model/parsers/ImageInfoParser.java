/*
 * Reads the response body into an ImageInfoDataContainer with the inherited serializer, but
 * publishes it through the public imageInfo field instead of the return value.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.ImageInfoDataContainer;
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

public final class ImageInfoParser
  extends ResponseHandler
{
  /**
   * Stays null until a parse succeeds and is replaced on every later successful call; a failing
   * read leaves the previous value in place.
   */
  public ImageInfoDataContainer imageInfo;
  
  @Override
  protected final BaseDataContainer parse(HttpResponse2 paramHttpResponse2)
    throws IOException, ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException, ConvertException, PersistenceException, NodeException, SAXException, XmlPullParserException
  {
    // result is kept in the field, not returned
    this.imageInfo = serializer.read(ImageInfoDataContainer.class, new String(paramHttpResponse2.body));
    // Code that uses only the returned value therefore sees null for every response.
    return null;
  }
}
