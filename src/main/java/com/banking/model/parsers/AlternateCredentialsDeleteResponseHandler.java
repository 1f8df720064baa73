package com.banking.model.parsers;

/**
 * Reply of the delete alternate credential request (1060): only its status counts, so the
 * default parse (no container) and parseError apply.
 */
public final class AlternateCredentialsDeleteResponseHandler extends ResponseHandler {
}
