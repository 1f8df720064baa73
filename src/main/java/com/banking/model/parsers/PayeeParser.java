/*
 * Deserializes an HTTP response body into a payee container and returns it. Unlike most sibling
 * parsers it extends SimpleResponseParser, which supplies its serializer and any other inherited
 * behavior.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.PayeeDataContainer;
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

public final class PayeeParser extends SimpleResponseParser {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 response)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// No result is stored on the instance. The platform default charset decodes the body
		// bytes, and exceptions from read go straight to the caller.
		return (PayeeDataContainer) serializer.read(PayeeDataContainer.class, new String(
				response.body));
	}
}
