/*
 * Fetches the city list with an empty POST body and passes the CitysBaseBean reply to MyHandler
 * wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.city.CitysBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取所有城市
 */
public class GetCityControl {
    public static final String URL = "/customer/getAppCitys";

    /**
     * Declared here because this class does not extend BaseControl and so inherits no tag.
     */
    public static final String TAG = GetCityControl.class.getName();

    public static void getCity(Activity activity, Handler handlerControl) {
        RequestParams params = new RequestParams();
        XutilsHttpUtils.getInstance(activity).post(URL, params, CitysBaseBean.class, new MyHandler(handlerControl));
    }

}
