/*
 * Maps remote-deposit image-processing responses in two ways. The parse path deserializes an
 * image-process container and copies a non-empty session id into the AppState singleton. The
 * parseError override instead reads the body as an RDC-specific error container and stamps it with
 * the response's HTTP status code.
 */
package com.banking.model.parsers;

import android.text.TextUtils;

import com.banking.session2.AppState;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.datacontainer.RDC.RDCErrorDataContainer;
import com.banking.model.datacontainer.RDC.RDCImageProcessDataContainer;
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

public final class RDCImageProcessParser extends ResponseHandler {
	@Override
	protected final ErrorDataContainer parseError(HttpResponse2 hr)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		// The body is read as RDCErrorDataContainer, and returning it through the
		// ErrorDataContainer type works because it compiles as a subtype of that class.
		RDCErrorDataContainer data = serializer.read(RDCErrorDataContainer.class,
				new String(hr.body));
		// The status code is not part of the body, so it is copied from the response here. For
		// example, a 400 response yields an error container whose status code is 400.
		data.setHttpStatusCode(hr.statusCode);
		return data;
	}

	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		RDCImageProcessDataContainer data = serializer.read(
				RDCImageProcessDataContainer.class, new String(hr.body));
		String sessionId = data.getSessionId();
		// TextUtils.isEmpty is true for both null and an empty string. A response with no session
		// id therefore leaves the earlier AppState session id in place instead of clearing it.
		if (!TextUtils.isEmpty(sessionId))
			AppState.getInstance().sessionId = sessionId;
		return data;
	}
}
