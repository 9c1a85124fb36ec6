/*
 * Lets the user pick one usable coupon for a traditional order and hands the chosen coupon back to
 * the caller. The licence type, driving school id, coach id and currently checked coupon id come
 * in as intent extras and are stored in fields when the title is requested. `loadData` then passes
 * them, with the page number, to `usableTraditionCoupons`, and fills the paged list from the
 * results. Tapping a row returns that coupon under "value_1" with `RESULT_OK` and closes the
 * screen.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.CouponEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

public class ChooseTraditionCounponActivity extends BaseStateRefreshingLoadingActivity<CouponEntity> {
    /**
     * Filled from intent extras inside `getTitleText`; until that runs, these hold null and 0, and
     * `loadData` sends whatever they hold.
     */
    private String licenseType;
    private long fahrschuleId;
    private long coachId;
    /**
     * Coupon id shown as ticked in the list; a tap overwrites it just before the screen closes.
     */
    private long checkedCouponId;

    @Override
    protected String getTitleText() {
        Intent intent = getIntent();
        if (intent != null) {
            licenseType = intent.getStringExtra("value_1");
            fahrschuleId = intent.getLongExtra("value_2", 0L);
            coachId = intent.getLongExtra("value_3", 0L);
            checkedCouponId = intent.getLongExtra("value_4", 0L);
        }
        return "可用优惠券";
    }

    @Override
    protected void initStateLayout() {
        super.initStateLayout();
        stateLayout.getEmptyImageView().setImageResource(R.drawable.ic_coupon_no);
    }

    @Override
    protected MultiItemTypeAdapter<CouponEntity> getAdapter() {
        return new BaseAdapter<CouponEntity>(this, R.layout.item_userable_coupon, mItems) {
            @Override
            protected void convert(CommonHolder holder, CouponEntity item, int position) {
                // The "￥" sign is character 0, so the span over 0..1 draws only the currency sign
                // at 20dp and leaves the amount at the layout's size.
                SpannableString spannableString = new SpannableString(String.format("￥%s", CommonUtil.caculatePercentToYuan(item.getMoney())));
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money, spannableString);
                // Validity period is shown as start and end dates, each formatted by
                // `getYMdTimeDot`, joined by a full-width dash.
                holder.setText(R.id.tv_time, String.format("%s－%s",
                        TimeUtil.getYMdTimeDot(item.getStartTime()), TimeUtil.getYMdTimeDot(item.getEndTime())));
                holder.setText(R.id.tv_type, String.format("适用类型:%s", Constants.CouponRange.getCouponRangeByType(item.getRange())));
                // The tick shows only on the row whose coupon id equals `checkedCouponId`.
                holder.setVisible(R.id.img_checked, checkedCouponId == item.getCouponId());
                // A positive threshold adds a minimum-spend note; zero or below writes an empty
                // string so a recycled row never keeps another coupon's note.
                if (item.getThreshold() > 0) {
                    holder.setText(R.id.tv_threshold, String.format("（满%s元可使用）", CommonUtil.getTwoMoney(item.getThreshold())));
                } else {
                    holder.setText(R.id.tv_threshold, "");
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponEntity data, int position) {
        super.onItemClick(view, holder, data, position);
        // Rapid repeat taps are dropped so the result is set and `finish` is called once.
        if (beFastItemClick()) {
            return;
        }
        checkedCouponId = data.getCouponId();
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The whole coupon entity goes back to the caller, not just its id.
        intent.putExtra("value_1", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadData(int pageIndex) {
        NetService.getInstance().usableTraditionCoupons(licenseType, fahrschuleId, coachId, pageIndex)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CouponEntity>>() {
                    @Override
                    public void onNext(PageListEntity<CouponEntity> data) {
                        if (null != data) {
                            // Page 1 replaces the list (first load or pull-to-refresh); later
                            // pages are appended. The total page count lets the base class decide
                            // whether more pages can load.
                            if (pageIndex == 1) {
                                mItems.clear();
                            }
                            mItems.addAll(data.getContent());
                            loadingComplete(true, data.getTotalPages());
                        } else {
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 1000000);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon_choose;
    }

    @Override
    protected String getEmptyTip() {
        return "暂无相关优惠券";
    }
}
