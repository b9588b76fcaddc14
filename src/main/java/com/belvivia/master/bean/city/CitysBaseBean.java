/*
 * Extends BaseBean with mydata, a public list of CityBean entries, and also declares itself
 * Serializable.
 */
package com.belvivia.master.bean.city;

import com.belvivia.master.bean.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CitysBaseBean extends BaseBean implements Serializable{

    /**
     * The list stays null until assigned.
     */
    public ArrayList<CityBean> mydata;

    public ArrayList<CityBean> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<CityBean> mydata) {
        this.mydata = mydata;
    }
}
