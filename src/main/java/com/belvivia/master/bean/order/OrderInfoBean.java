/*
 * A Serializable order record that can be passed between screens as an extra. It holds fifteen
 * string fields, each with its own getter and setter. Nothing here converts or checks a value, so
 * callers parse text into numbers or times when they need them.
 */
package com.belvivia.master.bean.order;

import java.io.Serializable;

/**
 * One order as the list and the detail show it. status, payType, servicePay, shouldPay and the
 * epoch-millisecond times are numbers sent as strings.
 */
public class OrderInfoBean implements Serializable {
    private String id;
    private String orderSeq;
    private String status;
    /**
     * A millisecond count is far larger than 2147483647, so parse createTime and reserveTime with
     * Long.parseLong, not Integer.parseInt.
     */
    private String createTime;
    private String reserveTime;
    private String carNo;
    private String carName;
    private String categoryLogo;
    private String dlcardUrl;
    /**
     * servicePay and shouldPay are separate amounts; nothing here derives one from the other.
     */
    private String servicePay;
    private String payType;
    private String shouldPay;
    private String invoiceTitle;
    /**
     * invoiceTitle and mailingAddress match the CommitOrderBean fields of the same names.
     */
    private String mailingAddress;
    private String remark;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderSeq() {
        return orderSeq;
    }

    public void setOrderSeq(String orderSeq) {
        this.orderSeq = orderSeq;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getReserveTime() {
        return reserveTime;
    }

    public void setReserveTime(String reserveTime) {
        this.reserveTime = reserveTime;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarName() {
        return carName;
    }

    public void setCarName(String carName) {
        this.carName = carName;
    }

    public String getCategoryLogo() {
        return categoryLogo;
    }

    public void setCategoryLogo(String categoryLogo) {
        this.categoryLogo = categoryLogo;
    }

    public String getDlcardUrl() {
        return dlcardUrl;
    }

    public void setDlcardUrl(String dlcardUrl) {
        this.dlcardUrl = dlcardUrl;
    }

    public String getServicePay() {
        return servicePay;
    }

    public void setServicePay(String servicePay) {
        this.servicePay = servicePay;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getShouldPay() {
        return shouldPay;
    }

    public void setShouldPay(String shouldPay) {
        this.shouldPay = shouldPay;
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

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
