/*
 * Sends a token request whose body carries fixed app_id and mch_id values, and hands the reply to
 * MyHandler wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取当前token
 */
public class GetAccessTokenControl extends BaseControl {

    public static final String URL = "";

    /**
     * Takes no per-call data: every call sends the same two body fields, with BaseBean as the
     * reply type.
     */
    public static void getToken(Activity activity,
                                Handler handlerControl) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("app_id", "YOUR_WECHAT_APP_ID");
        params.addBodyParameter("mch_id", "YOUR_MCH_ID");
        XutilsHttpUtils.getInstance(activity).post(URL, params, BaseBean.class, new MyHandler(handlerControl));
    }

}
