/*
 * Shows an order summary built from the learner, school, coach and licence type handed over by
 * NorRegisterActivity, lets the user pick a coupon, and submits the registration. The extras are
 * read in getTitleText, initViews fills the views from them, and updateShowPayMoney recomputes the
 * price each time a coupon is returned. Submitting calls traditionApply. On success it opens
 * either the paid screen or the waiting-for-payment screen, sets RESULT_OK so that the form behind
 * also closes, and finishes.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.CouponEntity;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.entities.OrderIdEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.order.ChooseTraditionCounponActivity;
import com.dorrerio.drive.study.uis.activities.order.PaySuccessActivity;
import com.dorrerio.drive.study.uis.activities.order.WaitPayActivity;
import com.dorrerio.drive.study.uis.widgets.CustomFlowLayout;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.FormatUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;
import com.leo.afbaselibrary.widgets.emptyprovider.FadeViewAnimProvider;

import java.util.List;

public class NorRegisterEnsureActivity extends BaseStateLoadingActivity {

    TextView tvName;
    TextView tvMobile;
    TextView tvFashrschuleName;
    TextView tvAddress;
    CustomFlowLayout cflTags;
    ImageView imgAvatar;
    TextView tvCoachName;
    TextView tvTraining;
    ImageView imgSex;
    TextView tvAge;
    TextView tvTeachAge;
    TextView tvCarNumber;
    TextView tvLicenseType;
    TextView tvCoupon;
    TextView tvAmount;
    TextView tvCouponExpense;
    TextView tvPrice;
    TextView tvSubmit;

    /**
     * Learner details and choices from extras value_1 to value_6. They are read only in
     * getTitleText, and the submit call and the coupon chooser reuse them.
     */
    private String name;
    private String idCard;
    private String mobile;
    private String licenseType;
    private FashrschuleEntity fahrschule;
    private CoachEntity coach;

    @Override
    protected String getTitleText() {
        name = getIntent().getStringExtra("value_1");
        idCard = getIntent().getStringExtra("value_2");
        mobile = getIntent().getStringExtra("value_3");
        licenseType = getIntent().getStringExtra("value_4");
        // School and coach may be absent. initViews then puts empty entities in their place, so
        // later getters and the submit call do not dereference null.
        fahrschule = getIntent().getParcelableExtra("value_5");
        coach = getIntent().getParcelableExtra("value_6");
        return "确认订单";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvName.setText(name);
        tvMobile.setText(mobile);

        if (null == fahrschule) {
            fahrschule = new FashrschuleEntity();
        }
        tvFashrschuleName.setText(null != fahrschule.getName() ? fahrschule.getName() : "");
        tvAddress.setText(null != fahrschule.getAddress() ? fahrschule.getAddress() : "");
        updateTags(fahrschule.getTags());

        if (null == coach) {
            coach = new CoachEntity();
        }
        GlideUtils.loadAvatarImage(this, coach.getAvatar(), imgAvatar);
        tvCoachName.setText(null != coach.getName() ? coach.getName() : "");
        // The training ground line always shows its label, with an empty name when the coach has
        // none.
        tvTraining.setText(String.format("场地：%s", null != coach.getTrainingName() ? coach.getTrainingName() : ""));
        imgSex.setSelected(CommonUtil.isMan(coach.getSex()));
        tvAge.setText(CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(coach.getBirth())));
        tvTeachAge.setText(CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(coach.getTeachTime())));
        tvCarNumber.setText(coach.getCarNumber() != null ? coach.getCarNumber() : "");
        tvLicenseType.setText(Constants.DriveLicenseType.getDriveLicenseNameByType(licenseType));

        // couponMoney is still 0 here, so the first price shown is the full school price.
        updateShowPayMoney();
    }

    @Override
    protected void initStateLayout() {
        // This page fetches no data. The content is shown at once, and loadData, posted to run on
        // the layout's message queue, only reports completion with 0. Tapping an error or empty
        // state calls autoLoad.
        stateLayout.setViewSwitchAnimProvider(new FadeViewAnimProvider());
        stateLayout.setErrorAndEmptyAction(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                autoLoad();
            }
        });
        stateLayout.showContentView();
        stateLayout.post(new Runnable() {
            @Override
            public void run() {
                loadData();
            }
        });
    }

    @Override
    protected void loadData() {
        loadingComplete(0);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_nor_register_ensure;
    }

    /**
     * The flow layout is cleared first, so the chips always match the list, and a null list leaves
     * it empty. Each chip is inflated with the flow layout as parent for its layout params but not
     * attached, and is then added.
     */
    private void updateTags(List<String> tags) {
        cflTags.removeAllViews();
        if (tags != null) {
            for (String tag : tags) {
                TextView textView = (TextView) LayoutInflater.from(this).inflate(R.layout.activity_class_register_tag, cflTags, false);
                textView.setText(tag);
                cflTags.addView(textView);
            }
        }
    }

    /**
     * Coupon id sent with the order. It stays null until a coupon has been chosen, and
     * traditionApply receives it that way.
     */
    private Long couponId;

    private void onSubmitClick() {
        // Submit is disabled and a progress dialog is shown until the request ends. Both the error
        // path and the success path undo this.
        tvSubmit.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        if (couponEntity != null) {
            couponId = couponEntity.getCouponId();
        }

        NetService.getInstance()
                .traditionApply(name, idCard, licenseType, mobile, fahrschule.getFahrschuleId(), coach.getUserId(), couponId)
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<OrderIdEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        tvSubmit.setEnabled(true);
                        hideProgress();
                        // Error code 10001 opens an auth dialog with the server's message; any
                        // other error shows that message as a toast.
                        if (ex.getCode() == 10001) {
                            FormatUtils.getInstance().showAuthDialog(NorRegisterEnsureActivity.this, ex.getDisplayMessage());
                        } else {
                            showToast(ex.getDisplayMessage());
                        }
                    }

                    @Override
                    public void onNext(OrderIdEntity orderIdEntity) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("value_1", orderIdEntity.getOrderId());
                        // A pay amount of 0 or less means nothing is due, for example when a
                        // coupon covers the whole price, so PaySuccessActivity opens. Otherwise
                        // WaitPayActivity opens with value_2 set to true.
                        if (orderIdEntity.getPayMoney() <= 0) {
                            startActivity(PaySuccessActivity.class, bundle);
                        } else {
                            bundle.putBoolean("value_2", true);
                            startActivity(WaitPayActivity.class, bundle);
                        }
                        hideProgress();
                        tvSubmit.setEnabled(true);
                        // RESULT_OK tells NorRegisterActivity, which opened this screen with
                        // request code 4001, to finish as well.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
    }

    private CouponEntity couponEntity;
    /**
     * Coupon value cast to int and subtracted from the school price; it is 0 until a coupon is
     * chosen.
     */
    private int couponMoney;
    /**
     * Amount due after the coupon, clamped so it never goes below 0.
     */
    private long shouldPay;

    private long lastClickTime;

    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_coupon:
                startChooseCouponActivity();
                break;
            case R.id.tv_submit:
                // A submit tap less than 800 ms after the last accepted one is ignored, on top of
                // the base-class fast-click check.
                long curTime = System.currentTimeMillis();
                if (curTime - lastClickTime > 800) {
                    lastClickTime = curTime;
                    onSubmitClick();
                }
                break;
            default:
                break;
        }
    }

    private void startChooseCouponActivity() {
        Bundle bundle = new Bundle();
        bundle.putString("value_1", licenseType);
        // The chooser receives the licence type, the school id and the coach user id. It also gets
        // the current coupon id as value_4 when a coupon is already chosen.
        bundle.putLong("value_2", fahrschule.getFahrschuleId());
        bundle.putLong("value_3", coach.getUserId());
        if (couponEntity != null) {
            bundle.putLong("value_4", couponEntity.getCouponId());
        }
        startActivityForResult(ChooseTraditionCounponActivity.class, 4001, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Here request code 4001 belongs to the coupon chooser; the result intent must be present
        // before its extra is read.
        if (requestCode == 4001 && resultCode == RESULT_OK && intent != null) {
            couponEntity = intent.getParcelableExtra("value_1");
            if (couponEntity != null) {
                tvCoupon.setText(String.format("%s元优惠券", CommonUtil.caculatePercentToYuan(couponEntity.getMoney())));
                couponMoney = (int) couponEntity.getMoney();
                updateShowPayMoney();
            }
        }
    }

    private void updateShowPayMoney() {
        // Example: a price of 5000 with couponMoney 1500 gives 3500, while couponMoney 6000 gives
        // -1000, which is clamped to 0.
        shouldPay = fahrschule.getPrice() - couponMoney;
        if (shouldPay <= 0) {
            shouldPay = 0L;
        }
        // 金额
        tvAmount.setText(String.format("%s元", CommonUtil.getTwoMoney(fahrschule.getPrice())));
        SpannableString sp = new SpannableString(String.format("￥%s", CommonUtil.getTwoMoney(shouldPay)));
        // The currency sign, which is the first character, and the last two characters of the
        // amount are drawn at 12 dp. The rest keeps the view's own text size.
        sp.setSpan(new AbsoluteSizeSpan(12, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new AbsoluteSizeSpan(12, true), sp.length() - 2, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPrice.setText(sp);
        if (couponEntity != null) {
            // The coupon deduction appears in brackets only when a coupon is chosen; otherwise the
            // line is blanked.
            tvCouponExpense.setText(String.format("（-￥%s）", CommonUtil.caculatePercentToYuan(couponEntity.getMoney())));
        } else {
            tvCouponExpense.setText("");
        }
    }
}
