/*
 * Extends BaseBean with mydata, a private list of CarBrandBean groups.
 */
package com.belvivia.master.bean.car;

import com.belvivia.master.bean.base.BaseBean;

import java.util.ArrayList;

public class CarBrandBaseBean extends BaseBean{

	/**
	 * A fixed serialVersionUID pins the serialized form's version instead of letting Java compute
	 * one from the class shape.
	 */
	private static final long serialVersionUID = 1L;
	
	private ArrayList<CarBrandBean> mydata;

	public ArrayList<CarBrandBean> getMydata() {
		return mydata;
	}

	public void setMydata(ArrayList<CarBrandBean> mydata) {
		this.mydata = mydata;
	}

}
