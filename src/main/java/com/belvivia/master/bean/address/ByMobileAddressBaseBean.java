/*
 * Extends BaseBean with mydata, a list of AddressBean entries.
 */
package com.belvivia.master.bean.address;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class ByMobileAddressBaseBean extends BaseBean {

    /**
     * The field is public, so it can be read or replaced without the accessors; it stays null
     * until assigned.
     */
    public ArrayList<AddressBean> mydata;

    public ArrayList<AddressBean> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<AddressBean> mydata) {
        this.mydata = mydata;
    }
}
