package com.belvivia.master.bean.car;

import java.io.Serializable;

/**
 * One car brand of /car/getCategory's carlist. firtsLetter is spelled as the server sends it.
 */
public class CategoryBean implements Serializable {

	private String categoryId;
	public String categoryName;
	private String categoryLogo;
	private String firtsLetter;

	public String getCategoryId() {
		return categoryId;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public String getCategoryLogo() {
		return categoryLogo;
	}

	public String getFirtsLetter() {
		return firtsLetter;
	}
}
