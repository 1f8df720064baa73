/*
 * Turns the body of a successful transaction history reply into a TransactionHistoryContainer,
 * which processResponse stores in AppState before returning 2002. Replies with other statuses are
 * read by the inherited parseError as an ErrorDataContainer instead.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.TransactionHistoryContainer;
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
 * Reads the whole response body as a TransactionHistoryContainer with the shared serializer.
 */
public final class TransactionHistoryResponseHandler extends ResponseHandler {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 response)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// new String decodes with the platform default charset; a body that fails to map onto
		// TransactionHistoryContainer surfaces as a PersistenceException from DocumentReader.
		return (TransactionHistoryContainer) serializer.read(TransactionHistoryContainer.class, new String(response.body));
	}
}
