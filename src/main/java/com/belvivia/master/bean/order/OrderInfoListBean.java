/*
 * Bundles the parts of one order: customAddress, customCar, the detailList of lines and the order
 * record itself. Each is a public field with a plain getter and setter, so callers may use either
 * the field or the accessor.
 */
package com.belvivia.master.bean.order;

import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.bean.car.CarBean;

import java.util.ArrayList;

/**
 * The class does not extend BaseBean, and it is the payload held in OrderInfoBaseBean.mydata.
 */
public class OrderInfoListBean {

        public AddressBean customAddress;
        /**
         * detailList stays null until set, and its getter comes last in the class, after the other
         * accessors.
         */
        public ArrayList<DetailListBean> detailList;
        public CarBean customCar;
        public OrderInfoBean order;

    public AddressBean getCustomAddress() {
        return customAddress;
    }

    public void setCustomAddress(AddressBean customAddress) {
        this.customAddress = customAddress;
    }

    public void setDetailList(ArrayList<DetailListBean> detailList) {
        this.detailList = detailList;
    }

    public CarBean getCustomCar() {
        return customCar;
    }

    public void setCustomCar(CarBean customCar) {
        this.customCar = customCar;
    }

    public OrderInfoBean getOrder() {
        return order;
    }

    public void setOrder(OrderInfoBean order) {
        this.order = order;
    }

    public ArrayList<DetailListBean> getDetailList() {
        return detailList;
    }
}
