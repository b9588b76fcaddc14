/*
 * The first page of car selection loads brands through GetCarBrandControl and lists them with
 * their logos. A letter side bar jumps the list. Picking a brand saves its name in preferences and
 * its logo in MyApplication for the later add-car screens. The brand id goes to the series page
 * through CarSelectActivity's static carSeriesFragment, and the static view pager turns to page 1.
 * The series page then loads when it next becomes visible.
 */
package com.belvivia.master.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.activity.CarSelectActivity;
import com.belvivia.master.adapter.CarBrandListAdapter;
import com.belvivia.master.application.MyApplication;
import com.belvivia.master.bean.car.CarBrandBaseBean;
import com.belvivia.master.bean.car.CarBrandBean;
import com.belvivia.master.bean.car.CategoryBean;
import com.belvivia.master.control.GetCarBrandControl;
import com.belvivia.master.utils.PreferenceUtils;
import com.belvivia.master.utils.TitleTools;
import com.belvivia.master.views.SideBar;
import com.lidroid.xutils.BitmapUtils;

import java.util.ArrayList;

/**
 * 车型选择第一页：品牌列表和字母条，点选品牌后翻到车系页。
 */
public class CarBrandFragment extends BaseFragment {

	private ListView list;
	private CarBrandListAdapter carBrandListAdapter;
	/**
	 * A flat list of the brands from every group in the reply; it is the same list object that the
	 * adapter receives.
	 */
	private ArrayList<CategoryBean> brands = new ArrayList<CategoryBean>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_carbrand, container, false);
		new TitleTools().setTitleBar((RelativeLayout) view.findViewById(R.id.titleBar), "选择品牌", null, null);
		list = (ListView) view.findViewById(R.id.list);
		SideBar sideBar = (SideBar) view.findViewById(R.id.sidebar);
		// Shows a car logo placeholder while a logo loads, and the launcher icon if loading fails.
		BitmapUtils bitmapUtils = new BitmapUtils(getActivity().getApplicationContext());
		bitmapUtils.configDefaultLoadingImage(R.drawable.icon_car_logo);
		bitmapUtils.configDefaultLoadFailedImage(R.drawable.ic_launcher);
		carBrandListAdapter = new CarBrandListAdapter(getActivity(), bitmapUtils, brands, R.layout.list_carbrand_item);
		list.setAdapter(carBrandListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				CategoryBean categoryBean = (CategoryBean) parent.getItemAtPosition(position);
				// 同 CarBrandActivity：记下品牌名和图标，供添加和显示爱车时读取
				PreferenceUtils.setPrefString(getActivity(), "categoryName", categoryBean.getCategoryName());
				((MyApplication) getActivity().getApplication()).setCategoryLogo(categoryBean.getCategoryLogo());
				// Only sets the id; CarSeriesFragment fetches the series in setUserVisibleHint
				// once its page shows, then clears the id.
				CarSelectActivity.carSeriesFragment.categoryId = categoryBean.getCategoryId();
				CarSelectActivity.viewpager.setCurrentItem(1);
			}
		});
		sideBar.setTextView((TextView) view.findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Only the first letter of the touched text is used; -1 means no brand matches it,
				// so the list does not move.
				int position = carBrandListAdapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					list.setSelection(position);
				}
			}
		});
		// The request runs asynchronously; the reply arrives as message 1007 on handler.
		GetCarBrandControl.getCarBrand(getActivity(), handler);
		return view;
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1007) {
				CarBrandBaseBean carBrandBaseBean = (CarBrandBaseBean) msg.getData().getSerializable("content");
				// Each reply group holds a carlist, and the groups are joined into brands in reply
				// order.
				for (CarBrandBean carBrandBean : carBrandBaseBean.getMydata()) {
					brands.addAll(carBrandBean.getCarlist());
				}
				carBrandListAdapter.add(brands);
			}
		}
	};
}
