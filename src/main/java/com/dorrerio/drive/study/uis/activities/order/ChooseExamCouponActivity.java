/*
 * Lists the coupons usable for the exam whose id arrives as "value_1", loading pages through
 * usableExamCoupons, and marks the row whose id matches "value_2". Clicking a row returns that
 * CouponEntity as "value_1" with RESULT_OK and closes the screen. Page 1 replaces the list and
 * later pages append, and a null page body becomes a ResultException.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

public class ChooseExamCouponActivity extends BaseStateRefreshingLoadingActivity<CouponEntity> {
    private long examId;
    /**
     * Stays 0 when nothing was preselected, so no row is marked unless a coupon's id is 0.
     */
    private long checkedCouponId;

    @Override
    protected String getTitleText() {
        Intent intent = getIntent();
        if (intent != null) {
            // Without an intent, examId stays 0 and is still sent to usableExamCoupons.
            examId = intent.getLongExtra("value_1", 0);
            checkedCouponId=intent.getLongExtra("value_2",0);
        }
        return "可用优惠券";
    }

    @Override
    protected void initStateLayout() {
        super.initStateLayout();
        stateLayout.getEmptyImageView().setImageResource(R.drawable.ic_coupon_no);
    }

    @Override
    protected String getEmptyTip() {
        return "暂无相关优惠券";
    }

    @Override
    protected MultiItemTypeAdapter<CouponEntity> getAdapter() {
        return new BaseAdapter<CouponEntity>(this, R.layout.item_userable_coupon, mItems) {
            @Override
            protected void convert(CommonHolder holder, CouponEntity item, int position) {
                SpannableString spannableString = new SpannableString(String.format("￥%s", CommonUtil.caculatePercentToYuan(item.getMoney())));
                // Only the first character, the currency sign, is set to 20 dip, and the amount
                // keeps the layout's size.
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money, spannableString);
                holder.setText(R.id.tv_time, String.format("%s－%s", TimeUtil.getYMdTimeDot(item.getStartTime()), TimeUtil.getYMdTimeDot(item.getEndTime())));
                holder.setText(R.id.tv_type, String.format("适用类型:%s", Constants.CouponRange.getCouponRangeByType(item.getRange())));
                // convert runs for each bound row, so after notifyDataSetChanged the mark follows
                // whatever checkedCouponId holds.
                holder.setVisible(R.id.img_checked,checkedCouponId==item.getCouponId());
                // A non-positive threshold blanks the line. Setting it in both branches keeps a
                // recycled row from keeping another coupon's text.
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
        // A click that beFastItemClick reports as too quick is dropped after the base class has
        // seen it.
        if (beFastItemClick()) return;
        checkedCouponId=data.getCouponId();
        mAdapter.notifyDataSetChanged();
        Intent intent = new Intent();
        // The full entity is returned, not just its id, so the caller gets the amount and
        // threshold too.
        intent.putExtra("value_1", data);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    protected void loadData(int pageIndex) {
        NetService.getInstance().usableExamCoupons(examId, pageIndex)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CouponEntity>>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        // Passing false tells the base class the load failed, after the server's
                        // message is shown as a toast.
                        loadingComplete(false, 1000000);
                    }

                    @Override
                    public void onNext(PageListEntity<CouponEntity> pageListEntity) {
                        if (pageListEntity != null) {
                            if (pageIndex == 1) {
                                // Only page 1 clears the rows, so loading further pages grows the
                                // list.
                                mItems.clear();
                            }
                            mItems.addAll(pageListEntity.getContent());
                            loadingComplete(true, pageListEntity.getTotalPages());
                        } else {
                            // A null body becomes a ResultException with code 9001 instead of an
                            // empty list.
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon_choose;
    }
}
