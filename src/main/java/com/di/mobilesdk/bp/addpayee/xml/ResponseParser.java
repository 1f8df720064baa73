package com.di.mobilesdk.bp.addpayee.xml;

import android.content.Context;

import com.di.mobilesdk.bp.addpayee.dataobjs.ResponseTag;
import com.di.mobilesdk.bp.addpayee.exceptions.ParseException2;
import com.di.mobilesdk.bp.addpayee.parser.Parser;

import java.io.IOException;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public final class ResponseParser implements Parser {
	private Context context;

    /**
     * This is the only way to reach parseResponse, which is private. The ResponseTag comes back
     * typed as Object.
     */
    @Override
    public final Object parse(String data) throws ParseException2 {
        return parseResponse(data);
    }

    public ResponseParser(Context context) {
        this.context = context;
    }

    /**
     * Parse an xml response into an object.
     *
     * @param xml The xml response in String format
     * @return Pojo <code>ResponseTag</code>
     * @throws ParseException2 if the xml cannot be read
     */
    private static ResponseTag parseResponse(String xml) throws ParseException2 {
        // Every exception from the read, whether IO or mapping, is rethrown as ParseException2
        // with the original exception as its cause.
        Serializer serializer = new Persister();
        ResponseTag result;
        try {
        	result = serializer.read(ResponseTag.class, xml);
        } catch (IOException ioe) {
            throw new ParseException2(ioe);
        } catch (Exception e) {
            throw new ParseException2(e);
        }
        return result;
    }

}
