/*
 * Shows a titled screen that reuses the address layout, and declares a handler that appends the
 * list from a 1007 message's ByMobileAddressBaseBean to addressListAddapter.
 */
package com.belvivia.master.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.belvivia.master.R;
import com.belvivia.master.adapter.AddressListAddapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.address.ByMobileAddressBaseBean;

import java.util.ArrayList;

public class BaoXianActivity extends  BaseFragmentActivity implements View.OnClickListener {

	private ListView list_address;

	private AddressListAddapter addressListAddapter;
	private ArrayList<ByMobileAddressBaseBean> addressListBean;
	private MyApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		// The left label is a single space and the right label is null, and TitleTools receives
		// them as given.
		inittitlebar("保险", " ", null
				);
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1007:
				ByMobileAddressBaseBean byMobileAddressBaseBean = (ByMobileAddressBaseBean) msg
				.getData()
				.getSerializable("content");
				addressListAddapter
				.add(byMobileAddressBaseBean.getMydata());
				break;
			default:
				break;
			}

		}
	};

}
