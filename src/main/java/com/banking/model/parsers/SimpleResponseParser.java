package com.banking.model.parsers;

/**
 * A handler with the base reply handling; subclasses only read their document.
 */
public abstract class SimpleResponseParser extends ResponseHandler {
}
