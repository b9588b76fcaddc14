// Stand-in for AMap location (com.amap.api.location), written from this app's calls: an Android
// Location with the geocoded address and an error code (0 = a fix).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final String address;
    private final AMapException exception;

    public AMapLocation(Location location, String address, int errorCode) {
        super(location);
        this.address = address;
        exception = new AMapException(errorCode);
    }

    public String getAddress() {
        return address;
    }

    public AMapException getAMapException() {
        return exception;
    }

    public static class AMapException {
        private final int errorCode;

        public AMapException(int errorCode) {
            this.errorCode = errorCode;
        }

        public int getErrorCode() {
            return errorCode;
        }
    }
}
