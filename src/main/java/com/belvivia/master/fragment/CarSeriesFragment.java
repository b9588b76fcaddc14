/*
 * The second page of car selection shows the series (manufacturer names) of the brand picked on
 * the first page. When the user picks a series, that series' type list goes to the third page and
 * the pager moves there. Loading starts in setUserVisibleHint, not onCreateView, because a pager
 * can create this page before any brand is chosen.
 */
package com.belvivia.master.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvivia.master.R;
import com.belvivia.master.activity.CarSelectActivity;
import com.belvivia.master.bean.car.CarSeriesBaseBean;
import com.belvivia.master.bean.car.CarSeriesBean;
import com.belvivia.master.control.GetCarTypeControl;
import com.belvivia.master.utils.TitleTools;

import java.util.ArrayList;

/**
 * 车型选择第二页：所选品牌的车系（厂商），点选后翻到车型页。
 */
public class CarSeriesFragment extends BaseFragment {

	/**
	 * 品牌 id，由 CarBrandFragment 设置；本页显示时按它加载，加载后置空。
	 */
	public String categoryId;
	/**
	 * Replaced as a whole by each reply; click positions index into it, so it must stay in step
	 * with the adapter's rows.
	 */
	private ArrayList<CarSeriesBean> series = new ArrayList<CarSeriesBean>();
	private ArrayAdapter<String> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seriescar, container, false);
		new TitleTools().setTitleBar((RelativeLayout) view.findViewById(R.id.titleBar), "选择车系", null, null);
		ListView list = (ListView) view.findViewById(R.id.list);
		// Holds only the display names; the full beans stay in series at the same positions.
		adapter = new ArrayAdapter<String>(getActivity(), R.layout.list_seriescar_item, R.id.name);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				CarSelectActivity.carTypeFragment.setTypes(series.get(position).getTypelist());
				CarSelectActivity.viewpager.setCurrentItem(2);
			}
		});
		return view;
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// Because the id is cleared, coming back to this page does not reload the series; only a
		// new brand pick sets the id again.
		if (isVisibleToUser && categoryId != null) {
			GetCarTypeControl.getCarType(getActivity(), categoryId, handler);
			categoryId = null;
		}
	}

	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1007) {
				series = ((CarSeriesBaseBean) msg.getData().getSerializable("content")).getMydata();
				// Cleared first so a new brand's series replace the old rows instead of adding to
				// them.
				adapter.clear();
				for (CarSeriesBean carSeriesBean : series) {
					adapter.add(carSeriesBean.getManufacturerName());
				}
			}
		}
	};
}
