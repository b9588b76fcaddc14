/*
 * Shows a list of car types that starts empty and is filled through setTypes. Tapping a row opens
 * AddTypeCarActivity with that row's CarBean under the "carInfo" extra. The adapter is created in
 * onCreateView, so setTypes can run only after the view exists; before that, carTypeListAdapter is
 * still null.
 */
package com.belvivia.master.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.belvivia.master.R;
import com.belvivia.master.activity.AddTypeCarActivity;
import com.belvivia.master.adapter.CarTypeListAdapter;
import com.belvivia.master.bean.car.CarBean;
import com.belvivia.master.utils.TitleTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 车型选择第三页：所选车系的车型，点选后进入添加爱车。
 */
public class CarTypeFragment extends BaseFragment {

	private CarTypeListAdapter carTypeListAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_seriescar, container, false);
		new TitleTools().setTitleBar((RelativeLayout) view.findViewById(R.id.titleBar), "选择车型", null, null);
		ListView list = (ListView) view.findViewById(R.id.list);
		// The list starts with no rows; rows appear only once setTypes fills this adapter.
		carTypeListAdapter = new CarTypeListAdapter(getActivity(), new ArrayList<CarBean>(), R.layout.list_seriescar_item);
		list.setAdapter(carTypeListAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				Intent intent = new Intent(getActivity(), AddTypeCarActivity.class);
				intent.putExtra("carInfo", (CarBean) parent.getItemAtPosition(position));
				startActivity(intent);
			}
		});
		return view;
	}

	/**
	 * 由车系页调用：换成该车系的车型。
	 */
	public void setTypes(List<CarBean> types) {
		// Clearing before adding replaces the list, so picking another series does not leave the
		// previous series' types on screen.
		carTypeListAdapter.clearAll();
		carTypeListAdapter.add(types);
	}
}
