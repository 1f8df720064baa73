/*
 * Holds a parsed list of locations plus a start latitude and longitude, kept as the strings given
 * in the XML.
 */
package com.banking.model.datacontainer;

import com.banking.model.datacontainer.location.Locations;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Locations", strict = false)
public class LocationDataContainer extends BaseDataContainer {

    /**
     * No default list is assigned, so getList can return null unless the response has entries or
     * the setter has been called.
     */
    @ElementList(inline = true, required = false)
    private List<Locations> mLocations;

    @Element(name = "startLatitude", required = false)
    private String mStartLatitude;

    @Element(name = "startLongitude", required = false)
    private String mStartLongitude;

    /**
     * Replaces the whole list; the caller's list is kept, not copied.
     */
    public final void setListLocationList(final List<Locations> list) {
        mLocations = list;
    }

    public final List<Locations> getList() {
        return mLocations;
    }

    public final String getStartLatitude() {
        return mStartLatitude;
    }

    public final String getStartLongitude() {
        return mStartLongitude;
    }

}
