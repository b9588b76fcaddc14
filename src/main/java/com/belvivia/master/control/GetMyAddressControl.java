/*
 * Loads the logged-in user's saved addresses by posting the mobile from the application object. It
 * starts LoginActivity instead when there is no mobile, and the reply goes through MyHandler.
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
import com.lidroid.xutils.util.LogUtils;

/**
 * 获取我的地址
 */
public class GetMyAddressControl extends BaseControl {

    private static String URL = "/customer/getAppAddressByMobile";

    public static void getMyAddress(Activity activity, Handler handlerControl) {
        RequestParams params = new RequestParams();
        String mobile = ((MyApplication) activity.getApplication()).getMobile();
        // No mobile means no request and no message to the caller's handler; the login screen
        // opens with request code 0, so its result returns to this activity's onActivityResult.
        if (mobile == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            params.addBodyParameter("mobile", mobile);
            LogUtils.d(mobile);
            XutilsHttpUtils.getInstance(activity).post(URL, params, ByMobileAddressBaseBean.class, new MyHandler(handlerControl));
        }
    }

}
