package com.banking.model.datacontainer;

import com.banking.model.datacontainer.common.BaseAlertClass;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Notifications", strict = false)
public class NotificationsDataContainer extends BaseDataContainer {

    /**
     * Holds the list of notifications retrieved through service.
     */
    @ElementList(inline = true, required = false)
    private ArrayList<BaseAlertClass> mNotificationList = new ArrayList<BaseAlertClass>();

    /**
     * Hands out the container's own list, so a caller's changes to it reach the container.
     */
    public final List<BaseAlertClass> getList() {
        return mNotificationList;
    }
}
