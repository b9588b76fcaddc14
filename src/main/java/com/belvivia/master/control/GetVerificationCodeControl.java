/*
 * Posts the given mobile number to the login-message endpoint. It needs no stored login. The
 * CheckBean reply reaches the caller through MyHandler under code 1007.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.base.CheckBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取手机验证码
 *
 */

public class GetVerificationCodeControl  extends BaseControl
{
    private static String URL = "/login/getLoginMsg";

    public static void getVerificationCode(Activity activity,String  mobile,  final Handler handlerControl)
    {
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("mobile", mobile);

        XutilsHttpUtils.getInstance(activity).post(URL, requestParams, CheckBean.class, new MyHandler(handlerControl));

    }
}
