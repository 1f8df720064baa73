/*
 * Turns an XML response string into a MerchantResponseTag using Simple XML's Persister. It can be
 * called through the static method or through the Parser interface.
 */
package com.di.mobilesdk.bp.addpayee.xml;

import com.di.mobilesdk.bp.addpayee.dataobjs.MerchantResponseTag;
import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;
import com.di.mobilesdk.bp.addpayee.parser.Parser;

import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class PayeeParser implements Parser {

    /**
     * Implements the raw Parser type, so the result comes back as Object and callers must cast it
     * to MerchantResponseTag.
     */
    @Override
    public final Object parse(String data) throws ParseException2 {
        return parsePayee(data);
    }

    public static MerchantResponseTag parsePayee(String xml) throws ParseException2 {
        Serializer serializer = new Persister();
        MerchantResponseTag result;
        try {
            result = serializer.read(MerchantResponseTag.class, xml);
        } catch (IOException ioe) {
            // Every read failure, whether I/O or otherwise, surfaces as ParseException2 holding
            // the original exception.
            throw new ParseException2(ioe);
        } catch (Exception e) {
            throw new ParseException2(e);
        }
        return result;
    }
}
