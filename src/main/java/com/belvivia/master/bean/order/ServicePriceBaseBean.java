/*
 * Extends BaseBean with one string payload, mydata.
 */
package com.belvivia.master.bean.order;

import com.belvivia.master.bean.base.BaseBean;

public class ServicePriceBaseBean extends BaseBean{
	
	/**
	 * The field starts as an empty string, so getMydata returns "" rather than null until it is
	 * set.
	 */
	private String mydata = "";

	public String getMydata() {
		return mydata;
	}

	public void setMydata(String mydata) {
		this.mydata = mydata;
	}
}
