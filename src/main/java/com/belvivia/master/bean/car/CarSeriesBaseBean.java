/*
 * Extends BaseBean with mydata, a list of CarSeriesBean entries.
 */
package com.belvivia.master.bean.car;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class CarSeriesBaseBean extends BaseBean{
       /**
        * The field is public, so it can be set without the setter; it stays null until assigned.
        */
       public ArrayList<CarSeriesBean> mydata;

    public ArrayList<CarSeriesBean> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<CarSeriesBean> mydata) {
        this.mydata = mydata;
    }
}
