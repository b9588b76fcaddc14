/*
 * Generic bean that adds to BaseBean one private list, mydata, whose element type T is fixed by
 * each use of the class.
 */
package com.belvivia.master.bean.ad;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class AdBaseBean<T>extends BaseBean{
       private ArrayList<T>mydata;

    public ArrayList<T> getMydata() {
        return mydata;
    }

    public void setMydata(ArrayList<T> mydata) {
        this.mydata = mydata;
    }
}
