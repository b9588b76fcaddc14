/*
 * Requests the shop address list with no body parameters. MyHandler forwards the parsed
 * ShopAddressBaseBean to the caller's handler under code 1007, and other replies as it maps them.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;

import com.belvivia.master.bean.address.ShopAddressBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取门店地址
 *
 */

public class GetShopsAddressControl extends BaseControl
{
    private static String URL = "/shop/getshops";
    public static void getShopsAddress(Activity activity,   final Handler handlerControl ){

        RequestParams requestParams = new RequestParams();

        XutilsHttpUtils.getInstance(activity).post(URL, requestParams, ShopAddressBaseBean.class, new MyHandler(handlerControl));
    }
}
