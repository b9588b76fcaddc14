/*
 * A Serializable line of an order detail: a product name and its price, both settable strings.
 */
package com.belvivia.master.bean.order;

import java.io.Serializable;

/**
 * One product line of an order.
 */
public class DetailListBean implements Serializable {
    private String productName;
    /**
     * Kept as the text the server sent; it is not parsed here.
     */
    private String realPrice;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getRealPrice() {
        return realPrice;
    }

    public void setRealPrice(String realPrice) {
        this.realPrice = realPrice;
    }
}
