/*
 * Changes one order's status on the server by posting its id together with a fixed status value.
 * The BaseBean reply comes back through MyHandler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 更新订单状态
 *
 */

public class GetUpdateOrderControl extends BaseControl
{
    private static final String URL = "/order/updateOrder";


    /**
     * 更新订单状态
     *
     * @param  activity
     * @param id
     * @param handlerControl
     */
    public static void doneOrder(Activity activity, String id,  final Handler handlerControl ){

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("id", id);
        // The status is always "8", so this method cannot set any other value.
        requestParams.addBodyParameter("status", "8");
        // Success arrives as 1011, not 1007, so callers must handle code 1011 to see it.
        XutilsHttpUtils.getInstance(activity).post(URL, requestParams, BaseBean.class, new MyHandler(handlerControl, 1011));


    }
}
