package com.belvivia.master.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvivia.master.R;
import com.belvivia.master.bean.car.CarBean;

import java.util.List;

/**
 * 车型列表：每行显示车型名、年款和排量。
 */
public class CarTypeListAdapter extends BaseInfoAdapter<CarBean> {

    public CarTypeListAdapter(Activity context, List<CarBean> list, int resourceId) {
        super(context, list, resourceId);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(_Context).inflate(_ResourceId, viewGroup, false);
        }
        CarBean bean = getItem(i);
        ((TextView) view.findViewById(R.id.name)).setText(bean.getName() + "  " + bean.getYearType() + "款  " + bean.getDisplayment());
        return view;
    }
}
