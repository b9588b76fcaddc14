/*
 * Shows a list of delivery addresses and lets the user delete one. A tap on a row's delete icon
 * records that row's position in location and passes the address id and this adapter's handler to
 * GetDeleteAddressControl.delAddr. A message with what == 1007 arriving on the handler shows a
 * toast and removes the recorded row. Only one delete can be tracked at a time, because each tap
 * overwrites location before the reply comes back.
 */
package com.belvivia.master.adapter;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.belvivia.master.R;
import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.control.GetDeleteAddressControl;
import com.belvivia.master.utils.SigleToast;
import com.lidroid.xutils.util.LogUtils;

import java.util.List;

public class AddressListAddapter extends BaseInfoAdapter {

    /**
     * Log tag built from the class name.
     */
    private String TAG = AddressListAddapter.class.getSimpleName();
    /**
     * Written by each delete tap and read by the 1007 reply. With two taps before either reply,
     * both replies remove the row from the second tap.
     */
    public int location; //删除的是哪一个
    /**
     * Created when the field is initialised, so it runs handleMessage on the looper of the thread
     * that builds the adapter. Any what value other than 1007 is ignored.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // 删除收货地址
                case 1007:
                    SigleToast.showToast(_Context,"删除成功",Toast.LENGTH_SHORT);
                    // The size check skips removal on an empty list. A stale location that is past
                    // the end still reaches List.remove, which throws IndexOutOfBoundsException.
                    if (_List.size()!=0){
                        _List.remove(location);
                        notifyDataSetChanged();
                    }
                    break;
            }
        }
    };
	
    /**
     * Passes the caller's list to the base class, which stores it without copying. Removals made
     * by the handler therefore change the caller's list too.
     */
    public AddressListAddapter(Activity context, List list, int resourceId) {
        super(context, list, resourceId);
        this._Context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // A fresh row inflates list_item_address and caches its four views in a ViewHolder tag. A
        // recycled row reuses the cached views instead of calling findViewById again.
        if (convertView == null) {
            convertView = LayoutInflater.from(_Context).inflate(R.layout.list_item_address, parent, false);
            holder = new ViewHolder();
            holder.address_name = (TextView) convertView.findViewById(R.id.address_name);
            holder.address_phone = (TextView) convertView.findViewById(R.id.address_phone);
            holder.address_address = (TextView) convertView.findViewById(R.id.address_address);
            holder.btn_del = (ImageView) convertView.findViewById(R.id.btn_del);


            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is set again on every bind. A recycled view can show a different position
        // and address, and the listener must capture the current ones.
        final AddressBean addressBean = (AddressBean) getItem(position);
        // location is set when a row's delete is sent, so the 1007 reply removes that row.
        holder.btn_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                location = position;
                GetDeleteAddressControl.delAddr(_Context, addressBean.getId(), handler);
            }
        });
        LogUtils.d(addressBean.toString());
        holder.address_name.setText(addressBean.getCustomName());
        holder.address_phone.setText(addressBean.getMobile());
        // The point-of-interest text and the street address are joined with a single space. For
        // example, "Park" and "No. 5" give "Park No. 5".
        holder.address_address.setText(addressBean.getAddressPoi()+" "+addressBean.getAddress());
        return convertView;
    }

    public class ViewHolder {
        TextView address_name ;
        TextView address_phone ;
        TextView address_address ;
        ImageView btn_del ;
    }

}
