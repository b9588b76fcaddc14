/*
 * Shows the car types of a fixed category and opens the add screen for a tapped type. initData
 * asks GetCarTypeControl for category "1", with replies arriving on handler; a 1007 reply adds the
 * first group's types to the list behind the adapter. Tapping a row starts AddTypeCarActivity for
 * a result, passing the tapped CarBean.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belvivia.master.R;
import com.belvivia.master.adapter.CarTypeListAdapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.bean.car.CarSeriesBaseBean;
import com.belvivia.master.bean.car.CarSeriesBean;
import com.belvivia.master.control.GetCarTypeControl;
import com.belvivia.master.event.TitleClickEvent;

import java.util.ArrayList;

/**
 * @描述： 选择车型
 */
public class CarTypeActivity extends BaseFragmentActivity {

	private ListView list;
	private CarTypeListAdapter carTypeListAdapter;
	private ArrayList<CarSeriesBean> carSeriesBeans = new ArrayList<CarSeriesBean>();
	/**
	 * Shared with the adapter; getList adds to this same instance.
	 */
	private ArrayList<CarBean> lists = new ArrayList<CarBean>();

	private CarBean bean;
	public MyApplication app;
	public String catlogId = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_seriescar);
		inittitlebar("选择车型", "", "");

		setTitleEvent(new TitleClickEvent() {
			@Override
			public void leftClick() {
				finish();
			}

			@Override
			public void rightClick() {

			}
		});
		list = (ListView) findViewById(R.id.list);
		carTypeListAdapter = new CarTypeListAdapter(mContext, lists, R.layout.list_seriescar_item);
		list.setAdapter(carTypeListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CarBean bean = (CarBean) parent.getItemAtPosition(position);
				// A null item is ignored, so no screen is opened.
				if (bean != null) {
					Intent intent = new Intent(mContext, AddTypeCarActivity.class);
					intent.putExtra("carInfo", bean);
					// The item is sent under the key "carInfo" with request code 1.
					startActivityForResult(intent, 1);
				}
			}
		});
		initData();
	}

	/**
	 * Only the group at index 0 is read, and its types are appended without clearing earlier rows.
	 */
	private ArrayList<CarBean> getList(CarSeriesBaseBean carSeriesBaseBean) {
		lists.addAll(carSeriesBaseBean.getMydata().get(0).getTypelist());
		return lists;
	}

	private void initData() {
		// The category id is fixed to "1" rather than taken from the intent.
		GetCarTypeControl.getCarType(mContext, "1", handler);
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
				CarSeriesBaseBean carSeriesBaseBean = (CarSeriesBaseBean) msg.getData().getSerializable("content");
				// The returned list is the adapter's own list, so notifying the adapter shows the
				// added rows.
				lists = getList(carSeriesBaseBean);
				carTypeListAdapter.notifyDataSetChanged();
				break;
			}
		}
	};

}
