/*
 * Lets the user pick a city and returns it to the caller as a LocationEntity in "value_1" with
 * RESULT_OK. AppContent's city list is loaded when the views are set up and sorted by pinyin into
 * cities. Each search edit refilters it into shown, the list the adapter draws from. The side
 * bar's letters come from the sorted list, and tapping a letter scrolls to the first matching
 * shown city. Tapping a row or the current-city view both go through onChoosed, which sets the
 * result and finishes.
 */
package com.dorrerio.drive.study.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.AMapCityEntity;
import com.dorrerio.drive.study.entities.LocationEntity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.gjiazhe.wavesidebar.WaveSideBar;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Lists the cities of the district asset by pinyin, with a letter index and a search, and returns
 * the tapped one (or the current city) as a LocationEntity in extra "value_1" with RESULT_OK, as
 * DeYangRegionActivity does.
 */
public class CityActivity extends BaseSwipeBackActivity {
    WaveSideBar sideBar;
    RecyclerView rvContent;
    EditText etSearch;
    TextView tvCity;

    /**
     * Every loaded city, sorted by pinyin; it is replaced only when the city list arrives.
     */
    private final List<AMapCityEntity> cities = new ArrayList<>();
    /**
     * The filtered subset of cities, in the same order. It is handed to the adapter, and filter
     * refills it in place and then notifies the adapter.
     */
    private final List<AMapCityEntity> shown = new ArrayList<>();
    private BaseAdapter<AMapCityEntity> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_city;
    }

    @Override
    protected String getTitleText() {
        return "选择城市";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Shows the city of the cached location, which onViewClicked returns as is.
        tvCity.setText(DataSharedPreferences.getLocationCache().getCity());
        adapter = new BaseAdapter<AMapCityEntity>(this, R.layout.activity_deyang_region_item, shown) {
            @Override
            protected void convert(CommonHolder holder, AMapCityEntity item, int pos) {
                holder.setTextNotHide(R.id.tv_name, item.getName());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<AMapCityEntity>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, AMapCityEntity item, int position) {
                // The center string is turned into two numbers, which are passed to LocationEntity
                // in that order. The city name is passed twice.
                double[] center = FormatUtils.getInstance().getCenterLatLon(item.getCenter());
                onChoosed(new LocationEntity(item.getName(), item.getName(), item.getAdcode(), center[0], center[1]));
            }
        });
        rvContent.setLayoutManager(new LinearLayoutManager(this));
        rvContent.setAdapter(adapter);
        sideBar.setOnSelectIndexItemListener(new WaveSideBar.OnSelectIndexItemListener() {
            @Override
            public void onSelectIndexItem(String index) {
                // shown keeps the sorted order, so the first hit is the top of that letter's
                // group. Offset 0 puts it at the top of the list, and a letter with no shown city
                // does nothing.
                for (int i = 0; i < shown.size(); i++) {
                    if (initial(shown.get(i)).equals(index)) {
                        ((LinearLayoutManager) rvContent.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                        return;
                    }
                }
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                filter(s.toString().trim());
            }
        });
        AppContent.getInstance().getCities()
                .compose(this.<List<AMapCityEntity>>bindLifeCycle())
                .subscribe(new AbsAPICallback<List<AMapCityEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                    }

                    @Override
                    public void onNext(List<AMapCityEntity> list) {
                        cities.clear();
                        cities.addAll(list);
                        // The sort compares String.valueOf of each pinyin, case-sensitively, so a
                        // null pinyin sorts as the text "null" while initial gives it "#".
                        Collections.sort(cities, new Comparator<AMapCityEntity>() {
                            @Override
                            public int compare(AMapCityEntity o1, AMapCityEntity o2) {
                                return String.valueOf(o1.getPingYin()).compareTo(String.valueOf(o2.getPingYin()));
                            }
                        });
                        // Distinct initials in first-seen order; for example, pinyins beihai,
                        // beijing, chengdu give B, C.
                        List<String> letters = new ArrayList<>();
                        for (AMapCityEntity city : cities) {
                            if (!letters.contains(initial(city))) {
                                letters.add(initial(city));
                            }
                        }
                        sideBar.setIndexItems(letters.toArray(new String[0]));
                        // Reapplies whatever is already typed, so a search entered before the list
                        // loaded still holds.
                        filter(CommonUtil.getEditText(etSearch));
                    }
                });
    }

    /**
     * The first pinyin letter in upper case, or "#" when the pinyin is null or empty.
     */
    private static String initial(AMapCityEntity city) {
        return TextUtils.isEmpty(city.getPingYin()) ? "#" : city.getPingYin().substring(0, 1).toUpperCase(Locale.US);
    }

    /** Shows the cities whose name contains the key or whose pinyin starts with it. */
    private void filter(String key) {
        shown.clear();
        for (AMapCityEntity city : cities) {
            // An empty key shows every city. Otherwise the name must contain the key as typed, or
            // the pinyin must start with the lower-cased key; for example, "Cheng" matches a
            // pinyin of chengdu. Every city needs a non-null name here.
            if (key.isEmpty() || city.getName().contains(key)
                    || String.valueOf(city.getPingYin()).startsWith(key.toLowerCase(Locale.US))) {
                shown.add(city);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onChoosed(LocationEntity location) {
        Intent intent = new Intent();
        intent.putExtra("value_1", location);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Returns the cached location itself rather than one built from the list.
     */
    public void onViewClicked() {
        onChoosed(DataSharedPreferences.getLocationCache());
    }
}
