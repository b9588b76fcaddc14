/*
 * Posts an empty request for service prices and maps the replies with its own inline Handler
 * instead of MyHandler. Codes 1001, 1004 and 1005 are forwarded unchanged. A 1003 reply carries
 * the parsed ServicePriceBaseBean under "content" and is sent on as what 300.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import com.belvivia.master.bean.order.ServicePriceBaseBean;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.lidroid.xutils.http.RequestParams;

import java.io.Serializable;

public  class GetServicePriceControl  extends BaseControl
{
    private final static String URL = "/order/getServicePrice";



    /**
     * 获取服务的价格数据
     *
     * @param activity
     * @param  handlerControl
     */
    public static void getServicePrcie(Activity activity, final Handler  handlerControl)
    {
        XutilsHttpUtils.getInstance(activity).post(URL, new RequestParams(), ServicePriceBaseBean.class, new Handler()
        {
            @Override
            public void handleMessage(Message msg)
            {
                // Any code not listed below is dropped without notice.
                switch (msg.what)
                {
                    case 1001:
                        handlerControl.sendEmptyMessage(1001);
                        break;
                    // Unlike MyHandler, success is passed on as 300, and 1004 is not folded into
                    // 1005.
                    case 1003:
                        Serializable serializable = msg.getData().getSerializable("content");
                        // A fresh Message is obtained because the incoming one is recycled after
                        // handleMessage returns; the payload is copied across by key.
                        Message msgControl = Message.obtain();
                        msgControl.what = 300;
                        msgControl.getData().putSerializable("content", serializable);
                        handlerControl.sendMessage(msgControl);
                        break;
                    case 1004:
                        handlerControl.sendEmptyMessage(1004);
                        break;
                    case 1005:
                        handlerControl.sendEmptyMessage(1005);
                        break;
                }
            }

        });

    }
}
