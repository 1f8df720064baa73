/*
 * Maps an XML P2PDataChange element onto an optional entity name and freshness flag, and always
 * reports its data as valid.
 */
package com.banking.model.datacontainer.p2p;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Data container representing P2P Data change.
 * 
 * {@code P2PDataChangeContainer} object is the representation of P2P data change status.
 * 
 */
@Root(name = "P2PDataChange", strict = false)
public class P2PDataChangeContainer extends P2PCommonObj {
    /**
     * Stays null when the element is absent.
     */
    @Element(name = "entityName", required = false)
    private P2PEntityEnum entityName;
    /**
     * Being a primitive, this stays false when the element is absent from the XML.
     */
    @Element(name = "entityFresh", required = false)
    private boolean entityFresh;

    @Override
    public boolean hasValidData() {
        return true;
    }

    public P2PEntityEnum getEntityName() {
        return entityName;
    }

    public boolean isEntityFresh() {
        return entityFresh;
    }

    @Override
    public String toString() {
        // The parent's text comes first, directly followed by this class's bracketed fields.
        return super.toString() + "P2PDataChangeContainer [entityName=" + entityName + ", entityFresh=" + entityFresh + "]";
    }
}
