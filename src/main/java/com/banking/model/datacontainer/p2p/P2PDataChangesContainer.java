package com.banking.model.datacontainer.p2p;

import com.banking.model.datacontainer.BaseDataContainer;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

/**
 * Reply of the data changes request: one P2PDataChange entry per entity, telling whether the
 * server's copy of that entity is fresh.
 */
@Root(name = "Success", strict = false)
public class P2PDataChangesContainer extends BaseDataContainer {
    @ElementList(inline = true, required = false, name = "P2PDataChange")
    @Path("ResponseCollection")
    private List<P2PDataChangeContainer> mDataChanges = new ArrayList<P2PDataChangeContainer>();

    public List<P2PDataChangeContainer> getDataChanges() {
        return mDataChanges;
    }

    @Override
    public String toString() {
        return "P2PDataChangesContainer [dataChanges=" + mDataChanges + "]";
    }
}
