package com.banking.model.parsers;

import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.datacontainer.MFADataContainer;
import com.banking.model.http.HttpResponse2;

import org.simpleframework.xml.core.PersistenceException;

/**
 * Reads the AuthToken reply of the sign-in requests (1025, 1059) into an MFADataContainer.
 */
public final class AuthTokenResponseHandler extends ResponseHandler {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr) throws PersistenceException {
		return serializer.read(MFADataContainer.class, new String(hr.body));
	}
}
