/*
 * Holds process-wide shared state behind a lazily created singleton. That state is the current
 * user's ID from stored preferences, one Gson, a four-thread pool, the last location, and city
 * lists parsed from a bundled asset. getCities and getDeYangRegions both build on
 * getCitiesObservable, which reads the asset, parses it and flattens it one level. Each wraps that
 * source so the work runs off the main thread and results arrive on it, then keeps the first
 * emitted list so later calls return it directly.
 */
package com.dorrerio.drive.study.application;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.AMapCityEntity;
import com.dorrerio.drive.study.entities.LocationEntity;
import com.dorrerio.drive.study.entities.UserEntity;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * 应用程序内容单例
 */

public class AppContent {

    public LocationEntity getLocation() {
        return location;
    }

    public void setLocation(LocationEntity location) {
        this.location = location;
    }

    private Long myUserId;
    private static AppContent instance;
    private Gson gson;
    private ExecutorService threadPool;
    private LocationEntity location;

    private AppContent() {
    }

    /**
     * The outer null test skips the lock once the instance exists. The inner test stops two
     * threads that both saw null from each creating an instance.
     */
    public static AppContent getInstance() {
        if (instance == null) {
            synchronized (AppContent.class) {
                if (instance == null) {
                    instance = new AppContent();
                }
            }
        }
        return instance;
    }

    private void initUserId() {
        // A read happens only while the ID is null, so preferences are read again on every call
        // until a user is stored. After that the ID is reused until clear() resets it.
        if (myUserId == null) {
            UserEntity userInfo = DataSharedPreferences.getUserBean();
            myUserId = userInfo == null ? null : userInfo.getUserId();
        }
    }

    public boolean isMySelf(long userId) {
        initUserId();
        // myUserId is unboxed against the primitive argument, so this compares values, and a
        // missing ID never matches.
        return myUserId != null && myUserId == userId;
    }

    public long getMyUserId() {
        initUserId();
        // 0 means no stored user.
        return myUserId != null ? myUserId : 0L;
    }

    public Gson getGson() {
        if (gson == null) {
            gson = new GsonBuilder()
                    .setDateFormat("yyyy-MM-dd HH:mm:ss")
                    .create();
        }
        return gson;
    }

    public ExecutorService getThreadPool() {
        if (threadPool == null) {
            // Once four tasks are running, further tasks wait in the pool's queue.
            threadPool = Executors.newFixedThreadPool(4);
        }
        return threadPool;
    }

    public void init(Context context) {
    }

    public void clear() {
        myUserId = null;
    }

    private List<AMapCityEntity> cities = null;
    public Observable<List<AMapCityEntity>> getCities() {
        // The cache fills only when a subscriber receives the list. Every call made before that
        // builds a new pipeline and reads the asset again.
        if (cities == null) {
            return getCitiesObservable()
                    .doOnNext(new Action1<List<AMapCityEntity>>() {
                        @Override
                        public void call(List<AMapCityEntity> list) {
                            cities = list;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            // The cached path has no schedulers, so it emits synchronously on the subscribing
            // thread rather than on the main thread.
            return Observable.just(cities);
        }
    }

    private List<AMapCityEntity> deyangRegions = null;
    public Observable<List<AMapCityEntity>> getDeYangRegions() {
        if (deyangRegions == null) {
            return getCitiesObservable()
                    .map(new Func1<List<AMapCityEntity>, List<AMapCityEntity>>() {
                        @Override
                        public List<AMapCityEntity> call(List<AMapCityEntity> list) {
                            List<AMapCityEntity> results = new ArrayList<>();
                            for (AMapCityEntity entity : list) {
                                // The input is already the flattened list, so this finds the first
                                // second-level entry with this adcode and returns that entry's
                                // districts. With no match, the result is empty.
                                if (TextUtils.equals("510600", entity.getAdcode())) {
                                    results.addAll(entity.getDistricts());
                                    break;
                                }
                            }
                            return results;
                        }
                    })
                    .doOnNext(new Action1<List<AMapCityEntity>>() {
                        @Override
                        public void call(List<AMapCityEntity> list) {
                            deyangRegions = list;
                        }
                    })
                    .subscribeOn(Schedulers.newThread())
                    .observeOn(AndroidSchedulers.mainThread());
        } else {
            return Observable.just(deyangRegions);
        }
    }

    private Observable<List<AMapCityEntity>> getCitiesObservable() {
        return Observable.just("gd_district_py.json")
                .flatMap(new Func1<String, Observable<List<AMapCityEntity>>>() {
                    @Override
                    public Observable<List<AMapCityEntity>> call(String fileName) {
                        InputStream is = null;
                        String json = "";
                        try {
                            is = App.getInstance().getResources().getAssets().open(fileName);// 打开asset目录下的文件
                            int size = is.available(); // 取得文件的字节数
                            byte[] buffer = new byte[size]; // 创建byte数组
                            is.read(buffer); // 将文件中的数据读到buffer中
                            json = new String(buffer, "utf-8"); // 又创建一个字符串，为buffer的值
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        // Gson returns null for empty input, and the next step turns that null
                        // into an empty list.
                        return Observable.just(AppContent.getInstance().getGson().fromJson(json,
                                new TypeToken<List<AMapCityEntity>>() {
                                }.getType()));
                    }
                })
                .flatMap(new Func1<List<AMapCityEntity>, Observable<List<AMapCityEntity>>>() {
                    @Override
                    public Observable<List<AMapCityEntity>> call(List<AMapCityEntity> list) {
                        // Flattens one level. For example, a top-level entry with districts A and
                        // B plus another with C gives [A, B, C]. Entries with null or no districts
                        // add nothing.
                        List<AMapCityEntity> results = new ArrayList<>();
                        if (list != null && list.size() > 0) {
                            for (AMapCityEntity entity : list) {
                                if (entity.getDistricts() != null && entity.getDistricts().size() > 0) {
                                    results.addAll(entity.getDistricts());
                                }
                            }
                        }
                        return Observable.just(results);
                    }
                });
    }

}
