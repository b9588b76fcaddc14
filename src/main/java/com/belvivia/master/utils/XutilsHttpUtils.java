/*
 * Wraps one shared xUtils HttpUtils client to send GET and POST requests to paths under the API
 * root and turn each reply into messages for an Android Handler. A reply is first parsed as a
 * status envelope, and only status "ok" leads to a second parse into the caller's class, delivered
 * as a Serializable in a 1003 message. Other outcomes show a toast instead. The caller's Handler
 * also gets 1001 on start, 1005 to close its dialog and 1004 on failure, and POST adds 1010 with
 * percent progress. Static helpers read, add and clear cookies in the store the client sends with
 * its requests.
 */
package com.belvivia.master.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.belvivia.master.Config;
import com.belvivia.master.bean.base.BaseBean;
import com.belvivia.master.bean.base.CheckBean;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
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

public class XutilsHttpUtils {
    public static final String BASE_URL = Config.API_ROOT;

    private final HttpUtils httpUtils;

    /**
     * Static and replaced by every getInstance call, so toasts from any pending callback appear on
     * the activity passed most recently.
     */
    private static Activity mContext;
    private String TAG = XutilsHttpUtils.class.getSimpleName();


    /**
     * Static and set only by the constructor, so the static cookie helpers need an instance to
     * have been built first.
     */
    private static DefaultHttpClient client;
    private static CookieStore myCookieStore;


    protected Handler handler;

    /**
     * 默认HttpUtils
     */
    public XutilsHttpUtils(Activity context) {
        mContext = context;
        httpUtils = new HttpUtils();
        // The cast assumes HttpUtils is backed by an Apache DefaultHttpClient, which is needed to
        // reach its cookie store.
        client = (DefaultHttpClient) httpUtils.getHttpClient();
        CookieSyncManager.createInstance(context);
        //获取httpUtil里面的cookiestore信息，如果是同一个HttpUtils，则cookiestore信息不会丢失
        myCookieStore = client.getCookieStore();
        // Reinstalls the same store. Keeping the reference in a static field lets the static
        // cookie methods change the cookies that later requests carry.
        client.setCookieStore(myCookieStore);

    }

    private static XutilsHttpUtils myhttp;

    /***
     * 初始化http工具
     * @param context
     * @return
     */
    public static XutilsHttpUtils getInstance(Activity context) {
        mContext = context;
        // Lazy creation without locking. Only the first context builds the client, and later calls
        // just swap mContext.
        if (myhttp == null) {
            myhttp = new XutilsHttpUtils(context);
        }
        return myhttp;
    }

    /**
     * url is appended to BASE_URL. clazz must implement Serializable, because the parsed object is
     * cast to it, and a failed cast ends in the catch below as a toast.
     */
    public <T> void post(String url, RequestParams params, final Class<T> clazz, final Handler handler) {
        this.handler = handler;
        if (Config.DEBUG)
            LogUtils.d("--post--::"+BASE_URL + url);
        httpUtils.send(HttpRequest.HttpMethod.POST, BASE_URL + url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                //延时关闭对话框
                handler.sendEmptyMessageDelayed(1005, 100);
                try {
                    String result = responseInfo.result;
                    LogUtils.d(result);
                    // The body is parsed twice: once as BaseBean to read status, then into clazz
                    // on "ok". A missing status throws here and is shown as a toast with the
                    // exception message.
                    BaseBean checkBean = JSONUtils.fromJson(result, BaseBean.class);
                    if (checkBean.getStatus().equals("ok")) {
                        LogUtils.d(checkBean.getStatus());
                        T t = JSONUtils.fromJson(result, clazz);
                        Message msg = Message.obtain();
                        msg.what = 1003;
                        msg.getData().putString("className", clazz.getName());
                        msg.getData().putSerializable("content", (Serializable) t);
                        // Delayed 300 ms, so it reaches the handler after the 1005 sent 100 ms
                        // earlier. className lets one handler tell apart replies of different
                        // types.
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
                handler.sendEmptyMessageDelayed(1004, 100);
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

                // Percent of bytes done, rounded down. For example, total 2048 and current 512
                // give 100 * 0.25 = 25.0, which is sent as the string "25" in a 1010 message.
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

    /**
     * GET variant with no request parameters and no progress messages. It reads the envelope as
     * CheckBean instead of BaseBean.
     */
    public <T> void get(String url, final Class<T> clazz, final Handler handler) {
        if (Config.DEBUG)
            LogUtils.d(BASE_URL + url);
        this.handler = handler;
        httpUtils.send(HttpRequest.HttpMethod.GET, BASE_URL + url, new RequestCallBack<String>() {

            @Override
            public void onStart() {
                handler.sendEmptyMessage(1001);
                super.onStart();
            }

            //进度
            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                LogUtils.d(current + "::" + total);
                super.onLoading(total, current, isUploading);
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    //延时关闭对话框
                    handler.sendEmptyMessageDelayed(1005, 200);
                    LogUtils.d("onSuccess:" + responseInfo.result);
                    String result = responseInfo.result;
                    CheckBean checkBean = JSONUtils.fromJson(result, CheckBean.class);
                    if (checkBean.getStatus().equals("ok")) {

                        T t = JSONUtils.fromJson(result, clazz);
                        Message msg = new Message();
                        msg.what = 1003;
                        msg.getData().putString("className", clazz.getName());
                        msg.getData().putSerializable("content", (Serializable) t);
                        // Sent at once, unlike post, so the content message arrives before the
                        // 1005 queued with a 200 ms delay.
                        handler.sendMessage(msg);
                    } else {
                        SigleToast.showToast(mContext, checkBean.getMessage(), Toast.LENGTH_LONG);
                    }
                } catch (Exception e) {
                    // Any parse or cast failure shows this fixed text, not the exception message.
                    SigleToast.showToast(mContext, "数据解析失败，请重试", Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onFailure(HttpException error, String content) {
                // Reports failure with 1004, then toasts the library's error message rather than a
                // fixed text.
                handler.sendEmptyMessageDelayed(1004, 200);
                SigleToast.showToast(mContext, error.getMessage(), Toast.LENGTH_LONG);
            }
        });
    }

    /***
     * 读取cookice
     * @param name
     * @return
     */
    public static String getCookie(String name) {
        // Returns the value of the first cookie whose name matches exactly, or null when none
        // does.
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
     * @param name
     * @param value
     * @return
     */
    public static String addCookie(String name, String value) {
        // The cookie is built with no domain, path or expiry set. The method always returns null.
        BasicClientCookie newCookie = new BasicClientCookie(name, value);
        myCookieStore.addCookie(newCookie);
        return null;
    }

    /***
     * 清除cookie
     */
    public static void clearCookie() {
        // Empties the shared store, so later requests from the singleton go out without cookies
        // until the server sets new ones.
        myCookieStore.clear();
    }
    /***
     * 打印cookie
     */
    private void logCookies() {
        // Reads through the client, not through myCookieStore, and after construction both refer
        // to the same store.
        List<Cookie> cookies = client.getCookieStore().getCookies();
        if (cookies != null) {
            for (Cookie c : cookies) {
                LogUtils.d("Cookie:" + c.getName() + "::" + c.getValue());
            }
        }
    }
}
