/*
 * Shows one order's details and runs its follow-up actions: paying, rating, rebooking a lesson and
 * cancelling. init reads the order from the arguments and onParamsChange replaces it. Both hand it
 * to updateUi, which picks a per-type method by order type; that method fills the shared bound
 * views and then styles the bottom bar from the order state. The WAIT_PAY and WAIT_EXECUTE states
 * start a one-second ticker that rewrites tvAlreadyComplete and keeps the remaining time in
 * countDownTime. Clicks read the order field and route to the rebooking, pay, rating or cancel
 * flows; cancelling may first fetch quota limits or ask for confirmation before cancelOrder sends
 * the request.
 */
package com.dorrerio.drive.study.uis.fragment.order;

import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.OrderCancelInfo;
import com.dorrerio.drive.study.entities.OrderEntity;
import com.dorrerio.drive.study.entities.ResidueCancelEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.booking.MapBookingSpaceActivity;
import com.dorrerio.drive.study.uis.activities.order.CancelSuccessActivity;
import com.dorrerio.drive.study.uis.activities.order.CommentActivity;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.activities.order.WaitPayActivity;
import com.dorrerio.drive.study.uis.dialogs.TipDialog;
import com.dorrerio.drive.study.uis.dialogs.TipDialogStyleNormal;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.dorrerio.drive.study.utils.GridSpacingItemDecoration;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.uis.fragments.BaseFragment;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;
import java.util.concurrent.TimeUnit;

import butterknife.BindView;
import butterknife.OnClick;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The four per-type update methods write to the same bound views. A view that one method does not
 * touch keeps whatever an earlier call set. So when onParamsChange swaps in an order of another
 * type or state, every visibility or text the new layout depends on has to be set explicitly.
 */
public class TraAppOrderFragment extends BaseFragment {

    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_coach_mobile)
    TextView tvCoachMobile;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_teach_age)
    TextView tvTeachAge;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_drive_school)
    TextView tvDriveSchool;
    @BindView(R.id.tv_learn_car_number)
    TextView tvLearnCarNumber;
    /**
     * Coach card, shown for TRADITIONAL and PERIOD orders that have a coach and hidden for
     * APPOINTMENT, EXAM and coachless orders.
     */
    @BindView(R.id.ll_coach)
    LinearLayout llCoach;
    @BindView(R.id.ll_training)
    LinearLayout llTraining;
    @BindView(R.id.tv_match_training)
    TextView tvMatchTraining;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_match_coach)
    TextView tvMatchCoach;
    @BindView(R.id.tv_training)
    TextView tvTraining;
    @BindView(R.id.tv_sign_type)
    TextView tvSignType;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    /**
     * Only updatePeriodUI fills or clears these tags; the other order types leave them as they
     * were.
     */
    @BindView(R.id.cfl_tags)
    CustomFlowLayout cflTags;
    @BindView(R.id.recycler_period)
    RecyclerView recyclerPeriod;
    /**
     * Lesson-slot section, made visible only by updatePeriodUI; every other order type hides it.
     */
    @BindView(R.id.ll_appointemt_item_info)
    LinearLayout llAppointemtItemInfo;
    @BindView(R.id.tv_order_time)
    TextView tvOrderTime;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.ll_pay_type)
    LinearLayout llPayType;
    @BindView(R.id.tv_pay_time)
    TextView tvPayTime;
    @BindView(R.id.ll_pay_time)
    LinearLayout llPayTime;
    @BindView(R.id.tv_order_serial)
    TextView tvOrderSerial;
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.tv_coupon_money)
    TextView tvCouponMoney;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.nsv)
    NestedScrollView nsv;
    /**
     * Shared status line in the bottom bar. It holds the remaining-payment text, the ticker's
     * countdown, "已完成" for finished PERIOD orders, or an empty string after updateCancelView.
     */
    @BindView(R.id.tv_already_complete)
    TextView tvAlreadyComplete;
    @BindView(R.id.tv_pay_cancel)
    TextView tvPayCancel;
    /**
     * Multi-purpose action button whose meaning follows the order state: pay in WAIT_PAY, cancel
     * or a disabled in-progress label in WAIT_EXECUTE, and rate for a completed PERIOD order.
     * dealEnsureClick dispatches on the same state.
     */
    @BindView(R.id.tv_ensure)
    TextView tvEnsure;
    /**
     * Bottom action bar, shown in the waiting states and for completed PERIOD orders, and hidden
     * for the other cancelled or completed orders.
     */
    @BindView(R.id.ll_bottom_info)
    LinearLayout llBottomInfo;
    /**
     * Final-status label shown instead of the bottom bar for cancelled and completed orders.
     * Completed PERIOD orders are the exception: they keep the bar so the rating button stays
     * available.
     */
    @BindView(R.id.tv_already_register)
    TextView tvAlreadyRegister;
    /**
     * Rebooking button. Only updatePeriodUI's WAIT_EXECUTE branch can make it visible; the other
     * types hide it at the start.
     */
    @BindView(R.id.tv_changing)
    TextView tvChanging;
    @BindView(R.id.tv_should_payed)
    TextView tvShouldPayed;
    @BindView(R.id.tv_notice)
    TextView tv_notice;
    @BindView(R.id.tv_president)
    TextView tvPresident;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    /**
     * School contact block, visible only for APPOINTMENT orders.
     */
    @BindView(R.id.ll_president_info)
    LinearLayout llPresidentInfo;
    @BindView(R.id.ll_sign_type)
    LinearLayout llSignType;

    //数据
    private BaseAdapter<OrderEntity.PeriodBean.PeriodsBean> adapter;
    /**
     * Set by startOrderCountDown and lowered by 1000 after every tick. The ticker reads it through
     * TraAppOrderFragment.this because the method parameter with the same name shadows it.
     */
    private long countDownTime;//倒计时时间，全部使用毫秒单位
    /**
     * Either null or the ticker from startOrderCountDown; closeOrderCountDown unsubscribes it and
     * resets it to null.
     */
    private Subscription countDownSubscribe;

    /**
     * The order currently shown. init and onParamsChange set it, and the click handlers, cancel
     * flows and jumpToComment read it at click time rather than keeping their own copy.
     */
    private OrderEntity order;

    /**
     * Packs the order under "value_1", the same key init reads back, so the fragment rebuilds its
     * state from its arguments.
     */
    public static TraAppOrderFragment newInstance(OrderEntity order) {
        Bundle args = new Bundle();
        args.putParcelable("value_1", order);
        TraAppOrderFragment fragment = new TraAppOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_tra_app;
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }

    /**
     * Replaces the shown order with the first argument when it is an OrderEntity and redraws; any
     * other first argument is ignored. At least one argument must be passed, because params[0] is
     * read directly.
     */
    public void onParamsChange(Object... params) {
        if (params[0] instanceof OrderEntity) {
            order = (OrderEntity) params[0];
            updateUi(order);
        }
    }

    @Override
    public void init(Bundle savedInstanceState) {
        if (getArguments() != null) {
            order = getArguments().getParcelable("value_1");
        }
        // A missing argument bundle or parcel falls back to an empty OrderEntity, so order is
        // non-null for updateUi and for the click handlers.
        if (order == null) order = new OrderEntity();
        updateUi(order);
    }

    private void updateTags(List<String> tags) {
        // Clears the previous order's tags first, so a null list leaves the flow layout empty
        // instead of showing stale tags.
        cflTags.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                // Each tag gets its own inflated view with attachToRoot set to false and is then
                // added explicitly. Inflating with true would return the parent rather than the
                // TextView and break the cast.
                TextView tagView = (TextView) LayoutInflater.from(getContext())
                        .inflate(R.layout.activity_class_register_tag, cflTags, false);
                tagView.setText(tag);
                cflTags.addView(tagView);
            }
        }
    }

    private void updateUi(OrderEntity dataValue) {
        // The notice is hidden first because only an EXAM order in WAIT_EXECUTE turns it back on.
        // An order type not listed below leaves the other views as they were. A running countdown
        // stops too; the states that show one start it again.
        tv_notice.setVisibility(View.GONE);
        closeOrderCountDown();
        //显示订单头
        switch (dataValue.getOrderType()) {
            case "APPOINTMENT":
                updateAppointmentUI(dataValue);
                break;
            case "EXAM":
                updateExamUI(dataValue);
                break;
            case "PERIOD":
                updatePeriodUI(dataValue);
                break;
            case "TRADITIONAL":
                updateTraditionalUI(dataValue);
                break;
        }
    }

    /**
     *  APPOINTMENT 预约报考
     * @param dataValue
     */
    private void updateAppointmentUI(OrderEntity dataValue) {
        // Appointment orders show the school contact block and never the coach card, since llCoach
        // is hidden here without any condition.
        tvChanging.setVisibility(View.GONE);
        llSignType.setVisibility(View.VISIBLE);
        llAppointemtItemInfo.setVisibility(View.GONE);
        llPresidentInfo.setVisibility(View.VISIBLE);
        llCoach.setVisibility(View.GONE);
        tvMatchTraining.setText("报名驾校");
        tvMatchCoach.setText("选择教练");
        // The contact name and phone are written only when a school is present.
        if (null != dataValue.getFahrschule()) {
            tvTraining.setText(dataValue.getFahrschule().getName());
            tvAddress.setText(CommonUtil.getTrainingAddress(dataValue.getFahrschule().getAddress()));
            tvPresident.setText(String.format("驾校联系人：%s", dataValue.getFahrschule().getContactName()));
            tvPhone.setText(String.format("电话：%s", dataValue.getFahrschule().getContactMobile()));
        } else {
            tvTraining.setText("");
            tvAddress.setText("");
        }
        tvSignType.setText("报考类型");
        tvSubject.setText(FormatUtils.getInstance().getLicense(dataValue.getLicenseType()));
        tvOrderTime.setText(TimeUtil.getAllTime(dataValue.getCreateTime()));
        // The payment rows and the paid-amount line appear only when both a pay time and a pay
        // type are set. An unpaid order, with a pay time of 0 or an empty type, hides all three.
        if (dataValue.getPayTime() != 0 && !TextUtils.isEmpty(dataValue.getPayType())) {
            tvPayType.setText(FormatUtils.getInstance().getpayType(dataValue.getPayType()));
            tvPayTime.setText(TimeUtil.getAllTime(dataValue.getPayTime()));
            String payedShould = String.format("实付款：￥%s", CommonUtil.getTwoMoney(dataValue.getPayMoney()));
            SpannableString payedSpannable = new SpannableString(payedShould);
            // The first five characters cover the label "实付款：" and the "￥" sign, and the second
            // span covers the last three characters of the amount text; for an amount text of
            // "12.50" that is ".50". Both spans get 14, and the true flag makes that size
            // density-independent.
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), payedShould.length() - 3, payedShould.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvShouldPayed.setText(payedSpannable);
            tvShouldPayed.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.VISIBLE);
        } else {
            llPayType.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            tvShouldPayed.setVisibility(View.GONE);
        }
        // The serial number and original total are always shown, paid or not.
        tvOrderSerial.setText(dataValue.getOrderSn());
        tvTotalPay.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney()));
        // The coupon row shows the difference between the original and paid amounts only when that
        // difference is positive. An original of 100 with 80 paid shows 20; a paid amount of 100
        // or more hides the row.
        if (dataValue.getOriginalMoney() - dataValue.getPayMoney() <= 0) {
            llCoupon.setVisibility(View.GONE);
        } else {
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney() - dataValue.getPayMoney()));
        }
        //显示订单状态
        switch (dataValue.getState()) {
            case "WAIT_PAY":
                llBottomInfo.setVisibility(View.VISIBLE);
                tvPayCancel.setVisibility(View.VISIBLE);
                tvAlreadyRegister.setVisibility(View.GONE);
                // This static remaining-time text is replaced by the ticker started below on its
                // first tick, which fires at once.
                tvAlreadyComplete.setText(String.format("剩余支付时间%s",
                        TimeUtil.getRemainingTimeMinute(dataValue.getRemainTime())));
                tvAlreadyComplete.setVisibility(View.VISIBLE);
                tvEnsure.setText("去支付");
                tvEnsure.setTextColor(getResources().getColor(R.color.login_ensure));
                // Only APPOINTMENT's WAIT_PAY shows the separate cancel button tvPayCancel; the
                // other types hide it in WAIT_PAY.
                startOrderCountDown(dataValue.getRemainTime(), dataValue.getState());
                break;
            case "WAIT_EXECUTE":
                // Waiting orders get the cancel-or-in-progress button from updateCancelView.
                updateCancelView(dataValue);
                break;
            case "CANCELED":
                // Cancelled and completed appointment orders drop the bottom bar and the separate
                // cancel button and show a fixed label instead.
                llBottomInfo.setVisibility(View.GONE);
                tvPayCancel.setVisibility(View.GONE);
                tvAlreadyRegister.setVisibility(View.VISIBLE);
                tvAlreadyRegister.setText("已取消");
                break;
            case "COMPLETED":
                tvAlreadyRegister.setVisibility(View.VISIBLE);
                llBottomInfo.setVisibility(View.GONE);
                tvPayCancel.setVisibility(View.GONE);
                tvAlreadyRegister.setText("已完成报名");
                break;
        }
    }


    /**
     * TRADITIONAL 传统订单
     * @param dataValue
     */
    private void updateTraditionalUI(OrderEntity dataValue) {
        // Traditional orders hide the contact block but show the coach card when a coach is
        // assigned.
        tvChanging.setVisibility(View.GONE);
        llSignType.setVisibility(View.VISIBLE);
        llAppointemtItemInfo.setVisibility(View.GONE);
        llPresidentInfo.setVisibility(View.GONE);
        tvMatchTraining.setText("报名驾校");
        tvMatchCoach.setText("选择教练");
        if (null != dataValue.getFahrschule()) {
            tvTraining.setText(dataValue.getFahrschule().getName());
            tvAddress.setText(CommonUtil.getTrainingAddress(dataValue.getFahrschule().getAddress()));
        } else {
            tvTraining.setText("");
            tvAddress.setText("");
        }
        // upDateCoachInfo needs a non-null coach, which this check guarantees.
        if (null != dataValue.getCoach()) {
            llCoach.setVisibility(View.VISIBLE);
            upDateCoachInfo(dataValue);
        } else {
            llCoach.setVisibility(View.GONE);
        }
        tvSignType.setText("报考类型");
        tvSubject.setText(FormatUtils.getInstance().getLicense(dataValue.getLicenseType()));
        tvOrderTime.setText(TimeUtil.getAllTime(dataValue.getCreateTime()));
        // Same paid-amount rules and span ranges as in updateAppointmentUI.
        if (dataValue.getPayTime() != 0 && !TextUtils.isEmpty(dataValue.getPayType())) {
            tvPayType.setText(FormatUtils.getInstance().getpayType(dataValue.getPayType()));
            tvPayTime.setText(TimeUtil.getAllTime(dataValue.getPayTime()));
            String payedShould = String.format("实付款：￥%s", CommonUtil.getTwoMoney(dataValue.getPayMoney()));
            SpannableString payedSpannable = new SpannableString(payedShould);
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), payedShould.length() - 3, payedShould.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvShouldPayed.setText(payedSpannable);
            tvShouldPayed.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.VISIBLE);
        } else {
            llPayType.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            tvShouldPayed.setVisibility(View.GONE);
        }
        tvOrderSerial.setText(dataValue.getOrderSn());
        tvTotalPay.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney()));
        if (dataValue.getOriginalMoney() - dataValue.getPayMoney() <= 0) {
            llCoupon.setVisibility(View.GONE);
        } else {
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney() - dataValue.getPayMoney()));
        }
        //显示订单状态
        switch (dataValue.getState()) {
            case "WAIT_PAY":
                llBottomInfo.setVisibility(View.VISIBLE);
                tvAlreadyRegister.setVisibility(View.GONE);
                tvAlreadyComplete.setText(String.format("剩余支付时间%s",
                        TimeUtil.getRemainingTimeMinute(dataValue.getRemainTime())));
                tvAlreadyComplete.setVisibility(View.VISIBLE);
                tvPayCancel.setVisibility(View.GONE);
                tvEnsure.setText("去支付");
                tvEnsure.setTextColor(getResources().getColor(R.color.login_ensure));
                // Unlike the APPOINTMENT branch, this one also resets the button background, which
                // updateCancelView may have painted white or set to another drawable.
                tvEnsure.setBackgroundResource(R.drawable.bg_small_btn);
                startOrderCountDown(dataValue.getRemainTime(), dataValue.getState());
                break;
            case "WAIT_EXECUTE":
                updateCancelView(dataValue);
                break;
            case "CANCELED":
                tvAlreadyRegister.setVisibility(View.VISIBLE);
                llBottomInfo.setVisibility(View.GONE);
                tvAlreadyRegister.setText("已取消");
                break;
            case "COMPLETED":
                tvAlreadyRegister.setVisibility(View.VISIBLE);
                llBottomInfo.setVisibility(View.GONE);
                tvAlreadyRegister.setText("已完成报名");
                break;
        }
    }

    /**
     * PERIOD 课时预约订单
     * @param dataValue
     */
    private void updatePeriodUI(OrderEntity dataValue) {
        // tvChanging is not set at the start here; each state branch below sets it.
        llSignType.setVisibility(View.VISIBLE);
        llAppointemtItemInfo.setVisibility(View.VISIBLE);
        llPresidentInfo.setVisibility(View.GONE);
        tvMatchTraining.setText("预约场地");
        tvMatchCoach.setText("匹配教练");
        // The tags, site name and address come from the period's training site and need both the
        // period and the site. Without them the tags are cleared and both texts are blanked.
        if (null != dataValue.getPeriod() && null != dataValue.getPeriod().getTraining()) {
            updateTags(dataValue.getPeriod().getTraining().getTags());
            tvTraining.setText(dataValue.getPeriod().getTraining().getName());
            tvAddress.setText(CommonUtil.getTrainingAddress(dataValue.getPeriod().getTraining().getAddress()));
        } else {
            updateTags(null);
            tvTraining.setText("");
            tvAddress.setText("");
        }
        if (null != dataValue.getCoach()) {
            llCoach.setVisibility(View.VISIBLE);
            upDateCoachInfo(dataValue);
        } else {
            llCoach.setVisibility(View.GONE);
        }
        tvSignType.setText("预约类型");
        // The subject line reads "license/subject". Without a period, tvSubject and
        // tvAppointmentTime keep the values an earlier call gave them.
        if (null != dataValue.getPeriod()) {
            tvSubject.setText(String.format("%s/%s", FormatUtils.getInstance().getLicense(dataValue.getLicenseType()),
                    FormatUtils.getInstance().getSubjectStr(dataValue.getPeriod().getSubject())));
            tvAppointmentTime.setText(TimeUtil.getYMdTimeSlope(dataValue.getPeriod().getDay()));
        }
        tvOrderTime.setText(TimeUtil.getAllTime(dataValue.getCreateTime()));
        if (dataValue.getPayTime() != 0 && !TextUtils.isEmpty(dataValue.getPayType())) {
            tvPayType.setText(FormatUtils.getInstance().getpayType(dataValue.getPayType()));
            tvPayTime.setText(TimeUtil.getAllTime(dataValue.getPayTime()));
            String payedShould = String.format("实付款：￥%s", CommonUtil.getTwoMoney(dataValue.getPayMoney()));
            SpannableString payedSpannable = new SpannableString(payedShould);
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), payedShould.length() - 3, payedShould.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvShouldPayed.setText(payedSpannable);
            tvShouldPayed.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.VISIBLE);
        } else {
            llPayType.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            tvShouldPayed.setVisibility(View.GONE);
        }
        // The lesson grid is filled only when both the period and its slot list exist. With no
        // list, an existing adapter keeps its previous items.
        if (null != dataValue.getPeriod() && null != dataValue.getPeriod().getPeriods()) {
            if (adapter == null) {
                // Three columns with 10 dp spacing, set only while adapter is null, so later
                // orders reuse this layout manager and decoration instead of stacking more of
                // them.
                recyclerPeriod.setLayoutManager(new GridLayoutManager(getActivity(), 3));
                recyclerPeriod.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(10), false));
                adapter = getAdapter(dataValue.getPeriod().getPeriods());
                recyclerPeriod.setAdapter(adapter);
            } else {
                // Later orders swap the new list into the existing adapter and redraw every cell.
                adapter.setmItems(dataValue.getPeriod().getPeriods());
                adapter.notifyDataSetChanged();
            }
        }
        tvOrderSerial.setText(dataValue.getOrderSn());
        tvTotalPay.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney()));
        if (dataValue.getOriginalMoney() - dataValue.getPayMoney() <= 0) {
            llCoupon.setVisibility(View.GONE);
        } else {
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney() - dataValue.getPayMoney()));
        }

        switch (dataValue.getState()) {
            case "WAIT_PAY":
                llBottomInfo.setVisibility(View.VISIBLE);
                tvAlreadyRegister.setVisibility(View.GONE);
                tvAlreadyComplete.setText(String.format("剩余支付时间%s",
                        TimeUtil.getRemainingTimeMinute(dataValue.getRemainTime())));
                tvAlreadyComplete.setVisibility(View.VISIBLE);
                tvPayCancel.setVisibility(View.GONE);
                tvEnsure.setText("去支付");
                // Re-enables the button, which a completed and already-rated order leaves
                // disabled.
                tvEnsure.setEnabled(true);
                tvEnsure.setTextColor(getResources().getColor(R.color.login_ensure));
                tvEnsure.setBackgroundResource(R.drawable.bg_small_btn);
                tvChanging.setVisibility(View.GONE);
                startOrderCountDown(dataValue.getRemainTime(), dataValue.getState());
                break;
            case "WAIT_EXECUTE":
                // updateCancelView runs first, so the visibility set just below for changed orders
                // overrides it.
                updateCancelView(dataValue);
                // The rebooking button needs all three conditions: the order is not itself a
                // rebooking, the change deadline from getRemainChanging is still later than the
                // current time, and getCanChanging allows it.
                if (!dataValue.isFromChanging() && dataValue.getRemainChanging() > System.currentTimeMillis() && dataValue.getCanChanging())
                    tvChanging.setVisibility(View.VISIBLE);
                else tvChanging.setVisibility(View.GONE);
                // A rebooked order shows no action button in this state.
                tvEnsure.setVisibility(dataValue.isFromChanging() ? View.GONE : View.VISIBLE);
                // In this state the ticker counts down to the lesson start. Without a period it
                // gets 0, stops on its first tick and clears the text.
                startOrderCountDown(null != dataValue.getPeriod() ? dataValue.getPeriod().getRemainStart() : 0, dataValue.getState());
                break;
            case "CANCELED":
                tvChanging.setVisibility(View.GONE);
                tvAlreadyRegister.setVisibility(View.VISIBLE);
                llBottomInfo.setVisibility(View.GONE);
                tvAlreadyRegister.setText("已取消");
                break;
            // Completed lesson orders keep the bottom bar so the button can offer a rating. Once
            // the order is rated, the button is disabled and its label changes.
            case "COMPLETED":
                tvChanging.setVisibility(View.GONE);
                tvAlreadyRegister.setVisibility(View.GONE);
                llBottomInfo.setVisibility(View.VISIBLE);
                tvPayCancel.setVisibility(View.GONE);
                tvAlreadyComplete.setText("已完成");
                tvEnsure.setTextColor(getResources().getColor(R.color.login_ensure));
                tvEnsure.setBackgroundResource(R.drawable.bg_small_btn);
                if (!dataValue.isEvaluate()) {
                    tvEnsure.setText("评价");
                    tvEnsure.setEnabled(true);
                } else {
                    tvEnsure.setText("已评价");
                    tvEnsure.setEnabled(false);
                }
                break;
        }
    }

    /**
     * EXAM 模拟考试
     * @param dataValue
     */
    private void updateExamUI(OrderEntity dataValue) {
        // Exam orders show the exam venue and hide the school, coach, contact, sign-type and
        // lesson blocks.
        tvChanging.setVisibility(View.GONE);
        llSignType.setVisibility(View.GONE);
        llPresidentInfo.setVisibility(View.GONE);
        llAppointemtItemInfo.setVisibility(View.GONE);
        llCoach.setVisibility(View.GONE);
        tvMatchTraining.setText("模拟考试");
        tvMatchCoach.setText("选择教练");
        // The venue name and address come from the exam; without an exam both are blanked.
        if (null != dataValue.getExam()) {
            tvTraining.setText(dataValue.getExam().getName());
            tvAddress.setText(CommonUtil.getTrainingAddress(dataValue.getExam().getAddress()));
        } else {
            tvTraining.setText("");
            tvAddress.setText("");
        }
        tvOrderTime.setText(TimeUtil.getAllTime(dataValue.getCreateTime()));
        if (dataValue.getPayTime() != 0 && !TextUtils.isEmpty(dataValue.getPayType())) {
            tvPayType.setText(FormatUtils.getInstance().getpayType(dataValue.getPayType()));
            tvPayTime.setText(TimeUtil.getAllTime(dataValue.getPayTime()));
            String payedShould = String.format("实付款：￥%s", CommonUtil.getTwoMoney(dataValue.getPayMoney()));
            SpannableString payedSpannable = new SpannableString(payedShould);
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), 0, 5, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            payedSpannable.setSpan(new AbsoluteSizeSpan(14, true), payedShould.length() - 3, payedShould.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            tvShouldPayed.setText(payedSpannable);
            tvShouldPayed.setVisibility(View.VISIBLE);
            llPayTime.setVisibility(View.VISIBLE);
            llPayType.setVisibility(View.VISIBLE);
        } else {
            llPayType.setVisibility(View.GONE);
            llPayTime.setVisibility(View.GONE);
            tvShouldPayed.setVisibility(View.GONE);
        }
        tvOrderSerial.setText(dataValue.getOrderSn());
        tvTotalPay.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney()));
        if (dataValue.getOriginalMoney() - dataValue.getPayMoney() <= 0) {
            llCoupon.setVisibility(View.GONE);
        } else {
            llCoupon.setVisibility(View.VISIBLE);
            tvCouponMoney.setText(CommonUtil.getTwoMoney(dataValue.getOriginalMoney() - dataValue.getPayMoney()));
        }
        //显示订单状态
        switch (dataValue.getState()) {
            case "WAIT_PAY":
                llBottomInfo.setVisibility(View.VISIBLE);
                tvAlreadyRegister.setVisibility(View.GONE);
                tvAlreadyComplete.setText(String.format("剩余支付时间%s",
                        TimeUtil.getRemainingTimeMinute(dataValue.getRemainTime())));
                tvAlreadyComplete.setVisibility(View.VISIBLE);
                tvPayCancel.setVisibility(View.GONE);
                tvEnsure.setText("去支付");
                tvEnsure.setTextColor(getResources().getColor(R.color.login_ensure));
                tvEnsure.setBackgroundResource(R.drawable.bg_small_btn);
                startOrderCountDown(dataValue.getRemainTime(), dataValue.getState());
                break;
            case "WAIT_EXECUTE":
                tv_notice.setVisibility(View.VISIBLE);
                updateCancelView(dataValue);
                break;
            case "CANCELED":
                tvAlreadyRegister.setVisibility(View.VISIBLE);
                llBottomInfo.setVisibility(View.GONE);
                tvAlreadyRegister.setText("已取消");
                break;
            case "COMPLETED":
                tvAlreadyRegister.setVisibility(View.VISIBLE);
                llBottomInfo.setVisibility(View.GONE);
                tvAlreadyRegister.setText("已完成");
                break;
        }
    }

    /**
     * Puts the bottom bar into the cancel layout that all four order types use in WAIT_EXECUTE. A
     * remaining cancel time of exactly 0 closes cancelling: the button is disabled and shows
     * "进行中". Any other value, including a negative one, gives an enabled "取消订单" button. The status
     * text is cleared so that a start countdown, if one follows, writes into an empty line.
     */
    private void updateCancelView(OrderEntity dataValue) {
        llBottomInfo.setVisibility(View.VISIBLE);
        tvPayCancel.setVisibility(View.GONE);
        tvAlreadyRegister.setVisibility(View.GONE);
        tvEnsure.setTextColor(getResources().getColor(R.color.btn_order_cancel));
        if (dataValue.getCanRemainCancelTime() == 0) {
            tvEnsure.setEnabled(false);
            // The disabled look uses a plain white background and the fixed text color #9B9B9B
            // rather than the button drawable.
            tvEnsure.setBackgroundColor(Color.WHITE);
            tvEnsure.setTextColor(Color.parseColor("#9B9B9B"));
            tvEnsure.setText("进行中");
        } else {

            tvEnsure.setTextColor(getResources().getColor(R.color.login_ensure));
            tvEnsure.setBackgroundResource(R.drawable.bg_small_btn_read);
            tvEnsure.setEnabled(true);
            tvEnsure.setText("取消订单");
        }
        tvAlreadyComplete.setText("");
    }

    /**
     * 更新教练信息
     *
     * @param dataValue
     */
    private void upDateCoachInfo(OrderEntity dataValue) {
        // Expects a non-null coach, which both callers check. Teaching years reuse getAgeByBirth
        // with the teaching start time, so they are computed the same way as the age. The school
        // name is passed on as null when the order has no school.
        GlideUtils.loadAvatarImage(getActivity(), dataValue.getCoach().getAvatar(), imgHead);
        imgSex.setSelected(CommonUtil.isMan(dataValue.getCoach().getSex()));
        tvCoachMobile.setText(String.format("联系方式：%s", dataValue.getCoach().getMobile()));
        tvAge.setText(CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(dataValue.getCoach().getBirth())));
        tvTeachAge.setText(CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(dataValue.getCoach().getTeachTime())));
        tvName.setText(dataValue.getCoach().getName());
        tvDriveSchool.setText(CommonUtil.getFahrschuleName(dataValue.getFahrschule() != null ? dataValue.getFahrschule().getName() : null));
        tvLearnCarNumber.setText(dataValue.getCoach().getCarNumber());
    }

    /**
     * 关闭倒计时
     */
    protected void closeOrderCountDown() {
        // Does nothing when there is no ticker or it has already finished, so callers can invoke
        // it before every start and at every redraw. The field is reset only inside this branch,
        // so an already-finished subscription stays referenced until the next start replaces it.
        if (null != countDownSubscribe && !countDownSubscribe.isUnsubscribed()) {
            countDownSubscribe.unsubscribe();
            countDownSubscribe = null;
        }
    }

    /**
     * 开启订单待支付倒计时，或者开始时间倒计时
     */
    private void startOrderCountDown(long countDownTime, final String type) {
        // Stops any previous ticker first, so at most one ticker writes to tvAlreadyComplete.
        closeOrderCountDown();
        this.countDownTime = countDownTime;
        // The first tick arrives immediately and then one per second. Ticks are timed on a new
        // thread but handled on the main thread, where the view updates must run.
        countDownSubscribe = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .compose(this.<Long>bindLifeCycle())
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CustomApiCallback<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        // Only the two waiting states have a countdown text; for any other type
                        // nothing is written.
                        if (TextUtils.equals("WAIT_EXECUTE", type)) {
                            tvAlreadyComplete.setText(String.format("距离上课还有%s",
                                    TimeUtil.getRemainingTimeSecond(TraAppOrderFragment.this.countDownTime)));
                        } else if (TextUtils.equals("WAIT_PAY", type)) {
                            tvAlreadyComplete.setText(String.format("剩余支付时间还有%s",
                                    TimeUtil.getRemainingTimeSecond(TraAppOrderFragment.this.countDownTime)));
                        }
                        // The text is written before this check and the time is lowered after it.
                        // With 2500 left, the ticks show 2500, 1500, 500 and then -500, and at
                        // that point the ticker stops. A waiting lesson then clears its text,
                        // while an unpaid order asks OrderDetailsActivity to refresh if that
                        // activity is the host.
                        if (TraAppOrderFragment.this.countDownTime <= 0) {
                            closeOrderCountDown();
                            if (TextUtils.equals("WAIT_EXECUTE", type)) {
                                tvAlreadyComplete.setText("");
                            } else {
                                if (getActivity() instanceof OrderDetailsActivity) {
                                    ((OrderDetailsActivity) getActivity()).onRefresh();
                                }
                            }

                        }
                        // The decrement still runs on the stopping tick, but no further tick reads
                        // it because the subscription was just closed.
                        TraAppOrderFragment.this.countDownTime -= 1000;
                    }

                    // Ticker errors are ignored, leaving the last text in place.
                    @Override
                    protected void onResultError(ApiException ex) {

                    }
                });
    }

    /**
     * Builds one cell per lesson slot and shows the slot's name in tv_time.
     */
    private BaseAdapter<OrderEntity.PeriodBean.PeriodsBean> getAdapter(List<OrderEntity.PeriodBean.PeriodsBean> periodsBeanList) {
        return new BaseAdapter<OrderEntity.PeriodBean.PeriodsBean>(getActivity(), R.layout.item_txt_time, periodsBeanList) {
            @Override
            protected void convert(CommonHolder holder, OrderEntity.PeriodBean.PeriodsBean item, int position) {
                holder.setText(R.id.tv_time, item.getName());
            }
        };
    }


    /**
     * Handles the rebooking button, the separate cancel button and the main action button.
     */
    @OnClick({R.id.tv_changing, R.id.tv_pay_cancel, R.id.tv_ensure})
    public void onViewClicked(View view) {
        // Ignores the click when there is no order or when beFastClick reports a repeated tap.
        if (order == null || beFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_changing:
                dealChangingClick(order);
                break;
            case R.id.tv_pay_cancel:
                showCancelOrder();
                break;
            case R.id.tv_ensure:
                dealEnsureClick(order);
                break;
        }
    }

    /**
     * Rebooking applies only to PERIOD orders. It opens the booking map when the change deadline
     * is in the future and the order is not itself a rebooking; unlike the visibility rule in
     * updatePeriodUI, it does not check getCanChanging.
     */
    private void dealChangingClick(OrderEntity order) {
        if (!TextUtils.equals("PERIOD", order.getOrderType()))
            return;
        if (order.getRemainChanging() > System.currentTimeMillis() && !order.isFromChanging()) {
            Bundle bundle = new Bundle();
            // The subject and slot count are added only when there is a period; a null slot list
            // counts as 0.
            bundle.putLong("value_1", order.getOrderId());// 订单ID
            if (order.getPeriod() != null) {
                bundle.putString("value_2", order.getPeriod().getSubject());// 科目
                bundle.putInt("value_3",
                        order.getPeriod().getPeriods() != null ? order.getPeriod().getPeriods().size() : 0);// 时长
            }
            startActivity(MapBookingSpaceActivity.class, bundle);
            return;
        }
        // A rebooked order gets the once-only message even after the deadline; any other refused
        // order gets the deadline message.
        showToast(order.isFromChanging() ? "订单只能改签一次" : "已经超过了改签时间，不能改签");
    }

    /**
     * Dispatches on state; in CANCELED or any unlisted state the tap does nothing.
     */
    private void dealEnsureClick(OrderEntity order) {
        switch (order.getState()) {
            case "COMPLETED":
                jumpToComment();
                break;
            case "WAIT_PAY":
                jumpToPay();
                break;
            case "WAIT_EXECUTE":
                // Paints the same disabled in-progress look as updateCancelView and explains the
                // refusal with a toast.
                if (order.getCanRemainCancelTime() == 0) {
                    tvEnsure.setEnabled(false);
                    tvEnsure.setBackgroundColor(Color.WHITE);
                    tvEnsure.setTextColor(Color.parseColor("#9B9B9B"));
                    tvEnsure.setText("进行中");
                    showToast("已经超过了取消时间，不能取消");
                } else {
                    // Only lesson orders go through the quota check; other types go straight to
                    // the confirmation dialog.
                    if (TextUtils.equals("PERIOD", order.getOrderType())) {
                        checkCancelQuota();
                    } else showCancelOrder();
                }
                break;
        }
    }

    private void jumpToComment() {
        Bundle bundle = new Bundle();
        // The whole order is passed to the rating screen.
        bundle.putParcelable("value_1", order);
        startActivity(CommentActivity.class, bundle);
    }

    private void jumpToPay() {
        // Starts payment with only the order id.
        if (order != null) {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", order.getOrderId());
            startActivity(WaitPayActivity.class, bundle);
        }
    }

    private void checkCancelQuota() {
        // The progress dialog is shown before the request and hidden both on results that pass the
        // null check and on errors.
        showProgressDialog(getResources().getString(R.string.wait));
        NetService.getInstance().orderCancelInfo()
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderCancelInfo>() {
                    @Override
                    public void onNext(OrderCancelInfo orderCancelInfo) {
                        // A null body is thrown from onNext as ResultException code 9001 before
                        // the progress is hidden, so none of the quota logic below runs.
                        if (orderCancelInfo == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        hideProgress();
                        // The monthly limit is checked before the daily one, so with a monthly 3
                        // of 3 used and a daily 1 of 2 used, the monthly message shows. Usage
                        // equal to the allowance already counts as used up.
                        if (orderCancelInfo.getMonthUsed() >= orderCancelInfo.getMonthAllow()) {
                            showToast("您当月可取消次数已经用完");
                        } else if (orderCancelInfo.getDayUsed() >= orderCancelInfo.getDayAllow()) {
                            showToast("您今日可取消次数已经用完");
                        } else {
                            if (order == null) return;
                            // A remaining cancel time of 5400000 or less goes to the fee warning;
                            // anything larger shows the quota summary dialog.
                            if (order.getCanRemainCancelTime() <= 5400000L) {
                                showFeeTipOrCancel();
                            } else
                                showCancelInfoDialog(orderCancelInfo);
                        }
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        hideProgress();
                        showToast(ex.getDisplayMessage());
                    }
                });
    }

    /**
     * Builds a two-line notice, with the daily limit bold at 16 above the monthly usage at 14 in a
     * fixed color, and asks for confirmation before cancelling.
     */
    private void showCancelInfoDialog(OrderCancelInfo orderCancelInfo) {
        String dayLimit = String.format("一天之内只能取消%s次预约", orderCancelInfo.getDayAllow());
        String monthLimit = String.format("当月累计取消限制%s/%s次",
                orderCancelInfo.getMonthUsed(), orderCancelInfo.getMonthAllow());
        String noticeStr = String.format("%s\n%s", dayLimit, monthLimit);
        SpannableString info = new SpannableString(noticeStr);
        info.setSpan(new AbsoluteSizeSpan(16, true), 0, dayLimit.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setSpan(new StyleSpan(Typeface.BOLD), 0, dayLimit.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The second span starts just after the newline. With dayAllow 2 and 1 of 5 used, each
        // line is 12 characters and the whole text is 25, so the monthly span covers 13 to 25.
        info.setSpan(new AbsoluteSizeSpan(14, true), noticeStr.length() - monthLimit.length(), noticeStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        info.setSpan(new ForegroundColorSpan(0xff999999), noticeStr.length() - monthLimit.length(), noticeStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        TipDialogStyleNormal<OrderCancelInfo> tipDialog = new TipDialogStyleNormal<>(getContext());
        // The confirm handler checks the limits again on the same quota object passed to show, not
        // on fresh server data, before cancelling.
        tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<OrderCancelInfo>() {
            @Override
            public void onEnsureClick(OrderCancelInfo item) {
                if (item.getMonthUsed() >= item.getMonthAllow()) {
                    showToast("您当月可取消次数已经用完");
                } else if (item.getDayUsed() >= item.getDayAllow()) {
                    showToast("您今日可取消次数已经用完");
                } else cancelOrder();
            }

            @Override
            public void onCancelClick(OrderCancelInfo item) {

            }
        });
        // The quota object travels with the dialog and comes back as item in both handlers.
        tipDialog.show(info, "继续", "取消", orderCancelInfo);
    }


    /**
     * 取消预约
     */
    private void cancelOrder() {
        // Does nothing without an order.
        if (order == null) return;
        // The action button stays disabled while the request runs, so a second tap cannot send it
        // again. Only the error path enables it again.
        tvEnsure.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().orderCancel(order.getOrderId())
                .compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<ResidueCancelEntity>() {
                    @Override
                    public void onNext(ResidueCancelEntity residueCancelEntity) {
                        hideProgress();
                        // The success screen gets the remaining cancel count, which is 0 when the
                        // body is null, and a flag that is true for PERIOD orders or when order is
                        // null.
                        boolean fromAppoint = order == null
                                || TextUtils.equals(order.getOrderType(), "PERIOD");
                        Bundle bundle = new Bundle();
                        bundle.putInt("value_1", residueCancelEntity != null
                                ? residueCancelEntity.getResidueCancel() : 0);
                        bundle.putBoolean("value_2", fromAppoint);
                        startActivity(CancelSuccessActivity.class, bundle);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        // On failure the server's message is shown and the button becomes tappable
                        // again for a retry.
                        showToast(ex.getDisplayMessage());
                        tvEnsure.setEnabled(true);
                        hideProgress();
                    }
                });
    }

    /**
     * 取消预约提示框
     */
    private void showCancelOrder() {
        // Relies on a non-null order, which onViewClicked checks before any path reaches here. A
        // remaining cancel time of 5400000 or less adds the handling-fee warning to the question.
        String advance = order.getCanRemainCancelTime() <= 5400000L ?
                "开课前一个小时至开课后半小时需要扣除20%手续费，确定要取消该订单吗？" : "确定要取消该订单吗？";
        // Confirming sends the cancel request; dismissing does nothing.
        TipDialog tipDialog = new TipDialog<String>(getActivity());
        tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
            @Override
            public void onEnsureClick(String item) {
                cancelOrder();
            }

            @Override
            public void onCancelClick(String item) {

            }
        });
        tipDialog.show(advance);
    }

    /**
     * 可取消时间不足时先提示手续费，否则直接取消
     */
    private void showFeeTipOrCancel() {

        // Does nothing without an order.
        if (order == null) return;

        // Same threshold as showCancelOrder: at or below it, the fee warning must be confirmed
        // first; above it, the request is sent at once.
        if (order.getCanRemainCancelTime() <= 5400000L) {
            TipDialog tipDialog = new TipDialog<String>(getActivity());
            tipDialog.setOnOperatClickListener(new TipDialog.OnOperatClickListener<String>() {
                @Override
                public void onEnsureClick(String item) {
                    cancelOrder();
                }

                @Override
                public void onCancelClick(String item) {

                }
            });
            tipDialog.show("开课前一个小时至开课后半小时需要扣除20%手续费，确定要取消该订单吗？");
        } else {
            //取消订单
            cancelOrder();
        }

    }

}
