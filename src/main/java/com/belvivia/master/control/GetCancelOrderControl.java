/*
 * Cancels an order by posting its id to the delete-order endpoint, with a BaseBean reply.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 取消接口
 */
public class GetCancelOrderControl extends BaseControl {

    private static final String url = "/order/delOrder";

    public static void cancelOrder(Activity activity, String id, Handler handlerControl) {
        RequestParams params = new RequestParams();
        params.addBodyParameter("id", id);
        // Unlike the other controls here, MyHandler is built with the extra value 1013 as well as
        // the caller's handler.
        XutilsHttpUtils.getInstance(activity).post(url, params, BaseBean.class, new MyHandler(handlerControl, 1013));
    }
}
