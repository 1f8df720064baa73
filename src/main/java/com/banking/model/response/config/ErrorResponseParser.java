/*
 * Builds an ErrorDataContainer from an error response in either of two formats. XML bodies go to
 * the inherited parser. Anything else is read as JSON with Gson, and only the first errorInfo
 * entry is copied into a new container.
 */
package com.banking.model.response.config;

import com.banking.model.JSON.JSONError;
import com.banking.model.http.HttpResponse2;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.parsers.ResponseHandler;
import com.google.gson.GsonBuilder;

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
 * <code>ErrorResponseParser</code> The class represent JSON/XML parsing for general error response.
 */
public class ErrorResponseParser extends ResponseHandler {

    @Override
    protected final ErrorDataContainer parseError(final HttpResponse2 response) throws IOException,
    ClassNotFoundException, IllegalAccessException, InstantiationException, NoSuchMethodException,
    InvocationTargetException, ParseException, ParserConfigurationException, XMLStreamException,
    ConvertException, PersistenceException, NodeException, SAXException,
    XmlPullParserException {
        ErrorDataContainer container;
        // The match ignores case and any parameters, such as a charset suffix, after the media
        // type.
        if (response.contentType.split(";")[0].trim().equalsIgnoreCase("application/xml")) {
            // Delegates to the ResponseHandler XML parsing.
            container = super.parseError(response);
        } else {
            // Any other media type, text/xml included, takes this JSON path; the body bytes are
            // decoded with the platform default charset.
            JSONError jsonError = new GsonBuilder().create().fromJson(new String(response.body), JSONError.class);
            container = new ErrorDataContainer();
            // If the JSON has no errorInfo, or an empty or null first entry, the container is
            // returned with no status, type, code or message set.
            if (jsonError != null && jsonError.getErrorInfo() != null && !jsonError.getErrorInfo().isEmpty()
                    && jsonError.getErrorInfo().get(0) != null) {
                container.setStatusMessage(jsonError.getStatusMessage());
                container.setErrorType(jsonError.getErrorInfo().get(0).getErrorType());
                container.setErrorCode(jsonError.getErrorInfo().get(0).getErrorCode());
                // setErrorMessage clears the message list first, so the container holds exactly
                // this one message.
                container.setErrorMessage(jsonError.getErrorInfo().get(0).getErrorMessage());
            }
        }
        // Never null on the JSON path; on the XML path it is whatever the inherited parser
        // returns.
        return container;
    }
}
