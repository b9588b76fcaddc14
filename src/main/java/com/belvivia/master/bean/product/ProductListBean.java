/*
 * A Serializable named group of ProductBean items.
 */
package com.belvivia.master.bean.product;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One product category: its name and its products.
 */
public class ProductListBean implements Serializable {
    private String name;
    /**
     * Null until a list is set; the getter returns this same list, so a caller's edits change the
     * group.
     */
    private ArrayList<ProductBean> products;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public ArrayList<ProductBean> getProducts() {
        return products;
    }

    public void setProducts(ArrayList<ProductBean> products) {
        this.products = products;
    }
}
