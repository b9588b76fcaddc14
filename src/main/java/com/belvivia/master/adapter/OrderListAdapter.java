/*
 * Lists orders with the car, order number, creation time, an image and a coloured status label.
 * getView reads each OrderInfoBean from the base list. It formats createTime as epoch milliseconds
 * and maps the numeric status to a Chinese label and a colour resource. The image comes from
 * Config.IMAGE_ROOT plus a path, loaded by a BitmapUtils created for that bind.
 */
package com.belvivia.master.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvivia.master.Config;
import com.belvivia.master.R;
import com.belvivia.master.bean.order.OrderInfoBean;
import com.lidroid.xutils.BitmapUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OrderListAdapter extends BaseInfoAdapter {

    private ViewHolder holder;

    public OrderListAdapter(Activity context, BitmapUtils bitmapUtils, List list, int resourceId) {
        super(context, bitmapUtils, list, resourceId);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(_Context).inflate(R.layout.list_item_order, viewGroup, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        OrderInfoBean order = (OrderInfoBean) getItem(i);
        // An empty car number leaves just the car name. Otherwise the number and the name sit on
        // two lines.
        holder.carInfo.setText(("".equals(order.getCarNo()) ? "" : order.getCarNo() + "\n") + order.getCarName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // createTime is parsed as milliseconds since the epoch. SimpleDateFormat then renders it
        // in the device's default time zone, for example "2016-03-01 09:30:00".
        Date date = new Date(Long.valueOf(order.getCreateTime()));
        holder.orderNo.setText(String.valueOf(order.getOrderSeq()));
        holder.orderTime.setText(sdf.format(date));
        // A new loader is built on every bind, set to RGB_565, which stores two bytes per pixel
        // instead of four.
        BitmapUtils bitmapUtils = new BitmapUtils(_Context);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        bitmapUtils.display(holder.image, Config.IMAGE_ROOT + order.getCategoryLogo());
        // Both display calls target the same ImageView. When a card URL is present, it is
        // requested after the logo and takes its place.
        if (order.getDlcardUrl() != null){
            bitmapUtils.display(holder.image, Config.IMAGE_ROOT + order.getDlcardUrl());
        }
        // Integer.valueOf throws NumberFormatException on a non-numeric status. Codes 1 and 7
        // share the in-progress label. Codes not listed, such as 3, leave the recycled row's
        // previous text and colour in place.
        switch (Integer.valueOf(order.getStatus())) {
            case 0:// 待接单
                holder.orderStatus.setText("待接单");
                holder.orderStatus.setTextColor(view.getResources().getColor(R.color.blue_0f));
                break;
            case 1:
            case 7:// 进行中
                holder.orderStatus.setText("进行中");
                holder.orderStatus.setTextColor(view.getResources().getColor(R.color.blue_0f));
                break;
            case 2:// 已取消
                holder.orderStatus.setText("已取消");
                holder.orderStatus.setTextColor(view.getResources().getColor(R.color.order_status_cancel));
                break;
            case 6:// 已完成
                holder.orderStatus.setText("已完成");
                holder.orderStatus.setTextColor(view.getResources().getColor(R.color.order_status_complete));
                break;
            case 8://待评价
                holder.orderStatus.setText("待评价");
                holder.orderStatus.setTextColor(view.getResources().getColor(R.color.blue_0f));
                break;

        }


        return view;
    }

    private class ViewHolder {
        TextView carInfo, orderTime, orderNo, orderStatus;
        ImageView image;

        ViewHolder(View view) {
            image = (ImageView)view.findViewById(R.id.image);
            carInfo = (TextView) view.findViewById(R.id.car_info);
            orderNo = (TextView) view.findViewById(R.id.order_seq);
            orderTime = (TextView) view.findViewById(R.id.order_time);
            orderStatus = (TextView) view.findViewById(R.id.status);
        }
    }

}
