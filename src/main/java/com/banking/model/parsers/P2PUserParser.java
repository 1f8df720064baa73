/*
 * Deserializes an HTTP response body into a P2P user container with the inherited serializer,
 * keeps the result in a field and returns it.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.p2p.P2PUserDataContainer;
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

public final class P2PUserParser extends ResponseHandler {
	/**
	 * Holds the result of the most recent successful parse on this instance.
	 */
	private P2PUserDataContainer user;

	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// The body bytes are decoded with the platform default charset. Exceptions from read are
		// not caught here, so they reach the caller and user keeps its previous value.
		user = serializer.read(P2PUserDataContainer.class, new String(hr.body));
		return user;
	}
}
