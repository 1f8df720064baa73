package com.di.mobilesdk.bp.addpayee.parser;

import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;

/**
 * The implementations use the raw type, so parse returns Object and callers must cast.
 */
public interface Parser<T> {

    /**
     * Parse a String data and return an object
     *
     * @param data the raw response text
     * @return the parsed object
     * @throws ParseException2 if the data cannot be parsed
     */
    public T parse(String data) throws ParseException2;
}
