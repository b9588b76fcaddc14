/*
 * Extends BaseBean with mydata, a list of AllProductBean groups.
 */
package com.belvivia.master.bean.product;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class AllProductBaseBean extends BaseBean{
        /**
         * The field is public, so it can be set without the setter; it stays null until assigned.
         */
        public ArrayList<AllProductBean> mydata;

    public ArrayList<AllProductBean> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<AllProductBean> mydata) {
        this.mydata = mydata;
    }
}
