/*
 * Fetches the logged-in user's car list using the mobile held by the application object, and hands
 * the LoveCarListBaseBean reply to MyHandler wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.LoveCarListBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取我的爱车
 */
public class GetMyCarControl extends BaseControl {

    private static String URL = "/customer/cusComterCarList";

    public static final String TAG = GetMyCarControl.class.getName();

    public static void getMyCar(Activity activity, Handler handlerControl) {
        RequestParams params = new RequestParams();
        String mobile = ((MyApplication) activity.getApplication()).getMobile();
        // Unlike the other controls, a missing mobile does not open the login screen: it sends
        // message 1005 straight to the caller's handler and makes no request.
        if (mobile == null) {
            handlerControl.sendEmptyMessage(1005);
        } else {
            params.addBodyParameter("mobile", mobile);
            XutilsHttpUtils.getInstance(activity).post(URL, params, LoveCarListBaseBean.class, new MyHandler(handlerControl));
        }
    }

}
