/*
 * Wraps one TimeBean as mydata on top of BaseBean, with a getter and setter for it.
 */
package com.belvivia.master.bean.time;

import com.belvivia.master.bean.base.BaseBean;

public class TimeBaseBean extends BaseBean {
    public TimeBean mydata;

    public TimeBean getMydata() {
        return mydata;
    }

    public void setMydata(TimeBean mydata) {
        this.mydata = mydata;
    }
}
