package com.banking.utils;

import com.banking.model.datacontainer.BusinessDate.BusinessDate;
import com.banking.model.datacontainer.BusinessDateDataContainer;
import com.banking.model.datacontainer.FIDataContainer;
import com.banking.session2.AppState;
import com.ifs.banking.fiid1140.R;

import java.util.Date;
import java.util.TreeMap;

public final class BusinessDateUtils {

  /**
   * Returns the string resource id of the appropriate error message which is
   * used for displaying the message to the user.
   *
   * @return the string ID of the appropriate error message.
   */
  public static int getDateErrorMessageId(Date selectedDate) {
    // Date_Error comes back for a business date, for any date inside the range that is not one,
    // and when no map is loaded.
    int retval = R.string.Date_Error;

    TreeMap<Long, BusinessDate> map = getBusinessDateMap();
    if (map != null) {
      // Keys are exact millisecond timestamps, so a date with a different time of day than the
      // stored key does not match.
      if (map.containsKey(selectedDate.getTime())) {
        return retval;
      }

      long startDate = map.firstKey();
      long endDate = map.lastKey();

      long timeInMillis = selectedDate.getTime();

      // Only dates past the last key or before the first key get the range-specific messages.
      if (timeInMillis > endDate) {
        retval = R.string.exceed_date_error;
      } else if (timeInMillis < startDate) {
        retval = R.string.previous_date_error;
      }
    }
    return retval;
  }

  /**
   * Returns whether or not the provided date is a business date.
   *
   * @return true/false
   */
  public static boolean isBusinessDate(Date businessDate) {
    long timeInMillis = businessDate.getTime();
    TreeMap<Long, BusinessDate> map = getBusinessDateMap();
    if (map != null) {
      return map.containsKey(timeInMillis);
    } else {
      return false;
    }
  }

  @SuppressWarnings("unchecked")
  public static TreeMap<Long, BusinessDate> getBusinessDateMap() {
    // Returns null both when the container is absent and when its list is empty. Callers check for
    // null only, never emptiness.
    BusinessDateDataContainer dataContainer = (BusinessDateDataContainer) AppState
        .getInstance().getDataContainer(
            BusinessDateDataContainer.class.getName());
    TreeMap<Long, BusinessDate> map = null;
    if (dataContainer != null && !dataContainer
        .getBusinessDateList().isEmpty()) {
      // The cast requires the container's list to be a TreeMap; firstKey and lastKey rely on its
      // sorted order.
      map = (TreeMap<Long, BusinessDate>) dataContainer.getBusinessDateList();
    }
    return map;
  }

  /**
   * Returns whether the bill pay model configured for the institution is
   * model two.
   *
   * @return true if the FIDataContainer reports bill pay model two
   */
  public static boolean isBillPayModelTwo() {
    FIDataContainer fiDataContainer = (FIDataContainer) AppState
        .getInstance().getDataContainer(
            FIDataContainer.class.getName());

    // With no FI container loaded, the answer is false.
    if (fiDataContainer != null) {
      return fiDataContainer.getBillPayModel() == 2;
    } else {
      return false;
    }
  }

  public static int getBillPayModel() {
    FIDataContainer fiDataContainer = (FIDataContainer) AppState
        .getInstance().getDataContainer(
            FIDataContainer.class.getName());
    // Used only when no FI container is loaded.
    int billPayModel = 1; // default to model one.
    if (fiDataContainer != null) {
      billPayModel = fiDataContainer.getBillPayModel();
    }
    return billPayModel;
  }
}
