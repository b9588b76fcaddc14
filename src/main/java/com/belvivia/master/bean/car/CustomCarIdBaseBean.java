/*
 * Extends BaseBean with a single CarBean in mydata rather than a list, and that value stays null
 * until set.
 */
package com.belvivia.master.bean.car;

import com.belvivia.master.bean.base.BaseBean;

public class CustomCarIdBaseBean extends BaseBean{

        private CarBean mydata;

    public CarBean getMydata() {
        return mydata;
    }

    public void setMydata(CarBean mydata) {
        this.mydata = mydata;
    }
}
