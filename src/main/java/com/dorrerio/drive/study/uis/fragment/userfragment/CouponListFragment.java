/*
 * Lists the user's coupons of one status, page by page, and lets the user pass on usable ones. The
 * status string given to newInstance does two jobs. It is sent with the page number to
 * NetService.coupons, and the adapter uses it to pick each row's look. "NORMAL" rows show a send
 * button and open SendCouponActivity when tapped. "USED" and "EXPIRED" rows hide that button and
 * show a right-side image instead. When the send screen returns RESULT_OK, the list reloads.
 */
package com.dorrerio.drive.study.uis.fragment.userfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.dorrerio.drive.study.uis.activities.user.SendCouponActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseStateRefreshLoadingFragment;
import com.leo.afbaselibrary.utils.TimeUtil;

public class CouponListFragment extends BaseStateRefreshLoadingFragment<CouponEntity> {
    /**
     * Coupon status. It must be set before any row is bound or tapped, since binding switches on
     * it and clicks compare against it.
     */
    private String type;

    public static CouponListFragment newInstance(String type) {
        Bundle args = new Bundle();
        args.putString("value_1", type);
        CouponListFragment fragment = new CouponListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // Read before super.init, so the status is in place before the base class starts loading.
        if (getArguments() != null) {
            type = getArguments().getString("value_1");
        }
        super.init(savedInstanceState);
    }

    @Override
    protected void initStateLayout() {
        super.initStateLayout();
        // Only the empty-state image is replaced; the rest of the state layout stays as the base
        // class builds it.
        stateLayout.getEmptyImageView().setImageResource(R.drawable.ic_coupon_no);
    }

    @Override
    protected String getEmptyTip() {
        return "暂无相关优惠券";
    }

    @Override
    protected MultiItemTypeAdapter<CouponEntity> getAdapter() {
        return new BaseAdapter<CouponEntity>(getActivity(), R.layout.item_coupon, mItems) {
            @Override
            protected void convert(CommonHolder holder, CouponEntity item, int position) {
                // Each of the three cases sets the send button, the right image and the
                // backgrounds explicitly, so a recycled row takes on this list's look.
                switch (type) {
                    case "NORMAL":
                        holder.setVisible(R.id.tv_coupon_send, true);
                        holder.setVisible(R.id.img_right, false);
                        holder.setBackgroundRes(R.id.img_left, R.drawable.ic_coupon_left_nor);
                        break;
                    case "USED":
                        holder.setVisible(R.id.tv_coupon_send, false);
                        holder.setVisible(R.id.img_right, true);
                        holder.setBackgroundRes(R.id.img_left, R.drawable.ic_coupon_left_used);
                        holder.setBackgroundRes(R.id.img_right, R.drawable.ic_coupon_right_used);
                        break;
                    case "EXPIRED":
                        holder.setVisible(R.id.tv_coupon_send, false);
                        holder.setVisible(R.id.img_right, true);
                        holder.setBackgroundRes(R.id.img_left, R.drawable.ic_coupon_left_used);
                        holder.setBackgroundRes(R.id.img_right, R.drawable.ic_coupon_right_due);
                        break;
                }
                // The span covers only index 0, the ￥ sign, which is drawn at 20 dp. The amount
                // after it keeps the layout's text size.
                String rmbText = String.format("￥%s", CommonUtil.getTwoMoney(item.getMoney()));
                SpannableString couponText = new SpannableString(rmbText);
                couponText.setSpan(new AbsoluteSizeSpan(20, true), 0, 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.setText(R.id.tv_money, couponText);

                // Start and end times are each formatted by TimeUtil and joined with a full-width
                // dash.
                holder.setText(R.id.tv_time, String.format("%s－%s", TimeUtil.getYMdTimeDot(item.getStartTime()),
                        TimeUtil.getYMdTimeDot(item.getEndTime())));

                // The coupon's range code is turned into display text through
                // Constants.CouponRange.
                holder.setText(R.id.tv_type,
                        String.format("适用类型:%s", Constants.CouponRange.getCouponRangeByType(item.getRange())));
                // A threshold of zero or less means no minimum spend, so the row's condition text
                // is cleared.
                if (item.getThreshold() > 0) {
                    holder.setText(R.id.tv_threshold,
                            String.format("（满%s元可使用）", CommonUtil.getTwoMoney(item.getThreshold())));
                } else {
                    holder.setText(R.id.tv_threshold, "");
                }
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, CouponEntity item, int position) {
        super.onItemClick(view, holder, item, position);
        // A tap that follows another too quickly is dropped, so the send screen is not opened
        // twice.
        if (beFastItemClick()) {
            return;
        }
        // Only usable coupons open SendCouponActivity, which receives the coupon id under
        // "value_1". 4001 is the request code that onActivityResult checks.
        if (type.equals("NORMAL")) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", item.getCouponId());
            startActivityForResult(SendCouponActivity.class, 4001, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the send screen reloads the list; any other result leaves the rows
        // as they are.
        if (requestCode == 4001 && resultCode == Activity.RESULT_OK) {
            autoRefresh();
        }
    }

    @Override
    protected void loadData(int page) {
        // bindLifeCycle ties the request to the fragment's lifecycle. Page 1 replaces the rows and
        // later pages append to them. For example, 10 coupons on page 1 give 10 rows, and 5 more
        // on page 2 give 15.
        NetService.getInstance().coupons(type, page).compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CouponEntity>>() {
                    @Override
                    public void onNext(PageListEntity<CouponEntity> data) {
                        // A null body is turned into a ResultException thrown from onNext and is
                        // never read.
                        if (data == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        if (page == 1) {
                            mItems.clear();
                        }
                        mItems.addAll(data.getContent());
                        // The total page count is handed to the base class together with the
                        // success flag.
                        loadingComplete(true, data.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // The server's display message is shown, and the load is ended as failed.
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 10000);
                    }
                });
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
