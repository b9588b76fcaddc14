/*
 * Extends BaseBean with a private list of OrderInfoBean records, which is reachable only through
 * the accessors.
 */
package com.belvivia.master.bean.order;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class OrderListBaseBean extends BaseBean{
	
	/**
	 * Pins the serialization version instead of letting Java compute one from the class shape.
	 */
	private static final long serialVersionUID = 1L;

	private ArrayList<OrderInfoBean> mydata;

	public ArrayList<OrderInfoBean> getMydata() {
		return mydata;
	}

	public void setMydata(ArrayList<OrderInfoBean> mydata) {
		this.mydata = mydata;
	}
}
