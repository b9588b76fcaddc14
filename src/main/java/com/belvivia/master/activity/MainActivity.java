/*
 * A home screen that wires seven entry buttons to one click handler, each of which opens its
 * feature screen. Both car entries open MyLoveCarActivity but set MyApplication's acount flag
 * differently: false for ordering a service and true for managing cars. AddTypeCarActivity later
 * reads that flag to choose where to go after a car is added.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belvivia.master.R;
import com.belvivia.master.application.MyApplication;

/**
 * 首页: the entries that open each feature.
 */
public class MainActivity extends BaseFragmentActivity {
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		inittitlebar(getString(R.string.app_name), null, null);
		app = (MyApplication) getApplication();
		// Each id here also needs a case in onClick; otherwise its click does nothing.
		int[] entries = {R.id.btn_order_service, R.id.btn_my_cars, R.id.btn_my_orders, R.id.btn_my_address,
				R.id.btn_feedback, R.id.btn_insurance, R.id.btn_main_login};
		for (int id : entries) {
			findViewById(id).setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch (v.getId()) {
		case R.id.btn_order_service:
			app.setAcount(false);
			intent = new Intent(mContext, MyLoveCarActivity.class).putExtra("shangmen", "shangmen");
			break;
		case R.id.btn_my_cars:
			app.setAcount(true);
			intent = new Intent(mContext, MyLoveCarActivity.class).putExtra("lookcar", "lookcar");
			break;
		case R.id.btn_my_orders:
			intent = new Intent(mContext, OrderListActivity.class);
			break;
		case R.id.btn_my_address:
			intent = new Intent(mContext, AddressActivity.class).putExtra("order", "person");
			break;
		case R.id.btn_feedback:
			intent = new Intent(mContext, FeedBackActivity.class);
			break;
		case R.id.btn_insurance:
			intent = new Intent(mContext, BaoXianActivity.class);
			break;
		case R.id.btn_main_login:
			intent = new Intent(mContext, LoginActivity.class);
			break;
		}
		// An id without a case leaves intent null, and the click is ignored.
		if (intent != null) {
			startActivity(intent);
		}
	}
}
