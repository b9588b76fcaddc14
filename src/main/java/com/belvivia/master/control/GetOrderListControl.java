/*
 * Fetches a page of orders for the mobile number stored on MyApplication. Both methods read that
 * number first. When it is null, they open LoginActivity for a result with request code 0 and post
 * nothing, so the caller's handler gets no message. getOrderList always asks for page 1 and
 * reports success as 1007 through MyHandler. getMoreOrderList asks for the page it is given and
 * reports success as 1012, so a handler can tell the two results apart by code.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.order.OrderListBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

public class GetOrderListControl extends BaseControl
{
    private static String URL = "/order/orderList";

    public static void getOrderList(Activity activity, int pageSize, final Handler handlerControl)
    {
        RequestParams requestParams = new RequestParams();
        MyApplication application = (MyApplication) activity.getApplication();
        String mobile = application.getMobile();
        if (mobile == null)
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else
        {
            requestParams.addBodyParameter("mobile", mobile);
            // The page is fixed at 1, so this call always starts the list over; a pageSize of 10
            // is sent as the string "10".
            requestParams.addBodyParameter("pageNum", "1");
            requestParams.addBodyParameter("pageSize", pageSize + "");
            XutilsHttpUtils.getInstance(activity).post(URL, requestParams, OrderListBaseBean.class, new MyHandler(handlerControl));
        }
    }

    public static void getMoreOrderList(Activity activity, int pageSize, int pageNum, final Handler handlerControl)
    {

        RequestParams requestParams = new RequestParams();
        MyApplication application = (MyApplication) activity.getApplication();
        String mobile = application.getMobile();
        if (mobile == null)
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else
        {
            requestParams.addBodyParameter("mobile", mobile);
            requestParams.addBodyParameter("pageNum",  "" + pageNum);
            requestParams.addBodyParameter("pageSize", pageSize + "");
            // Success code 1012 replaces the default 1007 for these appended pages.
            XutilsHttpUtils.getInstance(activity).post(URL, requestParams, OrderListBaseBean.class, new MyHandler(handlerControl, 1012));

        }

    }

}
