/*
 * Shows a booking summary for chosen time periods, fetches its price, lets the user apply a
 * coupon, and submits the order. getTitleText reads every booking parameter from the launching
 * Intent, so it must run before initViews and updateUI, which render those fields. onRefresh
 * stores the server's TotalPriceEntity in priceEntity; updateShowPayMoney and
 * startChooseCouponActivity both dereference it, so they depend on that request having succeeded.
 * The coupon screen's result sets couponMoney and ids, which change the displayed payable amount
 * and are sent with the order. A non-zero changngOrderId hides the coupon row and is passed to
 * both server calls; zero is sent as null.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.OrderIdEntity;
import com.dorrerio.drive.study.entities.PeriodSubmitSuccessEntity;
import com.dorrerio.drive.study.entities.TotalPriceEntity;
import com.dorrerio.drive.study.entities.TrainingEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.dorrerio.drive.study.utils.GridSpacingItemDecoration;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

public class OrderSureActivity extends BaseStateRefreshingActivity {
    @BindView(R.id.img_head)
    ImageView imgHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_drive_school)
    TextView tvDriveSchool;
    @BindView(R.id.img_sex)
    ImageView imgSex;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_teach_age)
    TextView tvTeachAge;
    @BindView(R.id.tv_learn_car_number)
    TextView tvLearnCarNumber;
    @BindView(R.id.ll_coach)
    LinearLayout llCoach;
    @BindView(R.id.tv_training)
    TextView tvTraining;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.ll_training)
    LinearLayout llTraining;
    @BindView(R.id.tv_subject)
    TextView tvSubject;
    @BindView(R.id.tv_appointment_time)
    TextView tvAppointmentTime;
    @BindView(R.id.recycler_period)
    RecyclerView recyclerPeriod;
    @BindView(R.id.tv_total_pay)
    TextView tvTotalPay;
    @BindView(R.id.tv_coupon)
    TextView tvCoupon;
    @BindView(R.id.ll_coupon)
    LinearLayout llCoupon;
    @BindView(R.id.cfl_tags)
    CustomFlowLayout cflTags;
    @BindView(R.id.tv_should_pay)
    TextView tvShouldPay;
    @BindView(R.id.tv_submit_order)
    TextView tvSubmitOrder;
    @BindView(R.id.tv_coupon_expense)
    TextView tvCouponExpense;
    /**
     * Payable amount in the server's price unit, converted for display by
     * CommonUtil.caculatePercentToYuan; never below 0.
     */
    private long shouldPay;
    /**
     * Discount returned by the coupon screen, 0 until a coupon is chosen.
     */
    private long couponMoney;
    private String subject;
    private String licenseType;
    private long dayTime;
    /**
     * Comma-separated period names, one grid cell per name.
     */
    private String periodNames;
    /**
     * Period id string passed unchanged to the price request, the coupon screen and the order
     * request.
     */
    private String periodIDs;
    private String target;
    private Long couponId;
    private CoachEntity coachEntity;
    private TotalPriceEntity priceEntity;
    private TrainingEntity trainingEntitiy;
    /**
     * Boxed so it can stay null when no coach was passed; the coupon screen then gets no value_3.
     */
    private Long userId;
    private long trainingId;
    /**
     * Coupon selection string from the coupon screen; stays empty until one is chosen, and is sent
     * with the order and back to the coupon screen.
     */
    private String ids = "";
    /**
     * Set from the price response; while true, taps on the coupon view are ignored.
     */
    private boolean isFristOrderByVip;

    /**
     * Read from value_9; 0 means no existing order is involved.
     */
    private long changngOrderId;

    @Override
    public int getContentViewId() {
        return R.layout.activity_sure_order;
    }

    /**
     * Besides returning the title, fills the booking fields from the Intent extras; with a null
     * Intent they keep their defaults.
     */
    @Override
    protected String getTitleText() {
        Intent intent = getIntent();
        if (intent != null) {
            subject = intent.getStringExtra("value_1");
            licenseType = intent.getStringExtra("value_2");
            dayTime = intent.getLongExtra("value_3", 0);
            periodNames = intent.getStringExtra("value_4");
            target = intent.getStringExtra("value_5");
            trainingEntitiy = intent.getParcelableExtra("value_6");
            coachEntity = intent.getParcelableExtra("value_7");
            periodIDs = intent.getStringExtra("value_8");
            // The coach's training id overrides the training entity's, so with training 5 passed
            // directly and a coach whose training is 8, 8 is used.
            if (trainingEntitiy != null) {
                trainingId = trainingEntitiy.getTrainingId();
            }
            if (coachEntity != null) {
                userId = coachEntity.getUserId();
                if (coachEntity.getTraining() != null) {
                    trainingId = coachEntity.getTraining().getTrainingId();
                }
            }
            changngOrderId = intent.getLongExtra("value_9", 0);
        }
        return "确认订单";
    }

    /**
     * Clears old chips first, so repeated calls never stack tags; a null list leaves the layout
     * empty.
     */
    private void updateTags(List<String> tags) {
        cflTags.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                // Inflated without attaching so each chip is added exactly once by addView.
                final TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_class_register_tag, cflTags, false);
                textView.setText(tag);
                cflTags.addView(textView);
            }
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        llCoupon.setVisibility(changngOrderId == 0 ? View.VISIBLE : View.GONE);
        updateUI();
        // With no period names the recycler gets no adapter or layout manager and shows nothing.
        if (!TextUtils.isEmpty(periodNames)) {
            datas =new ArrayList<>();
            // For example "A,B,C" gives three items, filling one row of the 3-column grid.
            datas.addAll(Arrays.asList(periodNames.split(",")));
            adapter = getAdapter();
            recyclerPeriod.setLayoutManager(new GridLayoutManager(this, 3));
            recyclerPeriod.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(10), false));
            recyclerPeriod.setAdapter(adapter);
        }
    }

    private List<String> datas;
    private MultiItemTypeAdapter<String> adapter;

    /**
     * Each item string is written into the tv_time view of an item_txt_time cell.
     */
    private MultiItemTypeAdapter<String> getAdapter() {
        return new BaseAdapter<String>(this, R.layout.item_txt_time, datas) {
            @Override
            protected void convert(CommonHolder holder, String item, int position) {
                holder.setText(R.id.tv_time, item);
            }
        };
    }

    /**
     * Training-only bookings hide the coach block; coach bookings take the school name, tags and
     * address from the coach's training. With neither entity only subject and date are set.
     */
    private void updateUI() {
        if (coachEntity == null && trainingEntitiy != null) {
            updateTags(trainingEntitiy.getTags());
            llCoach.setVisibility(View.GONE);
            tvTraining.setText(trainingEntitiy.getName());
            tvAddress.setText(CommonUtil.getTrainingAddress(trainingEntitiy.getAddress()));
        } else if (coachEntity != null) {
            if (coachEntity.getTraining() != null) {
                updateTags(coachEntity.getTraining().getTags());
            }
            GlideUtils.loadAvatarImage(this, coachEntity.getAvatar(), imgHead);
            tvName.setText(coachEntity.getName());
            // A coach without training leaves the school text empty.
            tvDriveSchool.setText(coachEntity.getTraining() != null ? coachEntity.getTraining().getName() : null);
            imgSex.setSelected(CommonUtil.isMan(coachEntity.getSex()));
            tvAge.setText(CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(coachEntity.getBirth())));
            // Teaching years are computed by the same birth-date age helper, applied to the
            // teaching start time.
            tvTeachAge.setText(CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(coachEntity.getTeachTime())));
            tvLearnCarNumber.setText(coachEntity.getCarNumber());
            if (coachEntity.getTraining() != null) {
                tvTraining.setText(coachEntity.getTraining().getName());
                tvAddress.setText(CommonUtil.getTrainingAddress(coachEntity.getTraining().getAddress()));
            }
        }
        // Rendered as license label, slash, subject label, both mapped by FormatUtils.
        tvSubject.setText(String.format("%s/%s", FormatUtils.getInstance().getLicense(licenseType), FormatUtils.getInstance().getSubjectStr(subject)));
        tvAppointmentTime.setText(TimeUtil.getYMdTimeSlope(dayTime));
    }

    /**
     * Requests the total price for the current selection; the results call loadingComplete with 3
     * on error and 0 on success.
     */
    @Override
    public void onRefresh() {
        NetService.getInstance().periodPrice(target, userId, trainingId, periodIDs, licenseType, subject, changngOrderId == 0 ? null : changngOrderId, dayTime)
                .compose(this.<TotalPriceEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<TotalPriceEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(TotalPriceEntity entity) {
                        if (entity == null) {
                            // An empty response is raised as error 9001 rather than showing a
                            // blank price.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        isFristOrderByVip = entity.getIsFristOrderByVip();
                        // Must be stored before updateShowPayMoney, which reads the total from it.
                        priceEntity = entity;
                        tvTotalPay.setText(String.format("%s元",
                                CommonUtil.caculatePercentToYuan(entity.getTotalPrice())));
                        updateShowPayMoney();
                        loadingComplete(0);
                    }
                });
    }

    /**
     * Subtracts the coupon from the total and clamps at zero: a total of 15000 with a 20000 coupon
     * gives -5000, shown as 0.
     */
    private void updateShowPayMoney() {
        shouldPay = priceEntity.getTotalPrice() - couponMoney;
        if (shouldPay <= 0) {
            shouldPay = 0;
        }
        SpannableString ss = new SpannableString(String.format("￥%s", CommonUtil.caculatePercentToYuan(shouldPay)));
        // Only the first character, the currency sign, is drawn at 12dp.
        ss.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShouldPay.setText(ss);
        // The discount line is shown only while a coupon amount is applied.
        if (couponMoney != 0) {
            tvCouponExpense.setText(String.format("（-￥%s）", CommonUtil.caculatePercentToYuan(couponMoney)));
        } else {
            tvCouponExpense.setText("");
        }
    }

    /**
     * Time of the last accepted submit tap, used for the 800 ms guard.
     */
    private long lastClickTime;

    /**
     * Submit taps need both beFastClick and an 800 ms gap: taps at 1000 and 1500 ms send one
     * order, since 500 is not over 800.
     */
    @OnClick({R.id.tv_coupon, R.id.tv_submit_order})
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_coupon:
                if (isFristOrderByVip) {
                    return;
                }
                startChooseCouponActivity();
                break;
            case R.id.tv_submit_order:
                long time = System.currentTimeMillis();
                if ((time - lastClickTime) > 800) {
                    lastClickTime = time;
                    onSubmitClick();
                }
                break;
            default:
                break;
        }
    }

    /**
     * The button stays disabled and the progress dialog shown until the request ends; both
     * outcomes re-enable and hide them.
     */
    private void onSubmitClick() {
        tvSubmitOrder.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().periodApply(target, userId, trainingId, periodIDs, licenseType, subject, couponId, dayTime, changngOrderId == 0 ? null : changngOrderId, ids)
                .compose(this.<OrderIdEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderIdEntity>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        tvSubmitOrder.setEnabled(true);
                        hideProgress();
                        // Error code 10001 opens the auth dialog from FormatUtils instead of a
                        // toast.
                        if (e.getCode() == 10001) {
                            FormatUtils.getInstance().showAuthDialog(OrderSureActivity.this, e.getDisplayMessage());
                        } else {
                            showToast(e.getDisplayMessage());
                        }
                    }

                    @Override
                    public void onNext(OrderIdEntity entity) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", entity.getOrderId());
                        // A zero or negative payable amount goes straight to the success screen;
                        // otherwise the wait-pay screen opens. The two screens take the changed
                        // order id under different keys, value_2 and value_3.
                        if (entity.getPayMoney() <= 0) {
                            bundle.putLong("value_2", changngOrderId);
                            startActivity(PaySuccessActivity.class, bundle);
                        } else {
                            bundle.putBoolean("value_2", true);
                            bundle.putLong("value_3", changngOrderId);
                            startActivity(WaitPayActivity.class, bundle);
                        }
                        hideProgress();
                        // Posts the submit event, returns RESULT_OK to the caller, and closes this
                        // screen.
                        EventBus.getDefault().post(new PeriodSubmitSuccessEntity());
                        tvSubmitOrder.setEnabled(true);
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Request 4001 matches startChooseCouponActivity; a cancelled result or null Intent keeps the
     * previous coupon choice.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 4001) { //选择优惠券
            if (resultCode == Activity.RESULT_OK) {
                if (intent != null) {
                    ids = intent.getStringExtra("value_2");
                    tvCoupon.setText(intent.getStringExtra("value_3"));
                    // A missing amount counts as 0, which clears the discount line.
                    couponMoney = intent.getLongExtra("value_4", 0);
                    updateShowPayMoney();
                }
            }
        }
    }

    /**
     * Sends the booking parameters so the coupon screen can filter coupons; ids goes only when
     * non-empty, and price reads priceEntity, so the price must have loaded.
     */
    private void startChooseCouponActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("value_1", subject);
        bundle.putString("value_2", licenseType);
        if (userId != null) {
            bundle.putLong("value_3", userId);
        }
        bundle.putLong("value_4", trainingId);
        bundle.putLong("value_5", dayTime);
        bundle.putString("value_6", target);
        bundle.putString("value_7", periodIDs);
        if (!TextUtils.isEmpty(ids)) {
            bundle.putString("ids", ids);
        }
        bundle.putLong("price", priceEntity.getTotalPrice());
        startActivityForResult(ChooseCouponActivity.class, 4001, bundle);
    }

}
