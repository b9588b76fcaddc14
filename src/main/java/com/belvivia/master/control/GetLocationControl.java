/*
 * Gets the device location from the AMap location service and reports it to a handler. The
 * constructor stores the activity and handler, then at once registers this object as the location
 * listener, so creating an instance starts the request. A good result is packed into an
 * AddressBean and sent as message 1009. A null or failed result only logs and shows a toast.
 */
package com.belvivia.master.control;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.belvivia.master.bean.address.AddressBean;
import com.belvivia.master.utils.SigleToast;
import com.lidroid.xutils.util.LogUtils;

public class GetLocationControl implements AMapLocationListener {

    private static final String TAG = GetLocationControl.class.getSimpleName();
    private Activity mActivity;
    private Handler mHandler;
    private LocationManagerProxy mLocationManagerProxy;

    public GetLocationControl(Activity activity, Handler handler) {
        mActivity = activity;
        mHandler = handler;
        init();
    }

    private void init() {
        // 初始化定位，只采用网络定位
        mLocationManagerProxy = LocationManagerProxy.getInstance(mActivity);
        // Registers this object for results from the "lbs" provider with a 15.0 distance argument;
        // results arrive in onLocationChanged(AMapLocation).
        mLocationManagerProxy.requestLocationData(
                "lbs", -1L, 15.0F, this);
        mLocationManagerProxy.setGpsEnable(false);
    }

    /**
     * The plain android.location callbacks required by the listener interface are left empty; only
     * the AMapLocation overload below does work.
     */
    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {

    }

    @Override
    public void onProviderEnabled(String s) {

    }

    @Override
    public void onProviderDisabled(String s) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Error code 0 marks success; the null check comes first, so getAMapException is never
        // called on a null location.
        if (aMapLocation != null && aMapLocation.getAMapException().getErrorCode() == 0) {
            Message msg = Message.obtain();
            msg.what = 1009;
            Bundle bundle = new Bundle();
            AddressBean addressBean = new AddressBean();
            addressBean.setAddressPoi(aMapLocation.getAddress());
            // Coordinates are stored as decimal strings; for example 31.23 becomes "31.23".
            addressBean.setLatitude(String.valueOf(aMapLocation.getLatitude()));
            addressBean.setLongitude(String.valueOf(aMapLocation.getLongitude()));
            bundle.putSerializable("address", addressBean);
            msg.setData(bundle);
            mHandler.sendMessage(msg);
            LogUtils.d(aMapLocation.getAddress());
        } else {
            LogUtils.d("未能获取定位");
            SigleToast.showToast(mActivity, "未能获取定位,请手动添加地址", Toast.LENGTH_SHORT);
        }
    }
}
