/*
 * A plain holder with no XML annotations, filled through its setters rather than parsed: a
 * retrieval status code, an error message and a position.
 */
package com.banking.model.datacontainer;

/**
 * Outcome of a location retrieval (LocationService), read back by LocationFragment. AppState keeps
 * it across reset().
 */
public class LocationStatusDataContainer extends BaseDataContainer {

    /**
     * Null until a setter stores a message.
     */
    private String locationErrorMessage;

    /**
     * Starts at 0 until set; the codes it holds are defined by the code that sets it.
     */
    private int locationRetrivalStatus;

    /**
     * Both coordinates start at 0.0, so an unset position reads as 0,0 and only the status tells
     * it apart from a real one.
     */
    private double latitude;

    private double longitude;

    public String getLocationErrorMessage() {
        return locationErrorMessage;
    }

    public void setLocationErrorMessage(String locationErrorMessage) {
        this.locationErrorMessage = locationErrorMessage;
    }

    public int getLocationRetrivalStatus() {
        return locationRetrivalStatus;
    }

    public void setLocationRetrivalStatus(int locationRetrivalStatus) {
        this.locationRetrivalStatus = locationRetrivalStatus;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
