package com.banking.model.datacontainer;

import com.banking.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.session2.AppState;

import java.util.ArrayList;
import java.util.Map;
import java.util.TreeMap;

import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.core.Commit;

/**
 * Maps business dates by timestamp. The bill pay model of the FIDataContainer held in AppState
 * decides which date is used as the key.
 */
@Root(name = "Success", strict = false)
public class BusinessDateDataContainer extends BaseDataContainer {

    /**
     * Holds the List of business dates retrieved from service.
     */
    @ElementList(name = "BusinessDates", required = false)
    private ArrayList<BusinessDate> mBusinessDates = new ArrayList<BusinessDate>();

    /**
     * Holds the Map of business dates retrieved from service. Sorted based on the milliseconds as though it's a
     * key.
     */
    private Map<Long, BusinessDate> mBusinessDateMap = new TreeMap<Long, BusinessDate>();

    /**
     * FIDataContainer {@link BaseDataContainer} object to hold data from fi configure service.
     */
    private FIDataContainer mFiDataContainer = (FIDataContainer) AppState.getInstance().getDataContainer(
            FIDataContainer.class.getName());

    /**
     * Retrieves the map of busness dates.
     * 
     * @return map of business dates.
     */
    public Map<Long, BusinessDate> getBusinessDateList() {
        // The map is a TreeMap, so it iterates in ascending time order. It is empty when no dates
        // were parsed.
        return mBusinessDateMap;
    }

    /**
     * called on compleion on parsing the bean by simple framework.
     */
    @Commit
    private void build() {
        // Simple calls this after filling mBusinessDates, so the map is empty until parsing
        // completes.
        for (BusinessDate element : mBusinessDates) {
            addBusinessDate(element);
        }
    }

    /**
     * Based on the billpay model value this API will get the exact date value depending on send on and due date model
     * and stores it in map keyed by its milliseconds.
     * 
     * @param date
     *            BusinessDate object contains all the date values of a business date.
     */
    private void addBusinessDate(final BusinessDate date) {
        // getBillPayModel only returns SEND_ON_MODEL or DUE_DATE_MODEL, so the default branch is
        // never taken.
        switch (mFiDataContainer.getBillPayModel()) {
            case FIDataContainer.SEND_ON_MODEL:
                // Two dates with the same timestamp keep only the one added last.
                if (date.getPaymentDate() != null) {
                    mBusinessDateMap.put(date.getPaymentDate().getTime(), date);
                }
                break;
            case FIDataContainer.DUE_DATE_MODEL:
                if (date.getExpectedDeliveryDate() != null) {
                    mBusinessDateMap.put(date.getExpectedDeliveryDate().getTime(), date);
                }
                break;
            default:
                break;
        }
    }

}
