/*
 * Sends a star rating and review text for one order to the comment endpoint, along with the stored
 * mobile number. If no mobile is stored, LoginActivity opens with request code 0 and nothing is
 * posted. Otherwise the BaseBean reply reaches the caller through MyHandler with success code
 * 1007.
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

public class GetSaveCommentsControl  extends BaseControl
{
    private static String URL = "/comm/saveComm";

    public static void getSaveComments(Activity activity,String id, String content, int star, final Handler handlerControl)
    {
        RequestParams requestParams = new RequestParams();
        // The id is added before the login check, but the request is only sent in the else branch.
        requestParams.addBodyParameter("id", id+"");
        MyApplication application = (MyApplication) activity.getApplication();
        String mobile = application.getMobile();
        if (mobile == null)
        {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else
        {
            requestParams.addBodyParameter("mobile", mobile);
            requestParams.addBodyParameter("content", content);
            // star is sent as its decimal string, so 4 becomes "4".
            requestParams.addBodyParameter("star", star+"");
            LogUtils.d(mobile+content+star+id+"订单评价数据");
            XutilsHttpUtils.getInstance(activity).post(URL, requestParams, BaseBean.class, new MyHandler(handlerControl));

        }

    }
}
