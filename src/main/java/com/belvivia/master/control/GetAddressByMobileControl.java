/*
 * Requests the address list tied to the logged-in user's mobile, read from the application object.
 * The reply, typed as ByMobileAddressBaseBean, is delivered through MyHandler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.address.ByMobileAddressBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 通过手机号码获取地址列表
 */
public class GetAddressByMobileControl extends BaseControl {

    private static String URL = "/customer/getAddressByMobile";

    public static void getAddrByMobile(Activity activity, Handler handlerControl) {
        RequestParams params = new RequestParams();

        String mobile = ((MyApplication) activity.getApplication()).getMobile();
        // When the mobile is null, the login screen is started with request code 0 and the method
        // ends without posting or notifying the caller's handler.
        if (mobile == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            params.addBodyParameter("mobile", mobile);
            XutilsHttpUtils.getInstance(activity).post(URL, params, ByMobileAddressBaseBean.class, new MyHandler(handlerControl));
        }
    }

}
