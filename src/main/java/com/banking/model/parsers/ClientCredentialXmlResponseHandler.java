package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.ClientCredentialDataContainer;
import com.banking.model.datacontainer.ErrorDataContainer;
import com.banking.model.http.HttpResponse2;

import org.simpleframework.xml.core.PersistenceException;

/**
 * Reads an XML reply of the client credential request (1028): a Status document whose status
 * message (or JSON error message) carries the MFA status while the sign-in is not yet verified.
 */
public final class ClientCredentialXmlResponseHandler extends ResponseHandler {
	private final int requestType;

	public ClientCredentialXmlResponseHandler(int requestType) {
		this.requestType = requestType;
	}

	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr) throws PersistenceException {
		return read(hr);
	}

	@Override
	protected final ErrorDataContainer parseError(HttpResponse2 hr) throws PersistenceException {
		return read(hr);
	}

	private ClientCredentialDataContainer read(HttpResponse2 hr) throws PersistenceException {
		ClientCredentialDataContainer container = serializer.read(ClientCredentialDataContainer.class, new String(hr.body));
		container.setHttpStatusCode(hr.statusCode);
		return container;
	}
}
