/*
 * Submits an order by copying each field of a CommitOrderBean into POST body parameters, with the
 * reply handed to MyHandler wrapped around the caller's handler. The bean passed in is also kept
 * in a public static field, so other code can read the last submitted order after the call.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.bean.order.CommitOrderBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 提交订单
 */
public class GetCommitOrderControl extends BaseControl {


    private static String URL = "/order/saveAppOrder";

    /**
     * Holds the most recent bean given to commitOrder; each call overwrites it, and it stays null
     * until the first call.
     */
    public static CommitOrderBean commitOrderBean;

    public static void commitOrder(Activity activity, CommitOrderBean commitOrderBean, Handler handlerControl) {
        RequestParams params = new RequestParams();
        GetCommitOrderControl.commitOrderBean = commitOrderBean;
        // Appending an empty string turns the city, carId and addressId values into text for the
        // body.
        params.addBodyParameter("city", commitOrderBean.getCity() + "");
        params.addBodyParameter("mobile", commitOrderBean.getMobile());
        params.addBodyParameter("carId", commitOrderBean.getCarId() + "");
        params.addBodyParameter("servicePay", commitOrderBean.getServicePay());
        params.addBodyParameter("customCar_id", commitOrderBean.getCustomCar_id());
        params.addBodyParameter("addressId", commitOrderBean.getAddressId() + "");
        params.addBodyParameter("invoiceTitle", commitOrderBean.getInvoiceTitle());
        params.addBodyParameter("mailingAddress", commitOrderBean.getMailingAddress());
        params.addBodyParameter("day", commitOrderBean.getDay());
        params.addBodyParameter("time", commitOrderBean.getTime());
        params.addBodyParameter("second", commitOrderBean.getSecond());
        params.addBodyParameter("type", commitOrderBean.getType());
        params.addBodyParameter("remark", commitOrderBean.getRemark());
        params.addBodyParameter("payType", commitOrderBean.getPayType());
        params.addBodyParameter("orderType", commitOrderBean.getOrderType());
        params.addBodyParameter("source", commitOrderBean.getSource());
        // Sends product1 to product4 from array indexes 0 to 3, so getProducts() must return at
        // least four elements; a shorter array throws ArrayIndexOutOfBoundsException before the
        // post.
        for (int i = 1; i <= 4; i++) {
            params.addBodyParameter("product" + i, commitOrderBean.getProducts()[i - 1]);
        }
        XutilsHttpUtils.getInstance(activity).post(URL, params, BaseBean.class, new MyHandler(handlerControl));
    }

}
