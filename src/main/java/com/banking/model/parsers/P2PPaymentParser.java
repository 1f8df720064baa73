/*
 * Reads the response body as a send-money container and returns only the payment taken from it
 * through getPayment, keeping that payment in a field. The wrapper container itself is dropped
 * after extraction.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.p2p.P2PPaymentDataContainer;
import com.banking.model.datacontainer.p2p.P2PSendMoneyDataContainer;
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

public final class P2PPaymentParser extends ResponseHandler {
	/**
	 * The last payment extracted. It holds whatever getPayment returned for the latest
	 * successfully read body.
	 */
	private P2PPaymentDataContainer payment;

	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// The body is decoded with the platform default charset before read. If read throws, the
		// exception reaches the caller and payment keeps its previous value.
		payment = ((P2PSendMoneyDataContainer) serializer.read(
				P2PSendMoneyDataContainer.class, new String(hr.body)))
				.getPayment();
		return payment;
	}
}
