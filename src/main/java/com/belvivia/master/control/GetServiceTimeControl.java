/*
 * Posts an empty request for available service times. MyHandler delivers the parsed TimeBaseBean
 * to the caller with success code 400 instead of the default 1007.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.time.TimeBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

public class GetServiceTimeControl extends BaseControl
{
    private static String URL = "/customer/getTimes";
    public static void getServiceTime(Activity activity,   final Handler handlerControl)
    {
        XutilsHttpUtils.getInstance(activity).post(URL, new RequestParams(), TimeBaseBean.class, new MyHandler(handlerControl, 400));

    }
}
