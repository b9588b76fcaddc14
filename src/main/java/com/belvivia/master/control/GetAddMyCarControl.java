/*
 * Sends a car record for the logged-in user, either with a photo or as text only, and relays
 * selected replies to the caller's handler. Both entry points read the mobile from preferences and
 * start the login screen when it is absent. Otherwise they build the body fields and post
 * asynchronously. Each supplies its own inner Handler that forwards codes 1001 and 1005 unchanged
 * and repackages 1003 as 1007 with the same "content" value. It re-sends 1010 with its "progress"
 * string and drops any other code.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belvivia.master.activity.LoginActivity;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CustomCarIdBaseBean;
import com.belvivia.master.utils.PreferenceUtils;
import com.belvivia.master.utils.SigleToast;
import com.belvivia.master.utils.XutilsHttpUtils;
import com.belvivia.master.utils.XutilsHttpUtilsStop;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.util.LogUtils;

import java.io.File;
import java.io.Serializable;

public class GetAddMyCarControl extends BaseControl {

    /**
     * Endpoint used by AddCar in both its photo branch and its text branch.
     */
    private static String URL = "/customer/saveAppCar";
    /**
     * Endpoint used by addCarText.
     */
    private static String url = "/customer/saveAppCarNoPic";


    public static final String TAG = GetAddMyCarControl.class.getName();

    private static MyApplication app;


    /**
     * Builds the body by type: 0 sends blank text fields plus the file at imageFile, and any other
     * value sends the text fields with no file. The post goes through XutilsHttpUtilsStop. The
     * anonymous Handler below is created on the calling thread, so that thread needs a Looper.
     */
    public static void AddCar(final Activity activity, int type, String carNo, String carId, String carFrame, String buyYear, String driveDistance, String imageFile, final Handler handleControl) {
        RequestParams requestParams = new RequestParams();
        // Preferences return the default "1" when no mobile is stored, so "1" is treated as a
        // missing login in the next check.
        String mobile = PreferenceUtils.getPrefString(activity, "mobile", "1");
        if (mobile == null || mobile.equals("1")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
            // Returning here means no request is made and the caller's handler receives nothing.
            return;
        }
        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("carId", carId);
        if (type == 0) {
            requestParams.addBodyParameter("carNo", "");
            requestParams.addBodyParameter("carFrame", "");
            requestParams.addBodyParameter("buyYear", "");
            requestParams.addBodyParameter("driveDistance", "");
            // imageFile must be non-null in this branch because the File constructor throws on
            // null; a path to a file that does not exist shows a toast and stops before any
            // request.
            File file = new File(imageFile);
            if (!file.exists()) {
                SigleToast.showToast(activity, "图片不存在", Toast.LENGTH_SHORT);
                return;
            }
            // The photo is attached as a multipart part named imageFile.
            requestParams.addBodyParameter("imageFile", file, "multipart/form-data");
        } else {
            requestParams.addBodyParameter("carNo", carNo);
            requestParams.addBodyParameter("carFrame", carFrame);
            requestParams.addBodyParameter("buyYear", buyYear);
            requestParams.addBodyParameter("driveDistance", driveDistance);
        }

        LogUtils.d(mobile + carId + carFrame + buyYear + driveDistance + carNo);
        XutilsHttpUtilsStop.getInstance(activity).post(URL, requestParams, CustomCarIdBaseBean.class, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        handleControl.sendEmptyMessage(1001);
                        break;
                    case 1005:
                        handleControl.sendEmptyMessage(1005);
                        break;
                    // The reply content is copied into a fresh message with code 1007 instead of
                    // being forwarded under 1003, so callers must listen for 1007 to get it.
                    case 1003:
                        Serializable serializable = msg.getData().getSerializable("content");
                        Message msgControl = Message.obtain();
                        msgControl.what = 1007;
                        msgControl.getData().putSerializable("content", serializable);
                        handleControl.sendMessage(msgControl);
                        break;
                    // Progress arrives as a string under the "progress" key and is passed on with
                    // the same code and key.
                    case 1010:
                        String progress = msg.getData().getString("progress");
                        LogUtils.d(progress + "进度");
                        Message msgprogress = new Message();
                        msgprogress.what = 1010;
                        msgprogress.getData().putString("progress", progress);
                        handleControl.sendMessage(msgprogress);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Text-only variant: it sends all four text fields to the no-picture endpoint through
     * XutilsHttpUtils, with the same login check based on preferences.
     */
    public static void addCarText(final Activity activity, int type, String carNo, String carId, String carFrame, String buyYear, String driveDistance, final Handler handleControl) {
        RequestParams requestParams = new RequestParams();
        String mobile = PreferenceUtils.getPrefString(activity, "mobile", "1");
        if (mobile == null || mobile.equals("1")) {
            Intent intent = new Intent(activity, LoginActivity.class);
            activity.startActivityForResult(intent, 0);
            return;
        }

        requestParams.addBodyParameter("mobile", mobile);
        requestParams.addBodyParameter("carId", carId);
        requestParams.addBodyParameter("carNo", carNo);
        requestParams.addBodyParameter("carFrame", carFrame);
        requestParams.addBodyParameter("buyYear", buyYear);
        requestParams.addBodyParameter("driveDistance", driveDistance);
        LogUtils.d("mobile" + mobile + "carNo" + carNo + "carId" + carId + "carFrame" + carFrame + "buyYear" + buyYear + "driveDistance" + driveDistance);
        // Uses the same forwarding rules as AddCar's handler, so one caller handler can serve both
        // methods.
        XutilsHttpUtils.getInstance(activity).post(url, requestParams, CustomCarIdBaseBean.class, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1001:
                        handleControl.sendEmptyMessage(1001);
                        break;
                    case 1005:
                        handleControl.sendEmptyMessage(1005);
                        break;
                    case 1003:
                        Serializable serializable = msg.getData().getSerializable("content");
                        Message msgControl = Message.obtain();
                        msgControl.what = 1007;
                        msgControl.getData().putSerializable("content", serializable);
                        handleControl.sendMessage(msgControl);
                        break;
                    case 1010:
                        String progress = msg.getData().getString("progress");
                        LogUtils.d(progress + "进度");
                        Message msgprogress = new Message();
                        msgprogress.what = 1010;
                        msgprogress.getData().putString("progress", progress);
                        handleControl.sendMessage(msgprogress);
                        break;
                    default:
                        break;
                }
            }
        });

    }

}
