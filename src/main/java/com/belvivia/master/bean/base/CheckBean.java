/*
 * Extends BaseBean with one untyped payload, mydata, which callers must cast before use.
 */
package com.belvivia.master.bean.base;

public class CheckBean extends BaseBean{
    private Object mydata;

    public Object getMydata() {
        return mydata;
    }

    public void setMydata(Object mydata) {
        this.mydata = mydata;
    }
}
