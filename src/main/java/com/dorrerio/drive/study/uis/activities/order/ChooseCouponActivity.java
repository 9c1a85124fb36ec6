/*
 * Lists coupons usable for a lesson order, fetching pages through usableCoupons with the order
 * fields from the intent. With one period or none, a click returns that coupon at once. With
 * several periods, clicks toggle selection, checkCoupons gates each new pick against count and
 * price, and addIds keeps sbIds, chosenLabels and chosenCoupons in step with the list. The
 * pre_v_right button then returns the combined result. Ids from the "ids" extra pre-select
 * matching coupons as pages load.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;

public class ChooseCouponActivity extends BaseStateRefreshingLoadingActivity<CouponEntity> {
    @BindView(R.id.pre_v_right)
    TextView preVRight;
    private String subject;
    private String licenseType;
    /**
     * Boxed so that "no coach" can be sent as null: a missing or 0 "value_3" becomes null before
     * usableCoupons receives it.
     */
    private Long coachId;
    private long trainingId;
    private long dayTime;
    private String target;
    private String periodIds;
    /**
     * The number of comma-separated period ids, so "4,9,15" gives 3, and it stays 0 when there are
     * none. It caps how many coupons can be chosen together and chooses between single and
     * multiple selection.
     */
    private int clazzNumber;
    /**
     * checkCoupons compares this directly with coupon amounts and thresholds, so it must use the
     * same unit as getMoney and getThreshold.
     */
    private long price;
    private boolean isComp;
    /**
     * Comma-separated ids of the chosen coupons. It is seeded from the "ids" extra, rebuilt by
     * addIds and read by loadData to restore selections.
     */
    private StringBuffer sbIds = new StringBuffer();
    private String ids;
    private List<CouponEntity> chosenCoupons = new ArrayList<>();
    private StringBuffer chosenLabels = new StringBuffer();
    private CouponEntity lastClicked;
    /**
     * Sum of chosen amounts. checkCoupons overwrites it, and it is recomputed before the result is
     * returned.
     */
    long discountNum = 0;

    @Override
    protected String getTitleText() {
        Intent intent = getIntent();
        if (intent != null) {
            subject = intent.getStringExtra("value_1");
            licenseType = intent.getStringExtra("value_2");
            coachId = intent.getLongExtra("value_3", 0);
            if (coachId == 0) coachId = null;
            trainingId = intent.getLongExtra("value_4", 0);
            dayTime = intent.getLongExtra("value_5", 0);
            target = intent.getStringExtra("value_6");
            periodIds = intent.getStringExtra("value_7");
            price = intent.getLongExtra("price", 0);
            if (!TextUtils.isEmpty(periodIds)) {
                clazzNumber = periodIds.split(",").length;
            }
        }
        // pre_v_right appears only with more than one period, the only mode in which clicks build
        // up a selection instead of returning at once.
        isComp = clazzNumber > 1;
        preVRight.setVisibility(isComp ? View.VISIBLE : View.GONE);
        ids = intent.getStringExtra("ids");
        // An empty or missing "ids" leaves sbIds empty, so loadData restores no selection.
        if (!TextUtils.isEmpty(ids)) {
            sbIds.setLength(0);
            sbIds.append(ids);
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
                // Both the row's selected state and its check mark follow isChoose, so flipping
                // the flag and calling notifyDataSetChanged is enough to redraw the row.
                holder.setSelected(R.id.ll_root, item.isChoose());
                SpannableString spannableString = new SpannableString(String.format("￥%s", CommonUtil.caculatePercentToYuan(item.getMoney())));
                spannableString.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money, spannableString);
                holder.setText(R.id.tv_time, String.format("%s－%s", TimeUtil.getYMdTimeDot(item.getStartTime()), TimeUtil.getYMdTimeDot(item.getEndTime())));
                holder.setText(R.id.tv_type, String.format("适用类型:%s", Constants.CouponRange.getCouponRangeByType(item.getRange())));
                holder.setVisible(R.id.img_checked, item.isChoose());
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
        // This is set before any check, so a click that checkCoupons rejects still becomes
        // lastClicked.
        lastClicked = data;
        if (clazzNumber > 1) {
            if (!data.isChoose()) {
                // Only selecting is checked. A rejected coupon stays unchosen and all three lists
                // stay as they were.
                if (!checkCoupons(data))return;
                data.setChoose(!data.isChoose());
                addIds();
                mAdapter.notifyDataSetChanged();
            } else {
                // Deselecting is never refused; addIds then drops the coupon from sbIds,
                // chosenLabels and chosenCoupons.
                data.setChoose(!data.isChoose());
                addIds();
                mAdapter.notifyDataSetChanged();
            }
        } else {
            // With at most one period, the click returns this coupon alone: its id as a string,
            // its label and its amount, without "value_1".
            Intent intent = new Intent();
            intent.putExtra("value_2", String.format("%s", data.getCouponId()));
            intent.putExtra("value_3", String.format("%s元优惠券", CommonUtil.caculatePercentToYuan(data.getMoney())));
            intent.putExtra("value_4", data.getMoney());
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    /**
     * Rejects the candidate when chosenCoupons already holds clazzNumber coupons. It also rejects
     * when the candidate's amount or threshold, added to those in chosenCoupons, exceeds price. For
     * example, with price 10000 and 3000 and 5000 chosen, adding 4000 gives 12000 and is refused.
     */
    private boolean checkCoupons(CouponEntity data) {
        // addIds keeps chosenCoupons equal to the chosen rows, so once its size reaches
        // clazzNumber no further coupon is allowed.
        if (chosenCoupons.size() == clazzNumber) {
            showToast("优惠券的选择张数不能超过订单课时的数量");
            return false;
        }
        discountNum = 0;
        long threshold = 0;
        for (CouponEntity entity : chosenCoupons) {
            discountNum += entity.getMoney();
            threshold += entity.getThreshold();
        }
        discountNum += data.getMoney();
        threshold += data.getThreshold();
        if (discountNum > price) {
            showToast("优惠券的优惠金额之和不能超过订单金额");
            return false;
        }
        // Thresholds are summed like amounts. With price 10000, a chosen coupon needing 6000 and a
        // candidate needing 5000 give 11000, so the candidate is refused even when the amounts
        // fit.
        if (threshold > price){
            showToast("优惠券满减之和不能超过订单金额");
            return false;
        }
        return true;
    }

    /**
     * Rebuilds sbIds, chosenLabels and chosenCoupons from mItems in list order, so the n-th id,
     * label and entity all refer to the same coupon.
     */
    private void addIds() {
        sbIds.setLength(0);
        chosenLabels.setLength(0);
        chosenCoupons.clear();
        for (CouponEntity coupon : mItems) {
            if (coupon.isChoose()) {
                // The separator goes before every entry but the first, so ids 12 and 40 give
                // "12,40", and the labels are joined the same way.
                if (sbIds.length() > 0) {
                    sbIds.append(",");
                    chosenLabels.append(",");
                }
                sbIds.append(coupon.getCouponId());
                chosenLabels.append(String.format("%s元优惠券", CommonUtil.caculatePercentToYuan(coupon.getMoney())));
                chosenCoupons.add(coupon);
            }
        }
    }

    @Override
    protected void loadData(int pageIndex) {
        // All order fields read in getTitleText go to usableCoupons with the page index, and
        // coachId may be null here.
        NetService.getInstance().usableCoupons(target, coachId, trainingId, periodIds, licenseType, subject, pageIndex)
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CouponEntity>>() {
                    @Override
                    protected void onResultError(ApiException exception) {
                        showToast(exception.getDisplayMessage());
                        loadingComplete(false, 1000000);
                    }

                    @Override
                    public void onNext(PageListEntity<CouponEntity> pageListEntity) {
                        if (pageListEntity != null) {
                            // Page 1 replaces the rows and later pages append, so the scan below
                            // always covers everything loaded so far.
                            if (pageIndex == 1) {
                                mItems.clear();
                            }
                            mItems.addAll(pageListEntity.getContent());
                            // sbIds itself is left unchanged. Ids not found in the loaded pages
                            // stay in it, while chosenCoupons and chosenLabels hold only the
                            // matches.
                            if (!TextUtils.isEmpty(sbIds.toString())) {
                                chosenCoupons.clear();
                                chosenLabels.setLength(0);
                                // previously chosen coupon ids, comma separated
                                List<String> checkedIds = Arrays.asList(sbIds.toString().split(","));
                                // Every loaded row is scanned, not just the new page, so
                                // chosenCoupons and chosenLabels are rebuilt in full. After a
                                // reload from page 1, the new entities get their flags back this
                                // way.
                                for (CouponEntity coupon : mItems) {
                                    // Ids are matched as decimal strings, the same form addIds
                                    // writes into sbIds.
                                    if (checkedIds.contains(String.format("%s", coupon.getCouponId()))) {
                                        // This only sets flags and never clears them. A
                                        // deselection is carried by addIds removing the id from
                                        // sbIds.
                                        coupon.setChoose(true);
                                        chosenCoupons.add(coupon);
                                        if (chosenLabels.length() > 0) {
                                            chosenLabels.append(",");
                                        }
                                        chosenLabels.append(String.format("%s元优惠券", CommonUtil.caculatePercentToYuan(coupon.getMoney())));
                                    }
                                }
                            }
                            loadingComplete(true, pageListEntity.getTotalPages());
                        } else {
                            // A null page body becomes a ResultException with code 9001 instead of
                            // an empty list.
                            throw new ResultException(9001, "返回参数异常");
                        }
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_coupon_choose;
    }

    @OnClick({R.id.pre_v_right})
    public void onViewClicked(View view) {
        // A tap that beFastClick reports as too quick is ignored.
        if (beFastClick()) return;
        switch (view.getId()) {
            case R.id.pre_v_right:
                // Recomputed from chosenCoupons because checkCoupons may have left a rejected
                // coupon's amount in discountNum. The ids are rebuilt from chosenCoupons too, so
                // an earlier id that no loaded page holds is not returned without its label and
                // amount.
                discountNum = 0;
                sbIds.setLength(0);
                // After this loop, sbIds and discountNum describe exactly chosenCoupons. For
                // example, chosen amounts 3000 and 2000 give a discountNum of 5000.
                for (CouponEntity couponEntity : chosenCoupons) {
                    discountNum += couponEntity.getMoney();
                    if (sbIds.length() > 0) {
                        sbIds.append(",");
                    }
                    sbIds.append(couponEntity.getCouponId());
                }
                Intent intent = new Intent();
                // lastClicked is the coupon clicked last, whether that click selected or deselected
                // it.
                intent.putExtra("value_1", lastClicked);
                intent.putExtra("value_2", sbIds.toString());
                intent.putExtra("value_3", chosenLabels.toString());
                // The amount is put as a long, the same type as "value_4" in the single-selection
                // path.
                intent.putExtra("value_4", discountNum);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
