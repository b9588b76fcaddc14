/*
 * An adapter for model lists that adds nothing to CarSeriesListAdapter, so its rows show the same
 * name, year and displacement text.
 */
package com.belvivia.master.adapter;

import android.app.Activity;

import com.belvivia.master.bean.car.CarBean;

import java.util.List;

/**
 * 车型列表：与 CarSeriesListAdapter 相同的行。
 */
public class CarTypeListAdapter extends CarSeriesListAdapter {

    public CarTypeListAdapter(Activity context, List<CarBean> list, int resourceId) {
        super(context, list, resourceId);
    }
}
