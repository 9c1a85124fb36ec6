/*
 * Stand-in for com.amap.api.services.help.Inputtips (AMap search SDK): place suggestions for what
 * the user types. The real SDK asks AMap's servers, which are not reachable here, so this one
 * searches a small built-in table of places in 德阳市. A place matches when every word of the
 * keyword (split at spaces, case ignored) occurs in its district or name, e.g. "德阳", "医院",
 * "旌阳 公园". The tips (possibly none) go to the listener with AMap's success code 1000, posted to
 * the main looper as the real SDK answers asynchronously; the listener is read when they are
 * delivered.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public final class Inputtips {
    private static final String JINGYANG = "旌阳区";
    private static final String LUOJIANG = "罗江区";
    private static final String ZHONGJIANG = "中江县";
    private static final String GUANGHAN = "广汉市";
    private static final String SHIFANG = "什邡市";
    private static final String MIANZHU = "绵竹市";

    // name, district, adcode, latitude, longitude (AMap coordinates)
    private static final Place[] PLACES = {
            new Place("德阳站", JINGYANG, "510603", 31.108961, 104.382710),
            new Place("德阳市人民医院", JINGYANG, "510603", 31.134870, 104.394460),
            new Place("德阳石刻公园", JINGYANG, "510603", 31.137965, 104.387116),
            new Place("德阳文庙", JINGYANG, "510603", 31.129514, 104.391709),
            new Place("东湖山公园", JINGYANG, "510603", 31.132216, 104.413502),
            new Place("万达广场(德阳旌阳店)", JINGYANG, "510603", 31.119546, 104.415233),
            new Place("四川工程职业技术学院", JINGYANG, "510603", 31.151704, 104.383512),
            new Place("德阳市公安局交通警察支队车辆管理所", JINGYANG, "510603", 31.096318, 104.410745),
            new Place("三星堆博物馆", GUANGHAN, "510681", 30.996862, 104.204147),
            new Place("广汉站", GUANGHAN, "510681", 30.971583, 104.270627),
            new Place("什邡市人民医院", SHIFANG, "510682", 31.127531, 104.169504),
            new Place("绵竹年画村", MIANZHU, "510683", 31.304642, 104.239901),
            new Place("白马关景区", LUOJIANG, "510604", 31.358710, 104.546620),
            new Place("中江县人民医院", ZHONGJIANG, "510623", 31.033142, 104.681735),
    };

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtipsAsyn() {
        final List<Tip> tips = search(query == null ? null : query.getKeyword());
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetInputtips(tips, AMapException.CODE_AMAP_SUCCESS);
                }
            }
        });
    }

    private static List<Tip> search(String keyword) {
        List<Tip> tips = new ArrayList<>();
        String[] words = keyword == null ? new String[0]
                : keyword.trim().toLowerCase(Locale.ROOT).split("\\s+");
        if (words.length == 0 || words[0].isEmpty()) {
            return tips;
        }
        for (Place place : PLACES) {
            String text = (place.district + place.name).toLowerCase(Locale.ROOT);
            boolean matches = true;
            for (String word : words) {
                if (!text.contains(word)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                tips.add(new Tip(place.name, place.district, place.adcode,
                        new LatLonPoint(place.latitude, place.longitude)));
            }
        }
        return tips;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static final class Place {
        final String name;
        final String district;
        final String adcode;
        final double latitude;
        final double longitude;

        Place(String name, String district, String adcode, double latitude, double longitude) {
            this.name = name;
            this.district = district;
            this.adcode = adcode;
            this.latitude = latitude;
            this.longitude = longitude;
        }
    }
}
