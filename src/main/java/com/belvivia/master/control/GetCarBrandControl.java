/*
 * Fetches car brands with an empty POST body; the reply, typed as CarBrandBaseBean, goes to
 * MyHandler wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.car.CarBrandBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取汽车品牌
 */
public class GetCarBrandControl extends BaseControl {

    private static String URL = "/car/getCategory";

    /**
     * Own log tag, which hides the inherited BaseControl.TAG.
     */
    public static final String TAG = GetCarBrandControl.class.getName();

    public static void getCarBrand(Activity activity, Handler handlerControl) {
        RequestParams params = new RequestParams();
        XutilsHttpUtils.getInstance(activity).post(URL, params, CarBrandBaseBean.class, new MyHandler(handlerControl));
    }

}
