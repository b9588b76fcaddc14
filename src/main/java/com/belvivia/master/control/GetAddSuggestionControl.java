/*
 * Posts a feedback text together with the logged-in user's mobile, taken from the application
 * object. The BaseBean reply goes to MyHandler wrapped around the caller's handler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

/**
 * 提交意见反馈
 */
public class GetAddSuggestionControl extends BaseControl {

    private static String URL = "/customer/saveSuggest";

    public static void getSuggest(Activity activity, String suggestion, Handler handlerControl) {
        RequestParams params = new RequestParams();

        String mobile = ((MyApplication) activity.getApplication()).getMobile();
        // A null mobile opens the login screen for a result instead; the suggestion is dropped
        // rather than kept for a retry, and the caller's handler gets no message.
        if (mobile == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            params.addBodyParameter("mobile", mobile);
            params.addBodyParameter("suggestion", suggestion);
            LogUtils.d(mobile + suggestion + "意见反馈");
            XutilsHttpUtils.getInstance(activity).post(URL, params, BaseBean.class, new MyHandler(handlerControl));
        }
    }

}
