/*
 * Fetches the car types under one brand by posting its id. The reply is typed as CarSeriesBaseBean
 * and delivered through MyHandler wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.car.CarSeriesBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 通过品牌获取所有车型
 */
public class GetCarTypeControl extends BaseControl {

    private static String URL = "/car/getCarType";

    /**
     * Own log tag, which hides the inherited BaseControl.TAG.
     */
    public static final String TAG = GetCarTypeControl.class.getName();


    public static void getCarType(Activity activity, String id, Handler handlerControl) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        XutilsHttpUtils.getInstance(activity).post(URL, params, CarSeriesBaseBean.class, new MyHandler(handlerControl));
    }

}
