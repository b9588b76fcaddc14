/*
 * Lists the user's cars. Each row shows a plate line and a description line, and loads the brand
 * logo under Config.IMAGE_ROOT through the BitmapUtils given to the base constructor. Views are
 * cached in a holder tag, and each bind overwrites the texts so recycled rows show the current
 * car.
 */
package com.belvivia.master.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.master.Config;
import com.belvivia.master.R;
import com.belvivia.master.bean.car.CarBean;
import com.lidroid.xutils.BitmapUtils;

import java.util.List;

public class LoveCarListAdapter extends BaseInfoAdapter {

    private LoveCarListAdapter.ViewHolder holder;

    public LoveCarListAdapter(Activity context, BitmapUtils bitmapUtils, List list, int resourceId) {
        super(context, bitmapUtils, list, resourceId);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(_Context).inflate(R.layout.list_lovecar, viewGroup, false);
            holder = new LoveCarListAdapter.ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (LoveCarListAdapter.ViewHolder) view.getTag();
        }
        CarBean car = (CarBean) getItem(i);
        // A null car number clears the text left from a recycled row.
        if (car.getCarNo() != null) {
            holder.car_info.setText(car.getCarNo());
        } else {
            holder.car_info.setText("");
        }
        // Five parts are joined with "款" after the year. For example, "A", "B1", "2015", "1.6"
        // give "AB12015款1.6". A null part shows as "null", because Java string concatenation does
        // that.
        holder.car_info_other.setText(car.getCategoryName() + car.getCarName() + car.getYearType() + "款" + car.getDisplayment());
        // The logo call is skipped when the logo is null.
        if (car.getCategoryLogo() != null) {
            bitmapUtils.display(holder.license, Config.IMAGE_ROOT + car.getCategoryLogo());
        }
        return view;
    }

    private class ViewHolder {
        TextView car_info, car_info_other;
        ImageView license;

        ViewHolder(View view) {
            license = (ImageView) view.findViewById(R.id.license);
            car_info = (TextView) view.findViewById(R.id.car_info);
            car_info_other = (TextView) view.findViewById(R.id.car_info_other);
        }
    }
}
