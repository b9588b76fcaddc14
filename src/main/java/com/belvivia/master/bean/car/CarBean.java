/*
 * Serializable holder of one car record, made of string fields plus an int textType. Each field is
 * exposed through a getter and setter pair that stores or returns the value as is, with no checks
 * or conversions.
 */
package com.belvivia.master.bean.car;

import java.io.Serializable;

public class CarBean implements Serializable{
	
	
    /**
     * Every string field starts as null, so a getter returns null for any value never set, and
     * callers must check before using it.
     */
    protected String typeId=null;
    protected String carId=null;
	protected String categoryLogo=null;
	/**
	 * searchKey, like dlcardUrl and filePath below, is public, so code can read or write it
	 * directly as well as through its accessors.
	 */
	public String searchKey=null;
	protected String categoryName=null;

	protected String manufacturerName=null;
	protected String name=null;
	protected String carName=null;
	protected String yearType=null;
	protected String displayment=null;
	protected String carNo=null;

    public String dlcardUrl=null;
    public String filePath=null;
    protected String carFrame=null;
    /**
     * buyYear and driveDistance are held as text, so any numeric use needs parsing by the caller,
     * which can fail on a value that is not a number.
     */
    protected String buyYear=null;
    protected String driveDistance=null;
    
    /**
     * id and customCar_id are separate fields, and setting one leaves the other unchanged.
     */
    protected String id=null;
	protected String customCar_id=null;
	/**
	 * textType starts at -1, not Java's int default of 0, so a bean whose setTextType was never
	 * called reports -1.
	 */
	protected int textType = -1;


	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public int getTextType() {
		return textType;
	}

	public void setTextType(int textType) {
		this.textType = textType;
	}

	public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCategoryLogo() {
		return categoryLogo;
	}

	public void setCategoryLogo(String categoryLogo) {
		this.categoryLogo = categoryLogo;
	}

	public String getSearchKey() {
		return searchKey;
	}

	public void setSearchKey(String searchKey) {
		this.searchKey = searchKey;
	}

	public String getCategoryName() {
		return categoryName;
	}

	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}

	public String getManufacturerName() {
		return manufacturerName;
	}

	public void setManufacturerName(String manufacturerName) {
		this.manufacturerName = manufacturerName;
	}
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
	public String getCarName() {
		return carName;
	}

	public void setCarName(String carName) {
		this.carName = carName;
	}

	public String getYearType() {
		return yearType;
	}

	public void setYearType(String yearType) {
		this.yearType = yearType;
	}

	public String getDisplayment() {
		return displayment;
	}

	public void setDisplayment(String displayment) {
		this.displayment = displayment;
	}

	public String getCarNo() {
		return carNo;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public String getDlcardUrl() {
		return dlcardUrl;
	}

	public void setDlcardUrl(String dlcardUrl) {
		this.dlcardUrl = dlcardUrl;
	}

	public String getCarFrame() {
        return carFrame;
    }

    public void setCarFrame(String carFrame) {
        this.carFrame = carFrame;
    }

    public String getBuyYear() {
        return buyYear;
    }

    public void setBuyYear(String buyYear) {
        this.buyYear = buyYear;
    }

    public String getDriveDistance() {
        return driveDistance;
    }

    public void setDriveDistance(String driveDistance) {
        this.driveDistance = driveDistance;
    }

    public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCustomCar_id() {
		return customCar_id;
	}

	public void setCustomCar_id(String customCar_id) {
		this.customCar_id = customCar_id;
	}


}
