/*
 * Sends POST requests through one shared xUtils client, as XutilsHttpUtils does, and keeps the
 * handle of the latest request so it can be cancelled. post sends to the API root plus the given
 * path and checks the reply's status. It then posts 1001, 1005, 1010 or 1003 messages to the
 * caller's Handler and shows toasts for errors. The static cancel stops whichever request post
 * started last. Static cookie helpers act on the cookie store of this class's client.
 */
package com.belvivia.master.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.belvivia.master.Config;
import com.belvivia.master.bean.base.BaseBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;

import java.io.Serializable;
import java.util.List;

import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.cookie.BasicClientCookie;

public class XutilsHttpUtilsStop {
    public static final String BASE_URL = Config.API_ROOT;

    private HttpUtils httpUtils;

    private static Activity mContext;
    /**
     * Takes the simple name of XutilsHttpUtils, so exception log lines from both classes carry the
     * same prefix.
     */
    private String TAG = XutilsHttpUtils.class.getSimpleName();


    private DefaultHttpClient mclient;

    /**
     * Static handle of the most recent send. Each post overwrites it, so only the newest request
     * can be cancelled.
     */
    private static HttpHandler<String> httpHandler;

    /**
     * Does nothing before any post has run.
     */
    public static void cancel(){
        if (httpHandler != null) httpHandler.cancel();
    }
    /**
     * Static and set only by the constructor, so the cookie helpers need getInstance to have run
     * first.
     */
    private static CookieStore myCookieStore;


    protected Handler handler;

    /**
     * 默认HttpUtils
     */
    public XutilsHttpUtilsStop(Activity context) {
        mContext = context;
        httpUtils = new HttpUtils();
        mclient = (DefaultHttpClient) httpUtils.getHttpClient();
        CookieSyncManager.createInstance(context);
        //获取httpUtil里面的cookiestore信息，如果是同一个HttpUtils，则cookiestore信息不会丢失
        myCookieStore = mclient.getCookieStore();
        // Sets back the store just read, and the static reference lets the cookie helpers edit
        // what this client sends.
        mclient.setCookieStore(myCookieStore);

    }

    private static XutilsHttpUtilsStop myhttp;

    /***
     * 初始化http工具
     *
     * @param context
     * @return
     */
    public static XutilsHttpUtilsStop getInstance(Activity context) {
        mContext = context;
        // Lazy creation without locking. Later calls keep the first client and only replace
        // mContext.
        if (myhttp == null) {
            myhttp = new XutilsHttpUtilsStop(context);
        }
        return myhttp;
    }

    public <T> void post(String url, RequestParams params, final Class<T> clazz, final Handler handler) {
        this.handler = handler;
        if (Config.DEBUG)
            LogUtils.d("--post--::" + BASE_URL + url);
        // The returned HttpHandler is stored so the static cancel can stop this request.
        httpHandler = httpUtils.send(HttpRequest.HttpMethod.POST, BASE_URL + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //延时关闭对话框
                handler.sendEmptyMessageDelayed(1005, 100);
                try {
                    String result = responseInfo.result;
                    LogUtils.d(result);
                    // Parsed once as BaseBean to check status, then again into clazz on "ok".
                    // clazz must implement Serializable, or the cast throws and is shown as a
                    // toast.
                    BaseBean checkBean = JSONUtils.fromJson(result, BaseBean.class);
                    if (checkBean.getStatus().equals("ok")) {
                        LogUtils.d(checkBean.getStatus());
                        T t = JSONUtils.fromJson(result, clazz);
                        Message msg = Message.obtain();
                        msg.what = 1003;
                        msg.getData().putString("className", clazz.getName());
                        msg.getData().putSerializable("content", (Serializable) t);
                        // Delayed 300 ms, so it lands after the 1005 queued 100 ms after success.
                        handler.sendMessageDelayed(msg, 300);
                    } else {
                        LogUtils.d(checkBean.getMessage());
                        SigleToast.showToast(mContext, checkBean.getMessage(), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    LogUtils.d(TAG + e.toString() + "---Exception---");
                    SigleToast.showToast(mContext, e.getMessage(), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onFailure(HttpException error, String content) {
                // Failure sends 1005, the same code a success sends, with no separate failure
                // code, plus a fixed network toast.
                handler.sendEmptyMessageDelayed(1005, 100);
                LogUtils.d(error.getMessage());
                SigleToast.showToast(mContext, "网络异常,请检查网络设置", Toast.LENGTH_LONG);
            }

            @Override
            public void onStart() {
                handler.sendEmptyMessage(1001);
                super.onStart();
            }

            //进度
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtils.d(current + "::" + total);

                // Percent done, rounded down. For example, total 3000 and current 1000 give 33.33,
                // which is sent as "33" in a 1010 message.
                float tol = Float.valueOf(String.valueOf(total));
                float s = 100 * (Float.valueOf(String.valueOf(current)) / tol);
                int progress = (int) Math.floor(s);
                Message msgs = new Message();
                msgs.what = 1010;
                msgs.getData().putString("progress", String.valueOf(progress));
                handler.sendMessage(msgs);

                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onCancelled() {
                super.onCancelled();
            }

        });
    }



    /***
     * 读取cookice
     *
     * @param name
     * @return
     */
    public static String getCookie(String name) {
        // Returns the value of the first cookie whose name matches exactly, or null if none
        // matches.
        String value = null;
        List<Cookie> cookie = myCookieStore.getCookies();
        for (Cookie c : cookie) {
            if (c.getName().equals(name)) {
                value = c.getValue();
                return value;
            }
        }
        return value;
    }

    /***
     * 增加cookie
     *
     * @param name
     * @param value
     * @return
     */
    public static String addCookie(String name, String value) {
        // The new cookie has no domain, path or expiry. The method always returns null.
        BasicClientCookie newCookie = new BasicClientCookie(name, value);
        myCookieStore.addCookie(newCookie);
        return null;
    }

    /***
     * 清除cookie
     */
    public static void clearCookie() {
        // Removes every cookie, so the next request goes out without any.
        myCookieStore.clear();
    }

    /***
     * 打印cookie
     */
    private void logCookies() {
        // Goes through the client's store, the same object myCookieStore holds after construction.
        List<Cookie> cookies = mclient.getCookieStore().getCookies();
        if (cookies != null) {
            for (Cookie c : cookies) {
                LogUtils.d("Cookie:" + c.getName() + "::" + c.getValue());
            }
        }
    }
}
