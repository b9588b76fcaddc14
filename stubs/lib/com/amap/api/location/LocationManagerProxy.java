// Stand-in for AMap location (com.amap.api.location), written from this app's calls: hands on to
// Android's LocationManager (the network provider's last fix) and Geocoder for the address.
package com.amap.api.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public class LocationManagerProxy {
    private static Geocoder geocoder;
    private final Context context;

    private LocationManagerProxy(Context context) {
        this.context = context;
    }

    public static LocationManagerProxy getInstance(Context context) {
        return new LocationManagerProxy(context);
    }

    /** Delivers one AMapLocation on the main looper; the provider and intervals are not used. */
    @SuppressWarnings("deprecation")
    public void requestLocationData(String provider, long minTime, float minDistance, final AMapLocationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Location fix = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            if (fix == null) {
                listener.onLocationChanged(new AMapLocation(new Location(LocationManager.NETWORK_PROVIDER), "", 1));
                return;
            }
            StringBuilder address = new StringBuilder();
            try {
                List<Address> found = getGeocoder(context).getFromLocation(fix.getLatitude(), fix.getLongitude(), 1);
                if (found != null && !found.isEmpty())
                    for (int i = 0; i <= found.get(0).getMaxAddressLineIndex(); i++)
                        address.append(found.get(0).getAddressLine(i));
            } catch (Exception ignored) {
            }
            listener.onLocationChanged(new AMapLocation(fix, address.toString(), 0));
        });
    }

    /** The one Geocoder the addresses come from (tests give it answers through Robolectric's ShadowGeocoder). */
    public static Geocoder getGeocoder(Context context) {
        if (geocoder == null) geocoder = new Geocoder(context.getApplicationContext());
        return geocoder;
    }

    /** Only the network fix is used, so GPS stays off. */
    public void setGpsEnable(boolean enable) {
    }
}
