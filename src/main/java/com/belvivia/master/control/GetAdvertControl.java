/*
 * Requests the advert list with an empty body and hands the reply, typed as AdBaseBean, to
 * MyHandler wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.ad.AdBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取广告
 */
public class GetAdvertControl extends BaseControl {


    private static String URL = "/ad/getAdverts";

    public static void getAds(Activity activity, Handler handlerControl) {
        RequestParams params = new RequestParams();
        XutilsHttpUtils.getInstance(activity).post(URL, params, AdBaseBean.class, new MyHandler(handlerControl));
    }

}
