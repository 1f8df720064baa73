package com.banking.model.datacontainer.p2p;

import com.banking.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Data container representing P2P contacts. P2P contacts data container is the representation of all user contacts in the system.
 * This contacts container is used for display of recent or all contacts.
 * 
 */
@Root(name = "Success", strict = false)
public class P2PContactsDataContainer extends BaseDataContainer {
    /**
     * Filled by SimpleXML from P2PContact elements inside ResponseCollection. It is read only by
     * build, which copies the contacts into the map.
     */
    @ElementList(inline = true, required = false, name = "P2PContact")
    @Path("ResponseCollection")
    private List<P2PContactDataContainer>                    mContacts    = new ArrayList<P2PContactDataContainer>();

    private Map<String /* contact ID */, P2PContactDataContainer> mContactsMap = new HashMap<String, P2PContactDataContainer>();

    /**
     * Gets the value of the contact property.
     * 
     * @return An unmodifiable collection of P2P contact data container.
     */
    public Collection<P2PContactDataContainer> getContacts() {
        // A read-only view of the map values, so later additions show through. Iteration order is
        // not the XML order.
        return Collections.unmodifiableCollection(mContactsMap.values());
    }

    /**
     * Adds a P2P contact to the collection.
     * 
     * @param contact    the contact to add.
     */
    public void addContact(P2PContactDataContainer contact) {
        // Keyed by id, so a contact with an id already present replaces the earlier one. Contacts
        // added here are not put in mContacts.
        if (null != contact) {
            mContactsMap.put(contact.getId(), contact);
        }
    }

    /**
     * Always valid, even with no contacts.
     */
    public boolean hasValidData() {
        return true;
    }

    /**
     * Gets the total number of contacts stored in this contact data container.
     * 
     * @return Total number of contacts.
     */
    public int size() {
        return mContactsMap.size();
    }

    /**
     * Gets the corresponding {@link com.banking.model.datacontainer.p2p.P2PContactDataContainer} for the id provided.
     * 
     * @param id    id of the contact.
     * @return {@link com.banking.model.datacontainer.p2p.P2PContactDataContainer} if exists; otherwise {@code null}.
     */
    public P2PContactDataContainer getContact(String id) {
        return mContactsMap.get(id);
    }

    @Override
    public String toString() {
        StringBuilder data = new StringBuilder("P2PContactsDataContainer [");
        data.append("contacts=");
        data.append(mContactsMap);
        data.append("]");

        return data.toString();
    }

    /**
     * Internal method that gets invoked immediately after SimpleXML assigns values to all of the properties defined above using appropriate
     * tags in the raw XML.
     */
    @Commit
    private void build() {
        // For duplicate ids, the contact that comes last in XML order is kept.
        mContactsMap.clear();
        for (P2PContactDataContainer contact : mContacts) {
            mContactsMap.put(contact.getId(), contact);
        }
    }
}
