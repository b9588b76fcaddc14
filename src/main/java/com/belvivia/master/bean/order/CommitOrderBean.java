/*
 * A mutable form for a new order, filled field by field through its setters before it is
 * submitted. Every value is a string, including ids, times and the pay type, and products is a
 * string array. Unlike the reply beans it does not implement Serializable, so it cannot be put
 * into an Intent extra as it stands.
 */
package com.belvivia.master.bean.order;

/**
 * The form of a new order. products holds "typeId_id" at index typeId - 1 (product1..product4).
 */
public class CommitOrderBean {
    private String city;
    private String mobile;
    private String carId;
    /**
     * Kept separate from carId, in the same way that CarBean holds both a car id and a custom car
     * id.
     */
    private String customCar_id;
    private String addressId;
    private String servicePay;
    private String invoiceTitle;
    private String mailingAddress;
    /**
     * The visit moment is split into three strings (day, time and second), each set on its own.
     */
    private String day;
    private String time;
    private String second;
    private String remark;
    private String payType;
    // type, orderType and source are sent but never set.
    private String type;
    private String orderType;
    private String source;

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getCarId() {
        return carId;
    }

    public void setCarId(String carId) {
        this.carId = carId;
    }

    public String getCustomCar_id() {
        return customCar_id;
    }

    public void setCustomCar_id(String customCar_id) {
        this.customCar_id = customCar_id;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getServicePay() {
        return servicePay;
    }

    public void setServicePay(String servicePay) {
        this.servicePay = servicePay;
    }

    public String getInvoiceTitle() {
        return invoiceTitle;
    }

    public void setInvoiceTitle(String invoiceTitle) {
        this.invoiceTitle = invoiceTitle;
    }

    public String getMailingAddress() {
        return mailingAddress;
    }

    public void setMailingAddress(String mailingAddress) {
        this.mailingAddress = mailingAddress;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getSecond() {
        return second;
    }

    public void setSecond(String second) {
        this.second = second;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getType() {
        return type;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getSource() {
        return source;
    }

    /**
     * An ordinary field even though it is declared after the accessors; it is null until
     * setProducts is called.
     */
    private String[] products;

    public String[] getProducts() {
        return products;
    }

    /**
     * The array reference is stored as given, so later changes the caller makes to the array show
     * up here.
     */
    public void setProducts(String[] products) {
        this.products = products;
    }
}
