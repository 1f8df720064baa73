package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.BillPayUserDataContainer;
import com.banking.model.http.HttpResponse2;
import com.banking.session2.AppState;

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
 * Reads the customer's bill pay credential (1029) as a BillPayUserDataContainer. Its login id is
 * the bill pay customer id, which the bill pay requests send as their cid header and which bill
 * pay checks before a new payment, so it is kept in AppState.accessToken.
 */
public final class BillsUserIdResponseHandler extends ResponseHandler {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 response)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		BillPayUserDataContainer container = serializer.read(BillPayUserDataContainer.class, new String(response.body));
		AppState.getInstance().accessToken = container.getLoginId();
		return container;
	}
}
