/*
 * Fetches products filtered by a type and an id, passing the AllProductBaseBean reply to MyHandler
 * wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.product.AllProductBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 产品
 */
public class GetAllProductControl extends BaseControl {
    private static String URL = "/product/getAppProducts";

    public static void getAllProduct(Activity activity, String type, String id, Handler handlerControl) {
        RequestParams params = new RequestParams();
        // type and id go into the body exactly as given, with no checks or conversion here.
        params.addBodyParameter("type", type);
        params.addBodyParameter("id", id);
        XutilsHttpUtils.getInstance(activity).post(URL, params, AllProductBaseBean.class, new MyHandler(handlerControl));
    }
}
