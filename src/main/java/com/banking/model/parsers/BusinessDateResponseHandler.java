/*
 * Turns a successful business date reply into a BusinessDateDataContainer, which processResponse
 * stores in AppState with result 2002. A reply with any other status never reaches this parse and
 * goes to parseError instead.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.BusinessDateDataContainer;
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

/**
 * Reads the business dates of a payee (1031) as a BusinessDateDataContainer.
 */
public final class BusinessDateResponseHandler extends ResponseHandler {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 response)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// A reply without a body has a null body array, and new String on null throws
		// NullPointerException before the serializer is reached, so it is not wrapped as
		// PersistenceException.
		return (BusinessDateDataContainer) serializer.read(BusinessDateDataContainer.class, new String(response.body));
	}
}
