package com.banking.model.parsers;

/**
 * Reply of a payment cancel (1011): only its status counts, so the default parse (no container,
 * body not read) and parseError apply.
 */
public final class CancelPaymentResponseHandler extends ResponseHandler {
}
