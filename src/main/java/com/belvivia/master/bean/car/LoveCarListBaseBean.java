/*
 * Extends BaseBean with mydata, a public list of CarBean records that stays null until set.
 */
package com.belvivia.master.bean.car;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class LoveCarListBaseBean extends BaseBean{
        public ArrayList<CarBean> mydata;

    public ArrayList<CarBean> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<CarBean> mydata) {
        this.mydata = mydata;
    }
}
