/*
 * A Serializable value object for one address, so it can travel between screens as an Intent
 * extra.
 */
package com.belvivia.master.bean.address;

import java.io.Serializable;

/**
 * One saved contact address of the account; all values are strings as the server sends them.
 */
public class AddressBean implements Serializable {
    /**
     * The server's id for this address, as text.
     */
    private String id;
    private String customName;
    private String mobile;
    private String address;
    /**
     * Only addressPoi, latitude and longitude have setters; the other fields are read-only here.
     */
    private String addressPoi;
    private String latitude;
    private String longitude;

    public String getId() {
        return id;
    }

    public String getCustomName() {
        return customName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressPoi() {
        return addressPoi;
    }

    public void setAddressPoi(String addressPoi) {
        this.addressPoi = addressPoi;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
