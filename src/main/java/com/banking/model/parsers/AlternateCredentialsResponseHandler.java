/*
 * Parses the success body into an AlternateCredentialsDataContainer, which processResponse then
 * stores in AppState.
 */
package com.banking.model.parsers;

import com.banking.model.datacontainer.AlternateCredentialsDataContainer;
import com.banking.model.datacontainer.BaseDataContainer;
import com.banking.model.http.HttpResponse2;

import org.simpleframework.xml.core.PersistenceException;

/**
 * Reads the reply of the add alternate credential request (1058).
 */
public final class AlternateCredentialsResponseHandler extends ResponseHandler {
	@Override
	protected final BaseDataContainer parse(HttpResponse2 hr) throws PersistenceException {
		// Any read failure, including ones Simple raises as other exceptions, comes out as
		// PersistenceException, matching the throws clause.
		return serializer.read(AlternateCredentialsDataContainer.class, new String(hr.body));
	}
}
