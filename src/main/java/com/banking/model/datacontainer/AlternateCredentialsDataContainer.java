package com.banking.model.datacontainer;

import com.banking.model.datacontainer.account.AlternateCredential;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * <code>AlternateCredentialsDataContainer</code> holds the alternate credentials of the user as
 * returned when one is added (1058).
 */
@Root(name = "AlternateCredentials", strict = false)
public class AlternateCredentialsDataContainer extends BaseDataContainer {

    @ElementList(entry = "alternateCredential", inline = true, required = false)
    private List<AlternateCredential> mList = new ArrayList<AlternateCredential>();

    public List<AlternateCredential> getList() {
        return mList;
    }
}
