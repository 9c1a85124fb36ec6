/*
 * Lists regions fetched from AppContent in a pull-to-refresh list, sorted by pinyin, and returns
 * the tapped one to the caller. loadData subscribes to the region request bound to the activity
 * lifecycle, fills mItems and signals completion; onItemClick hands the tapped entry to
 * onCityChoosed, which builds a LocationEntity and finishes with RESULT_OK.
 */
package com.dorrerio.drive.study.uis.activities;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.application.AppContent;
import com.dorrerio.drive.study.entities.AMapCityEntity;
import com.dorrerio.drive.study.entities.LocationEntity;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.leo.afbaselibrary.nets.callbacks.AbsAPICallback;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class DeYangRegionActivity extends BaseStateRefreshingLoadingActivity<AMapCityEntity> {

    @Override
    protected MultiItemTypeAdapter<AMapCityEntity> getAdapter() {
        return new BaseAdapter<AMapCityEntity>(this, R.layout.activity_deyang_region_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, AMapCityEntity item, int pos) {
                holder.setTextNotHide(R.id.tv_name, item.getName());
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, AMapCityEntity item, int position) {
        // Null items are ignored, leaving the screen open.
        super.onItemClick(view, holder, item, position);
        if (item != null) {
            onCityChoosed(item);
        }
    }

    /**
     * The page argument is ignored; every load requests the full region list and always passes 1
     * as loadingComplete's second argument.
     */
    @Override
    protected void loadData(int page) {
        AppContent.getInstance().getDeYangRegions()
                .compose(bindLifeCycle())
                .subscribe(new AbsAPICallback<List<AMapCityEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the error's display message is shown and loading is reported
                        // as unsuccessful.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1);
                    }

                    @Override
                    public void onNext(List<AMapCityEntity> aMapCityEntities) {
                        // A null or empty result counts as success but returns before
                        // mItems.clear(), so the items already listed stay on screen.
                        if (aMapCityEntities == null || aMapCityEntities.size() < 1) {
                            loadingComplete(true, 1);
                            return;
                        }
                        mItems.clear();
                        // Sorts the received list in place by getPingYin() in String order before
                        // it replaces mItems. A missing entry or pinyin sorts as "", first.
                        Collections.sort(aMapCityEntities, new Comparator<AMapCityEntity>() {
                            @Override
                            public int compare(AMapCityEntity o1, AMapCityEntity o2) {
                                String p1 = o1 == null || o1.getPingYin() == null ? "" : o1.getPingYin();
                                String p2 = o2 == null || o2.getPingYin() == null ? "" : o2.getPingYin();
                                return p1.compareTo(p2);
                            }
                        });
                        mItems.addAll(aMapCityEntities);
                        loadingComplete(true, 1);
                    }
                });
    }

    /**
     * Converts the chosen entry and returns it under the extra key "value_1". The entity's name
     * fills both name and city, and its adcode becomes the city code.
     */
    private void onCityChoosed(AMapCityEntity aMapCityEntity){
        if (aMapCityEntity != null) {
            LocationEntity location = new LocationEntity();
            location.setName(aMapCityEntity.getName());
            location.setCity(aMapCityEntity.getName());
            // Index 0 of the parsed center goes to longitude and index 1 to latitude; a coordinate
            // of exactly 0 is stored as null, so a caller sees a missing value rather than 0.0.
            double[] center = FormatUtils.getInstance().getCenterLatLon(aMapCityEntity.getCenter());
            location.setLongitude(center[0] == 0 ?  null : center[0]);
            location.setLatitude(center[1] == 0 ? null : center[1]);
            location.setCityCode(aMapCityEntity.getAdcode());
            Intent intent = new Intent();
            intent.putExtra("value_1", location);
            // The result is set before finish() so the calling activity receives it.
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_deyang_region;
    }

    @Override
    protected String getTitleText() {
        return "选择区域";
    }
}
