/*
 * Lists the user's saved addresses loaded by GetMyAddressControl.getMyAddress and, when opened
 * from an order, hands the tapped address back to the caller. The title's add button opens
 * EditAddressActivity for a result, and a returned result code of 100 loads the list again. Each
 * 1007 message clears the adapter and then refills it, or attaches the empty view when no
 * addresses came back.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvivia.master.R;
import com.belvivia.master.adapter.AddressListAddapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.bean.address.ByMobileAddressBaseBean;
import com.belvivia.master.control.GetMyAddressControl;
import com.belvivia.master.event.TitleClickEvent;

import java.util.ArrayList;

public class AddressActivity extends BaseFragmentActivity implements
View.OnClickListener {

	public final static String TAG = AddressActivity.class
			.getCanonicalName();

	private View view;
	private MyApplication app;

	private AddressBean byMobileAddressBean = null;
	private AddressListAddapter addressListAddapter;
	private ArrayList<ByMobileAddressBaseBean> addressListBean = new ArrayList<ByMobileAddressBaseBean>();
	private ListView list_address;
	private RelativeLayout emptyView;

	private int cur_pos = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address);
		inittitleaddbar("常用地址", "", "");

		emptyView = (RelativeLayout) findViewById(R.id.zanwudizhi);

		setTitleEvent(new TitleClickEvent() {

			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {
				Intent intent = new Intent(mContext, EditAddressActivity.class);
				intent.putExtra("new", "new");
				// Flags the editor to create a new entry; its result code is handled in
				// onActivityResult.
				startActivityForResult(intent, 0);
			}
		});

		app = (MyApplication) mContext.getApplication();
		list_address = (ListView) findViewById(R.id.list_address);
		view = View.inflate(mContext, R.layout.list_item_address, null);
		addressListAddapter = new AddressListAddapter(mContext,
				addressListBean, R.layout.list_item_address);
		list_address.setAdapter(addressListAddapter);

		list_address.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				
					// Only callers whose "order" extra is not "person" get an address back; when
					// it is "person", a tap does nothing.
					if (AddressActivity.this.getIntent() != null
							&& !AddressActivity.this.getIntent().getExtras()
							.getSerializable("order").equals("person")) {
						byMobileAddressBean = (AddressBean) parent
								.getItemAtPosition(position);
						if (byMobileAddressBean != null) {
							// This intent only carries the result: setResult(200) returns the
							// AddressBean under "address" to the caller, and OrderCreateActivity
							// is not started from here.
							Intent intent = new Intent(mContext,
									OrderCreateActivity.class);
							intent.putExtra("address", byMobileAddressBean);
							AddressActivity.this.setResult(200, intent);
							finish();
						}
					}
				
			}
		});

		GetMyAddressControl.getMyAddress(mContext, handler);

	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The switch is on resultCode, not requestCode, so any child screen returning 100 triggers
		// a reload.
		switch (resultCode) {
		case 100:
			firstLoadData();
			break;

		default:
			break;
		}
	}

	private void firstLoadData() {
		GetMyAddressControl.getMyAddress(mContext, handler);
	}

	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			case 1001:
				showloading();
				break;
			case 1005:
				hideLoading();
				break;
			case 1007:
				ByMobileAddressBaseBean byMobileAddressBaseBean = (ByMobileAddressBaseBean) msg
				.getData()
				.getSerializable("content");
				// The adapter is cleared first, so a reload after editing replaces the rows
				// instead of appending duplicates.
				AddressActivity.this.addressListAddapter.clearAll();
				if (byMobileAddressBaseBean.getMydata() != null
						&& byMobileAddressBaseBean.getMydata().size() != 0) {
					AddressActivity.this.addressListAddapter
					.add(byMobileAddressBaseBean.getMydata());
				} else {
					// The empty view is attached only when the response has no entries; a
					// non-empty response just fills the cleared adapter.
					AddressActivity.this.list_address
					.setEmptyView(emptyView);
				}
				break;
			default:
				break;
			}

		}
	};

}
