/*
 * Shows the app version name for 2.5 seconds, then opens MainActivity and closes itself. Tapping
 * the version text a third time or more replaces it with the UMENG_CHANNEL meta-data value. The
 * two static helpers read package info and manifest meta-data, returning an empty string or null
 * on failure instead of throwing. The delayed launch is posted on mHandler so onDestroy can cancel
 * it.
 */
package com.belvivia.master.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belvivia.master.R;
import com.lidroid.xutils.util.LogUtils;

/**
 * App启动首界面
 */
public class SplashActivity extends BaseFragmentActivity {
	public static final String TAG = SplashActivity.class.getName();
	private TextView versions;

	/**
	 * 版本号点击次数，超过两次显示升级渠道
	 */
	private int count=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		
		versions = (TextView) findViewById(R.id.version);
		versions.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				count++;
				// Taps one and two change nothing; from the third on, the text shows the channel.
				if(count>2){
					versions.setText("升级渠道："+getAppMetaData(mContext, "UMENG_CHANNEL"));
				}
			}
		});
		
		versions.setText("app版本:"+getAppVersionName(mContext));
		// Posting on mHandler ties the runnable to the removeCallbacksAndMessages call in
		// onDestroy.
		mHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(mContext, MainActivity.class);
				startActivity(intent);
				// Finishing here keeps Back on the main screen from returning to the splash.
				finish();
			}
		}, 2500L);

	}

	public Handler mHandler = new Handler() {

		// Only logs; the handler's real use is running the posted launch runnable.
		public void handleMessage(Message msg) {
			LogUtils.d(msg.toString());
		};
	};

	/**
	 * 获取软件版本名称 (versionName)
	 */
	public static String getAppVersionName(Context context) {
		// Stays empty if the lookup throws, and a null or empty versionName is also returned as an
		// empty string.
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			LogUtils.d(context.getPackageName());
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			LogUtils.d(pi.versionName);
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			LogUtils.d("Exception", e);
		}
		return versionName;
	}

	/**
	 * 获取Application中的某个meta-data信息
	 */
	public static String getAppMetaData(Context ctx, String key) {
		// Returns null for a missing context or empty key, and also when no meta-data bundle
		// exists or the package name is not found.
		if (ctx == null || TextUtils.isEmpty(key)) {
			return null;
		}
		String resultData = null;
		try {
			PackageManager packageManager = ctx.getPackageManager();
			if (packageManager != null) {
				ApplicationInfo applicationInfo = packageManager
						.getApplicationInfo(ctx.getPackageName(),
								PackageManager.GET_META_DATA);
				if (applicationInfo != null) {
					if (applicationInfo.metaData != null) {
						// Concatenating with "" turns any value into text, so an integer 5 becomes
						// "5" and a missing key becomes the text "null".
						resultData = applicationInfo.metaData.get(key)+"";
					}
				}

			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return resultData;
	}

	@Override
	protected void onDestroy() {
		// Leaving during the delay (Back) cancels the pending switch to the main screen.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
}
