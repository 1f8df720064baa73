package com.banking.model.datacontainer;

import com.banking.model.datacontainer.common.BillDataEntity;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Reply of the bill pay data change request (1042): whether the service's copy of each entity
 * (Account, Payment, ...) is up to date.
 */
@Root(name = "Success", strict = false)
public class BillsDataChangeContainer extends BaseDataContainer {

    /**
     * Stays empty when the reply lists no entities, so getBillEntities never returns null.
     */
    @ElementList(name = "DataChanges", entry = "DataChange", required = false)
    private List<BillDataEntity> mBillEntities = new ArrayList<BillDataEntity>();

    public List<BillDataEntity> getBillEntities() {
        return mBillEntities;
    }
}
