/*
 * Base for the app's screens. onCreate stores the activity as mContext and reports the app start
 * to the Umeng PushAgent. The class provides helpers for the loading dialog, the title bar and the
 * exit transition. inittitlebar or inittitleaddbar creates titleTools, so one of them must run
 * before setTitleEvent. onDestroy takes the activity out of the application's activity list.
 */
package com.belvivia.master.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.RelativeLayout;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.dialog.DialogManager;
import com.belvivia.master.event.TitleClickEvent;
import com.belvivia.master.utils.TitleTools;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.message.PushAgent;

public class BaseFragmentActivity extends FragmentActivity implements View.OnClickListener {
	public FragmentActivity mContext;

	public TitleTools titleTools;
	private RelativeLayout titleView;

	private String TAG = BaseFragmentActivity.class.getSimpleName();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// Called in every screen's onCreate, so the push agent hears about each activity start.
		PushAgent.getInstance(mContext).onAppStart();

	}

	@Override
	protected void onDestroy() {
		// A screen destroyed without finish() (rotation, reclaim) leaves the application's list too.
		((MyApplication) getApplication()).getActivitieList().remove(this);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {

	}

	/**
	 * The dialog is shown through DialogManager with a freshly inflated progress view; that view
	 * is returned so callers can adjust it.
	 */
	public View showloading() {
		LogUtils.d("showloading");
		View view = this.getLayoutInflater().inflate(R.layout.dialog_progress,
				null);
		DialogManager.ProgressDialogFragment(this, view);
		return view;
	}

	public void hideLoading() {
		LogUtils.d("hideLoading");
		// Closes whatever dialog DialogManager is holding for this activity, which also dismisses
		// a success dialog if one is showing.
		DialogManager.removeDialog(this);
	}

	protected void inittitlebar(String title, String left, String right) {
		titleTools = new TitleTools();
		titleView  = (RelativeLayout) findViewById(R.id.titleBar);
		titleTools.setTitleBar(titleView, title, left, right);
	}

	protected void inittitleaddbar(String title, String left, String right) {
		titleTools = new TitleTools();
		titleView  = (RelativeLayout) findViewById(R.id.titleBar);
		// The same as inittitlebar except that TitleTools builds the add-style bar;
		// AddressActivity uses its right click to open the address editor.
		titleTools.setAddTitleBar(titleView, title, left, right);
	}

	public void setTitleEvent(TitleClickEvent titleClickEvent) {
		// titleTools is null until inittitlebar or inittitleaddbar has run.
		titleTools.setTitleClick(titleClickEvent);
	}

	/**
	 * 页面之间切换的动画效果
	 */
	public void setAnimation() {
		// Uses the platform's slide animations: the new screen slides in from the left and the old
		// one slides out to the right.
		overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}

}
