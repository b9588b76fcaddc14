/*
 * Loads one page of the logged-in user's comments, sending the mobile from the application object
 * and the page number. The reply goes through MyHandler.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;

import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.comment.CommentsBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

/**
 * 获取评论列表
 */
public class GetCommentsListControl extends BaseControl {

    private static String URL = "/comm/commList";

    public static void getCommentsList(Activity activity, int pagerNum, Handler handlerControl) {
        RequestParams params = new RequestParams();

        String mobile = ((MyApplication) activity.getApplication()).getMobile();
        // With no mobile, the login screen opens for a result, no page is requested and the
        // caller's handler gets no message.
        if (mobile == null) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
        } else {
            params.addBodyParameter("mobile", mobile);
            // The page number is sent as text; for example 3 becomes "3".
            params.addBodyParameter("pagerNum", "" + pagerNum);
            XutilsHttpUtils.getInstance(activity).post(URL, params, CommentsBaseBean.class, new MyHandler(handlerControl));
        }
    }

}
