/*
 * Serializable grouping of CarBean entries, typelist, under a manufacturer name and id. Each field
 * is public and also has a plain getter and setter.
 */
package com.belvivia.master.bean.car;

import java.io.Serializable;
import java.util.ArrayList;

public class CarSeriesBean implements Serializable{
        public String manufacturerName;
        /**
         * Serializing this bean also serializes every CarBean in typelist, which works because
         * CarBean is itself Serializable.
         */
        public ArrayList<CarBean> typelist;
        public String manufacturerId;

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public ArrayList<CarBean> getTypelist() {
        return typelist;
    }

    public void setTypelist(ArrayList<CarBean> typelist) {
        this.typelist = typelist;
    }

    public String getManufacturerId() {
        return manufacturerId;
    }

    public void setManufacturerId(String manufacturerId) {
        this.manufacturerId = manufacturerId;
    }
}
