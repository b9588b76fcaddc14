/*
 * Deletes a saved address by posting its id, and passes the BaseBean reply to MyHandler wrapped
 * around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 删除地址
 */
public class GetDeleteAddressControl extends BaseControl {

    private static String URL = "/customer/delAddress";

    public static void delAddr(Activity activity, String id, Handler handlerControl) {
        RequestParams params = new RequestParams();

        params.addBodyParameter("id", id);
        XutilsHttpUtils.getInstance(activity).post(URL, params, BaseBean.class, new MyHandler(handlerControl));
    }

}
