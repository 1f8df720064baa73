package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.http.HttpResponse2;
import com.banking.session2.AppState;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.text.ParseException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.NodeException;
import org.xml.sax.SAXException;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Turns a reply into a result code for the request's listener. Subclasses override parse (the
 * success document) and, where the error document differs, parseError.
 */
public abstract class ResponseHandler {
	protected static final DocumentReader serializer = new DocumentReader();

	/**
	 * 200, 201 and 204: parse, store the container (if any) in AppState, 2002. Any other status:
	 * parseError, store it in AppState under the request type, 2008.
	 */
	public int processResponse(HttpResponse2 hr) throws Exception {
		if (isErrorResponse(hr)) {
			AppState.getInstance().putErrorContainer(hr.requestType, parseError(hr));
			return 2008;
		}
		BaseDataContainer container = parse(hr);
		if (container != null) {
			AppState.getInstance().putDataContainer(container);
		}
		return 2002;
	}

	protected boolean isErrorResponse(HttpResponse2 hr) {
		return hr.statusCode != 200 && hr.statusCode != 201 && hr.statusCode != 204;
	}

	/**
	 * Replies that carry only a status have no container.
	 */
	protected BaseDataContainer parse(HttpResponse2 hr) throws Exception {
		return null;
	}

	protected ErrorDataContainer parseError(HttpResponse2 hr)
			throws IOException, ClassNotFoundException, IllegalAccessException,
			InstantiationException, NoSuchMethodException,
			InvocationTargetException, ParseException,
			ParserConfigurationException, XMLStreamException, ConvertException,
			PersistenceException, NodeException, SAXException,
			XmlPullParserException {
		ErrorDataContainer error = serializer.read(ErrorDataContainer.class, new String(hr.body));
		error.setHttpStatusCode(hr.statusCode);
		return error;
	}

	/**
	 * Simple's read declares Exception; the handlers declare PersistenceException among theirs, so
	 * any other failure is handed on as one.
	 */
	protected static final class DocumentReader extends Persister {
		@Override
		public <T> T read(Class<? extends T> type, String source) throws PersistenceException {
			try {
				return super.read(type, source);
			} catch (PersistenceException e) {
				throw e;
			} catch (Exception e) {
				throw new PersistenceException(e, "Cannot read %s", type.getName());
			}
		}
	}
}
