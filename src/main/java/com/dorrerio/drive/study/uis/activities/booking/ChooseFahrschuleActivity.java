/*
 * Shows a list of driving schools for a location the caller passes in, and returns the tapped
 * school to that caller. The location is read from the launching intent in getTitleText, and
 * loadData then uses it for every request. Each load replaces the current items with the full
 * server list. A tap puts the chosen entity into the result intent and closes the screen.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.amap.api.maps.model.LatLng;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.util.List;

/**
 * 报名选择驾校
 */

public class ChooseFahrschuleActivity extends BaseStateRefreshingLoadingActivity<FashrschuleEntity> {
    /**
     * Only assigned in getTitleText, so it stays null for any loadData call made before the title
     * is requested.
     */
    private LatLng realLocation;

    @Override
    protected String getTitleText() {
        realLocation = getIntent().getParcelableExtra("value_1");
        return "选择报名驾校";
    }

    @Override
    protected void loadData(int page) {
        // The page argument is not sent, so every refresh asks for the whole list near
        // realLocation.
        NetService.getInstance().periodFahrschule(realLocation)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<List<FashrschuleEntity>>() {
                    @Override
                    public void onNext(List<FashrschuleEntity> schools) {
                        // A null body is treated as a failure rather than an empty list, so a
                        // malformed reply does not show up as "no schools".
                        if (schools == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Clearing before adding keeps repeated refreshes from duplicating
                        // schools.
                        mItems.clear();
                        mItems.addAll(schools);
                        mAdapter.notifyDataSetChanged();
                        // 1 goes in the slot where HistoryCoachActivity passes the server's total
                        // page count, so this list is handled as a single page.
                        loadingComplete(true, 1);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1000000);
                    }
                });
    }

    @Override
    protected boolean isShowDivider() {
        return false;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_choose_farschule;
    }

    @Override
    protected MultiItemTypeAdapter<FashrschuleEntity> getAdapter() {
        return new BaseAdapter<FashrschuleEntity>(this, R.layout.item_fashrschule, mItems) {
            @Override
            protected void convert(CommonHolder holder, FashrschuleEntity item, int position) {
                holder.setText(R.id.tv_fashrschule_name, item.getName());
                holder.setText(R.id.tv_address, String.format("驾校位置：%s", item.getAddress()));
                // The price is formatted by CommonUtil.getTwoMoney and then followed by the
                // currency unit.
                holder.setText(R.id.tv_price, String.format("%s元", CommonUtil.getTwoMoney(item.getPrice())));
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, FashrschuleEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        Intent intent = new Intent();
        // The caller reads the chosen school under the same "value_1" key that this screen read
        // its location from.
        intent.putExtra("value_1", item);
        setResult(RESULT_OK, intent);
        finish();
    }
}
