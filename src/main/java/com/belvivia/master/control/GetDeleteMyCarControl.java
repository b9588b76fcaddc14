/*
 * Deletes one of the user's cars by its numeric id, passing the BaseBean reply to MyHandler
 * wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 删除我的爱车
 */
public class GetDeleteMyCarControl extends BaseControl {

    private static String URL = "/customer/delCar";

    public static void delCar(Activity activity, int id, Handler handlerControl) {
        RequestParams params = new RequestParams();
        // The int id is sent as text; for example 12 becomes "12".
        params.addBodyParameter("id", "" + id);
        XutilsHttpUtils.getInstance(activity).post(URL, params, BaseBean.class, new MyHandler(handlerControl));
    }

}
