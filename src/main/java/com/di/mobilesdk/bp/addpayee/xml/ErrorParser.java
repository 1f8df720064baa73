package com.di.mobilesdk.bp.addpayee.xml;

import android.content.Context;

import com.di.mobilesdk.bp.addpayee.dataobjs.ErrorTag;
import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;
import com.di.mobilesdk.bp.addpayee.parser.Parser;

import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class ErrorParser implements Parser {

    /**
     * Because Parser is used raw, the ErrorTag comes back typed as Object.
     */
    @Override
    public final Object parse(String data) throws ParseException2 {
        return parseError(data);
    }

    private Context context;

    public ErrorParser(Context context) {
        this.context = context;
    }

    /**
     * Parse an xml response into an object.
     *
     * @param xml The xml response in String format
     * @return Pojo <code>ErrorTag</code>
     * @throws ParseException2 if the xml cannot be read
     */
    public static ErrorTag parseError(String xml) throws ParseException2 {
        // Persister reads strictly by default, so XML that does not match the ErrorTag mapping
        // fails. Both catch branches wrap the failure in ParseException2 in the same way.
        Serializer serializer = new Persister();
        ErrorTag result;
        try {
            result = serializer.read(ErrorTag.class, xml);
        } catch (IOException ioe) {
            throw new ParseException2(ioe);
        } catch (Exception e) {
            throw new ParseException2(e);
        }
        return result;
    }
}
