/*
 * Saves an address for the logged-in user. It reads the mobile from the application object, then
 * either starts the login screen or posts the address, coordinates, city and contact fields. The
 * reply is typed as CheckBean and reaches the caller's handler through MyHandler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.base.CheckBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 保存我的地址
 */
public class GetAddMyAddressControl extends BaseControl {

    private static String URL = "/customer/saveAppAddress";

    /**
     * Despite its name, this posts the address fields given to it; latitude and longitude are
     * passed on as the strings the caller supplies.
     */
    public static void getCitys(Activity activity, String customName, String phone, String address, String address_poi, String latitude, String longitude, String city, Handler handlerControl) {
        RequestParams params = new RequestParams();
        String mobile = ((MyApplication) activity.getApplication()).getMobile();
        // A null mobile means no login: the login screen is started for a result with request code
        // 0, no request is sent and the caller's handler gets no message.
        if (mobile == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            params.addBodyParameter("mobile", mobile);
            params.addBodyParameter("phone", phone);
            params.addBodyParameter("address", address);
            params.addBodyParameter("address_poi", address_poi);
            params.addBodyParameter("latitude", latitude);
            params.addBodyParameter("longitude", longitude);
            params.addBodyParameter("city", city);
            params.addBodyParameter("customName", customName);
            XutilsHttpUtils.getInstance(activity).post(URL, params, CheckBean.class, new MyHandler(handlerControl));
        }

    }

}
