/*
 * Brand picker for adding a car. It fetches brand groups through GetCarBrandControl, flattens
 * every group's carlist into one list shown by CarBrandListAdapter, and lets the SideBar jump to a
 * letter's section. Tapping a brand does three things: it saves the brand name under the
 * "categoryName" preference, stores the logo on MyApplication, and opens CarSeriesActivity with
 * the categoryId. AddTypeCarTextActivity later reads both the name and the logo. Like that screen,
 * this one sits in the application's activity list until finish.
 */
package com.belvivia.master.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.adapter.CarBrandListAdapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBrandBaseBean;
import com.belvivia.master.bean.car.CarBrandBean;
import com.belvivia.master.bean.car.CategoryBean;
import com.belvivia.master.control.GetCarBrandControl;
import com.belvivia.master.utils.PreferenceUtils;
import com.belvivia.master.views.SideBar;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.PauseOnScrollListener;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class CarBrandActivity extends BaseFragmentActivity {

	public static String TAG = CarBrandActivity.class.getName();

	public MyApplication app;
	private BitmapUtils bitmapUtils;
	private ListView list;
	private SideBar sideBar;
	private TextView dialog;

	private CarBrandListAdapter carBrandListAdapter;

	private ArrayList<CarBrandBean> carBrandBeans;

	/**
	 * newlist is the list the adapter was built with. oldlist is where getlist collects the
	 * flattened brands before they are copied into newlist.
	 */
	private ArrayList<CategoryBean> newlist = new ArrayList<CategoryBean>();
	private ArrayList<CategoryBean> oldlist = new ArrayList<CategoryBean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LogUtils.d("选择品牌页面");
		setContentView(R.layout.fragment_carbrand);
		inittitlebar("选择品牌", "", "");

		app = (MyApplication) getApplication();
		app.getActivitieList().add(this);

		list = (ListView) findViewById(R.id.list);
		sideBar = (SideBar) findViewById(R.id.sidebar);
		dialog = (TextView) findViewById(R.id.dialog);
		// A placeholder logo is shown while an image loads and the launcher icon when loading
		// fails. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, which halves the
		// memory each logo takes.
		bitmapUtils = new BitmapUtils(mContext.getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_car_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);

		carBrandBeans = new ArrayList<CarBrandBean>();

		carBrandListAdapter = new CarBrandListAdapter(mContext, bitmapUtils, newlist, R.layout.list_carbrand_item);

		list.setAdapter(carBrandListAdapter);

		// Image loading carries on during a normal scroll and pauses only during a fling.
		list.setOnScrollListener(new PauseOnScrollListener(bitmapUtils, false, true));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CategoryBean categoryBean = (CategoryBean) parent.getItemAtPosition(position);
				PreferenceUtils.setPrefString(mContext, "categoryName", categoryBean.getCategoryName());
				Intent intent = new Intent(CarBrandActivity.this, CarSeriesActivity.class);
				String categoryId = categoryBean.getCategoryId();
				String categoryLogo = categoryBean.getCategoryLogo();
				app.setCategoryLogo(categoryLogo);
				intent.putExtra("categoryId", categoryId);
				startActivity(intent);
			}
		});

		sideBar.setTextView(dialog);

		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first character of the touched letter is looked up. A result of -1
				// means no brand is in that section, and the list stays where it is.
				int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					list.setSelection(position);
				}
			}
		});

		GetCarBrandControl.getCarBrand(mContext, handler);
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
				LogUtils.d(msg.getData().toString());
				CarBrandBaseBean carBrandBaseBean = (CarBrandBaseBean) msg.getData().getSerializable(
						"content");

				// getlist appends into oldlist and returns that same list, and all of it is then
				// copied into newlist. For example, groups of 3 and 2 brands give 5 rows.
				oldlist = getlist(carBrandBaseBean);
				newlist.addAll(oldlist);

				carBrandListAdapter.add(newlist);
				break;
			default:
				break;
			}
		}
	};

	// 取出的品牌没有在相同的分类里面去重
	private ArrayList<CategoryBean> getlist(CarBrandBaseBean carBrandBaseBean) {
		// Groups are read in response order, and each group's brands are appended in their own
		// order, so the adapter sees the server's ordering.
		for (int i = 0; i < carBrandBaseBean.getMydata().size(); i++) {
			oldlist.addAll(carBrandBaseBean.getMydata().get(i).getCarlist());
		}
		return oldlist;
	}

	@Override
	public void finish() {
		app.getActivitieList().remove(this);
		super.finish();
	}
}
