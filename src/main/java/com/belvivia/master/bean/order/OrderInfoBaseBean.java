/*
 * Extends BaseBean with a single OrderInfoListBean in mydata, which bundles one order's address,
 * car, detail lines and order record.
 */
package com.belvivia.master.bean.order;

import com.belvivia.master.bean.base.BaseBean;

public class OrderInfoBaseBean extends BaseBean{

       public OrderInfoListBean mydata;

    public OrderInfoListBean getMydata() {
        return mydata;
    }

    public void setMydata(OrderInfoListBean mydata) {
        this.mydata = mydata;
    }
}
