/*
 * Deserializes a Success envelope from the response body and returns the P2P contact nested inside
 * it, also keeping that contact in a field.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.p2p.P2PContactDataContainer;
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

public final class P2PContactParser extends ResponseHandler {
	/**
	 * The last contact unwrapped. It is null when the envelope had no P2PContact element.
	 */
	private P2PContactDataContainer contact;

	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// Because the element is optional in the envelope mapping, a Success body without
		// P2PContact yields null here, and null is returned. If read throws, contact keeps its
		// previous value.
		contact = ((P2PContactEnvelope) serializer.read(P2PContactEnvelope.class,
				new String(hr.body))).contact;

		return contact;
	}
}
