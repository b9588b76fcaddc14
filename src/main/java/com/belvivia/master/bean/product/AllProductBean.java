/*
 * Serializable wrapper around productlist, a public list of ProductListBean entries with plain
 * accessors.
 */
package com.belvivia.master.bean.product;

import java.io.Serializable;
import java.util.ArrayList;

public class AllProductBean implements Serializable{
        /**
         * The list stays null until set, and serializing this bean also needs each ProductListBean
         * in it to be serializable.
         */
        public ArrayList<ProductListBean> productlist;

    public ArrayList<ProductListBean> getProductlist() {
        return productlist;
    }

    public void setProductlist(ArrayList<ProductListBean> productlist) {
        this.productlist = productlist;
    }
}
