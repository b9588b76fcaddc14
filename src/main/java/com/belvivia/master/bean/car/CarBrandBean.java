/*
 * Groups CategoryBean entries under one string key, alpha, and both values start as null.
 */
package com.belvivia.master.bean.car;

import com.belvivia.master.bean.base.BaseBean;

import java.io.Serializable;
import java.util.ArrayList;

public class CarBrandBean extends BaseBean implements Serializable{

	private  String alpha=null;
	/**
	 * carlist has no default, so getCarlist returns null rather than an empty list until
	 * setCarlist runs.
	 */
	private ArrayList<CategoryBean> carlist;

	public  String getAlpha() {
		return alpha;
	}

	public  void setAlpha(String alpha) {
		this.alpha = alpha;
	}

	public ArrayList<CategoryBean> getCarlist() {
		return carlist;
	}

	public void setCarlist(ArrayList<CategoryBean> carlist) {
		this.carlist = carlist;
	}
}
