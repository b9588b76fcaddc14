/*
 * Shows a page in a WebView, loading the "url" extra with JavaScript turned off and putting the
 * "title" extra in the title bar; a missing extra is skipped. isBackground asks ActivityManager
 * for running processes and reports whether the one named after this package is out of the
 * foreground.
 */
package com.belvivia.master.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;
import android.webkit.WebView;

import com.belvivia.master.R;

import java.util.List;

public class NotifyActivity extends BaseFragmentActivity {

    private String title;

    private WebView webView;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_service);
        webView = (WebView) findViewById(R.id.web_view);
        Bundle bun = getIntent().getExtras();
        if (bun != null) {
            if (bun.containsKey("url")) {
                url = bun.getString("url");
                webView.loadUrl(url);
                webView.getSettings();
                webView.getSettings().setJavaScriptEnabled(false);
            }
            if (bun.containsKey("title")) {
                title = bun.getString("title");
                inittitlebar(title, "", null);
            }

        }
    }

    @Override
    public void finish() {
        super.finish();
        if (isBackground(mContext)) {
        }
    }

    /**
     * 判断本应用进程是否处于后台
     * <p/>
     * return 找到本应用进程且不在前台时返回 true
     */
    public boolean isBackground(Context context) {
        // Stays false when no process has this package's name, for example when the list is empty.
        boolean b = false;
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.processName.equals(context.getPackageName())) {
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    b = true;
                }
                // Stops at the first process with a matching name, so only that entry's importance
                // counts.
                break;
            }
        }
        return b;
    }

}
