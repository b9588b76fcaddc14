/*
 * Posts one order id to the order-detail endpoint. The shared MyHandler then passes the parsed
 * OrderInfoBaseBean to the caller's handler under the default success code 1007. Other replies are
 * mapped as MyHandler maps them.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.order.OrderInfoBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取订单详情
 *
 */

public class GetOrderInfoControl extends BaseControl
{
    private static String URL = "/order/orderDetail";

    public static void getOrderInfo(Activity activity,String id, final Handler handlerControl)
    {

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        XutilsHttpUtils.getInstance(activity).post(URL, requestParams, OrderInfoBaseBean.class, new MyHandler(handlerControl));

    }


}
