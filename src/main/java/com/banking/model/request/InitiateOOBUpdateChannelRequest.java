/*
 * Reuses the parent's URL, method type, MFA headers and InitOOBDataParser. Only the posted bean
 * changes, to an InitOOBwithNewDestInfoObj, which the caller must place in mBaseInfoObj.
 */
package com.banking.model.request;

import com.banking.model.request.beans.InitOOBwithNewDestInfoObj;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;

import javax.xml.stream.XMLStreamException;

import org.simpleframework.xml.convert.ConvertException;
import org.simpleframework.xml.core.PersistenceException;
import org.simpleframework.xml.stream.NodeException;
import org.xmlpull.v1.XmlPullParserException;

public class InitiateOOBUpdateChannelRequest extends InitiateOOBRequest {

    @Override
    public String getPostXmlData() throws IOException, IllegalAccessException,
            InstantiationException, NoSuchMethodException, InvocationTargetException,
            XMLStreamException, ConvertException, PersistenceException,
            NodeException, XmlPullParserException {
        // Throws ClassCastException unless mBaseInfoObj is an InitOOBwithNewDestInfoObj.
        InitOOBwithNewDestInfoObj obj = (InitOOBwithNewDestInfoObj) this.mBaseInfoObj;
        String data = serialize(obj);
        return data;
    }

}
