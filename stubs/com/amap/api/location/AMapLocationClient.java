/*
 * Stand-in for com.amap.api.location.AMapLocationClient (AMap location SDK). The real client
 * locates with GPS, Wi-Fi and AMap's servers, none of which is here, so this one reports the
 * position of a setting: the system properties "drive.location.lat" and "drive.location.lng"
 * (AMap/GCJ-02 degrees; default 31.108349, 104.409351 in 德阳市旌阳区). City, district and codes
 * come from the stand-in GeocodeSearch table (the default gives 德阳市, 0838, 旌阳区, 510603).
 * A setting that is not a valid point gives error code 1 (the real SDK's invalid-parameter code).
 * The properties are read at each fix.
 * Reports go to the listener on the main looper, never inside startLocation: one per startLocation
 * with onceLocation, else one at once and then every 2 s (the real default interval) until
 * stopLocation or onDestroy.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;

public class AMapLocationClient {
    private static final String LATITUDE_PROPERTY = "drive.location.lat";
    private static final String LONGITUDE_PROPERTY = "drive.location.lng";
    private static final String DEFAULT_LATITUDE = "31.108349";
    private static final String DEFAULT_LONGITUDE = "104.409351";
    private static final long INTERVAL_MS = 2000;
    private static final int ERROR_CODE_INVALID_PARAMETER = 1;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener == null) {
                return;
            }
            // Scheduled first, so that a listener calling stopLocation cancels the next report.
            if (!option.isOnceLocation()) {
                handler.postDelayed(this, INTERVAL_MS);
            }
            listener.onLocationChanged(locate());
        }
    };

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            this.option = option;
        }
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    /**
     * Stops reporting and drops the listener; the client is not used again.
     */
    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private AMapLocation locate() {
        String latitudeText = System.getProperty(LATITUDE_PROPERTY, DEFAULT_LATITUDE).trim();
        String longitudeText = System.getProperty(LONGITUDE_PROPERTY, DEFAULT_LONGITUDE).trim();
        double latitude;
        double longitude;
        try {
            latitude = Double.parseDouble(latitudeText);
            longitude = Double.parseDouble(longitudeText);
        } catch (NumberFormatException e) {
            return invalidSetting(latitudeText, longitudeText);
        }
        if (!(latitude >= -90 && latitude <= 90 && longitude >= -180 && longitude <= 180)) {
            return invalidSetting(latitudeText, longitudeText);
        }
        RegeocodeAddress area;
        try {
            area = new GeocodeSearch(context).getFromLocation(
                    new RegeocodeQuery(new LatLonPoint(latitude, longitude), 200, GeocodeSearch.AMAP));
        } catch (AMapException e) {
            return invalidSetting(latitudeText, longitudeText);
        }
        AMapLocation location = new AMapLocation(0, "success");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setTime(System.currentTimeMillis());
        location.setArea(area.getCity(), area.getCityCode(), area.getDistrict(), area.getAdCode(),
                area.getProvince() + area.getCity() + area.getDistrict());
        return location;
    }

    private static AMapLocation invalidSetting(String latitudeText, String longitudeText) {
        return new AMapLocation(ERROR_CODE_INVALID_PARAMETER, String.format(
                "invalid location setting %s=%s, %s=%s", LATITUDE_PROPERTY, latitudeText,
                LONGITUDE_PROPERTY, longitudeText));
    }
}
