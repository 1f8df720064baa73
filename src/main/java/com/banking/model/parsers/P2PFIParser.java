/*
 * Deserializes an HTTP response body into a P2P FI container with the inherited serializer, keeps
 * the result in a field and returns it.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.p2p.P2PFIDataContainer;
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

public final class P2PFIParser extends ResponseHandler {
	/**
	 * The last parsed container. Unlike its siblings it is protected, yet the class is final.
	 */
	protected P2PFIDataContainer fi;

	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// The body bytes are decoded with the platform default charset. Exceptions from read reach
		// the caller, and fi keeps its previous value.
		fi = serializer.read(P2PFIDataContainer.class, new String(hr.body));
		return fi;
	}
}
