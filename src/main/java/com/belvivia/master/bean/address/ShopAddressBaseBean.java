/*
 * Extends BaseBean with mydata, a list of ShopAddressBean entries.
 */
package com.belvivia.master.bean.address;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class ShopAddressBaseBean extends BaseBean {

    /**
     * The field is public, so it can be read or replaced without the accessors; it stays null
     * until assigned.
     */
    public ArrayList<ShopAddressBean> mydata;

    public ArrayList<ShopAddressBean> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<ShopAddressBean> mydata) {
        this.mydata = mydata;
    }
}
