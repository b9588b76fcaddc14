package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.CheckBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

public class GetLoginControl  extends BaseControl
{
    private static String URL = "/login/login";
    /**
     * Posts mobile and verify_code to /login/login; a 1003 reply reaches handlerControl as 1008
     * with a CheckBean, failures as 1005 or 1001.
     */
    public static void login(Activity activity, String mobile, String verify_code, final Handler handlerControl)
    {

        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("verify_code", verify_code);
        XutilsHttpUtils.getInstance(activity).post(URL, requestParams, CheckBean.class, new MyHandler(handlerControl, 1008));

    }
}
