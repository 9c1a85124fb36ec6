/*
 * Stand-in for com.amap.api.services.help.Tip (AMap search SDK): one input tip, a named place
 * with its point. The real SDK needs AMap's servers, which are not here; Inputtips makes these from
 * its own table. Parcelable because the app passes a tip in an Intent (not Serializable, so
 * putExtra stays unambiguous). Each tip also carries its district and six-digit adcode, as the real
 * one does; the app reads only the name and the point.
 */
package com.amap.api.services.help;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.services.core.LatLonPoint;

public class Tip implements Parcelable {
    private final String name;
    private final String district;
    private final String adcode;
    private final LatLonPoint point;

    Tip(String name, String district, String adcode, LatLonPoint point) {
        this.name = name;
        this.district = district;
        this.adcode = adcode;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    /**
     * The place's point; the real SDK gives null for tips that are not places (none here).
     */
    public LatLonPoint getPoint() {
        return point;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(district);
        dest.writeString(adcode);
        // A flag, then latitude before longitude; CREATOR reads them in the same order.
        dest.writeInt(point != null ? 1 : 0);
        if (point != null) {
            dest.writeDouble(point.getLatitude());
            dest.writeDouble(point.getLongitude());
        }
    }

    public static final Creator<Tip> CREATOR = new Creator<Tip>() {
        @Override
        public Tip createFromParcel(Parcel source) {
            String name = source.readString();
            String district = source.readString();
            String adcode = source.readString();
            LatLonPoint point = null;
            if (source.readInt() != 0) {
                double latitude = source.readDouble();
                double longitude = source.readDouble();
                point = new LatLonPoint(latitude, longitude);
            }
            return new Tip(name, district, adcode, point);
        }

        @Override
        public Tip[] newArray(int size) {
            return new Tip[size];
        }
    };
}
