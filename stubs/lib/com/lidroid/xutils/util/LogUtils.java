// Stand-in for xUtils 2 (com.lidroid.xutils), written from this app's calls.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {
    private static final String TAG = "xUtils";

    public static void d(String content) {
        Log.d(TAG, content);
    }

    public static void d(String content, Throwable tr) {
        Log.d(TAG, content, tr);
    }
}
