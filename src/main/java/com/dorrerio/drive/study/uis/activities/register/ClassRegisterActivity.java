/*
 * Collects a learner's name, ID card number, phone number, licence class and chosen driving
 * school, then hands them to ClassRegisterEnsureActivity for confirmation. The school comes from
 * onRefresh, which picks a random school from the list near realLocation, or from
 * ChooseFahrschuleActivity under request code 4002. Both paths go through updateFashrschuleUI,
 * which stores fashrschuleEntity and shows its details. The licence class is kept as the tag of
 * llLicenseType, and the agreement consent is tvAgree's selected state. When the confirmation
 * screen returns RESULT_OK under request code 4001, this activity finishes as well.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.AgreementActivity;
import com.dorrerio.drive.study.uis.activities.booking.ChooseFahrschuleActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;

import java.util.Collections;
import java.util.List;

public class ClassRegisterActivity extends BaseStateRefreshingActivity {
    EditText etName;
    EditText etIdCard;
    EditText etMobile;
    TextView tvC1;
    TextView tvC2;
    LinearLayout llLicenseType;
    LinearLayout llFashulceInfo;
    TextView tvAgree;
    TextView tvFashrschuleName;
    TextView tvAddress;
    TextView tvChooseFahrschule;
    TextView tvPirce;
    /**
     * Time of the last accepted tv_next press; it starts at 0, so the first press always passes
     * the 800 ms check.
     */
    private long lastClickTime;
    private LatLng realLocation;

    private FashrschuleEntity fashrschuleEntity;

    @Override
    protected String getTitleText() {
        // The location is read here, and onRefresh and chooseFahrschule both use it, so a missing
        // value_1 extra leaves it null for both.
        realLocation = getIntent().getParcelableExtra("value_1");
        return "课时报名";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Disables the refresh layout so the user cannot pull to reload the school list.
        mLayoutRefresh.setEnabled(false);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_class_register;
    }

    public void onViewClicked(View view) {
        if (beFastClick())
            return;
        switch (view.getId()) {
            case R.id.ll_choose_fahrschule:
                chooseFahrschule();
                break;
            case R.id.tv_user_agreement:
                AgreementActivity.start(this, "用户协议", Constants.AgreementType.AGREEMENT.getValue());
                break;
            case R.id.tv_agree:
                // Works as a checkbox: each tap flips the selected state that onNextClick checks
                // before it continues.
                tvAgree.setSelected(!tvAgree.isSelected());
                break;
            case R.id.tv_next:
                long time = System.currentTimeMillis();
                // Extra throttle on top of beFastClick: presses at 1000 ms and 1500 ms are 500
                // apart, which is not above 800, so the second press is dropped.
                if (time - lastClickTime > 800) {
                    this.lastClickTime = time;
                    onNextClick();
                }
                break;
            case R.id.tv_c2:
                tvC1.setSelected(false);
                tvC2.setSelected(true);
                // The tag is the only record of the chosen class. onNextClick casts it to String,
                // and an untouched selector leaves it null, which TextUtils.isEmpty treats as
                // missing.
                llLicenseType.setTag(Constants.DriveLicenseType.C2.getType());
                break;
            case R.id.tv_c1:
                tvC2.setSelected(false);
                tvC1.setSelected(true);
                llLicenseType.setTag(Constants.DriveLicenseType.C1.getType());
                break;
        }
    }

    private void chooseFahrschule() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("value_1", realLocation);
        // The result comes back through onActivityResult as a FashrschuleEntity under value_1.
        startActivityForResult(ChooseFahrschuleActivity.class, 4002, bundle);
    }

    private void onNextClick() {
        // Checks run in screen order and stop at the first failure with a toast: school, name, ID
        // card, phone, licence class, then agreement.
        if (fashrschuleEntity == null) {
            showToast("请先选择驾校");
            return;
        }
        String name = CommonUtil.getEditText(etName);
        if (TextUtils.isEmpty(name)) {
            showToast("请输入练车者姓名");
            return;
        }
        String idCard = CommonUtil.getEditText(etIdCard);
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入学练车身份证号");
            return;
        }
        String mobile = CommonUtil.getEditText(etMobile);
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入练车者手机号");
            return;
        }
        String licenseType = (String) llLicenseType.getTag();
        if (TextUtils.isEmpty(licenseType)) {
            showToast("请选择驾照类型");
            return;
        }

        if (!tvAgree.isSelected()) {
            showToast("请阅读并同意《用户服务协议》");
            return;
        }

        // Keys value_1 to value_6 must match what ClassRegisterEnsureActivity reads in its
        // getTitleText.
        Bundle bundle = new Bundle();
        bundle.putString("value_1", name);
        bundle.putString("value_2", idCard);
        bundle.putString("value_3", mobile);
        bundle.putString("value_4", licenseType);
        bundle.putParcelable("value_5", realLocation);
        bundle.putParcelable("value_6", fashrschuleEntity);
        startActivityForResult(ClassRegisterEnsureActivity.class, 4001, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The confirmation screen sets RESULT_OK only after an order is submitted successfully, so
        // this form closes along with it.
        if (Activity.RESULT_OK == resultCode && (requestCode == 4001)) {
            finish();
        }
        if (Activity.RESULT_OK == resultCode && (requestCode == 4002)) {
            updateFashrschuleUI(data.getParcelableExtra("value_1"));
        }
    }

    private void updateFashrschuleUI(FashrschuleEntity entity) {
        if (entity == null)
            return;
        // Storing the entity unlocks onNextClick, which refuses to continue while
        // fashrschuleEntity is null. The choose prompt is then hidden and the info panel shown.
        tvPirce.setText(String.format("%s元", CommonUtil.getTwoMoney(entity.getPrice())));
        this.fashrschuleEntity = entity;
        if (llFashulceInfo.getVisibility() == View.GONE) {
            llFashulceInfo.setVisibility(View.VISIBLE);
        }
        tvChooseFahrschule.setVisibility(View.GONE);
        tvFashrschuleName.setText(entity.getName());
        tvAddress.setText(String.format("驾校位置：%s", entity.getAddress()));


    }

    @Override
    public void onRefresh() {
        NetService.getInstance().periodFahrschule(realLocation).compose(this.bindLifeCycle())
                .subscribe(new CustomApiCallback<List<FashrschuleEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        loadingComplete(0);
                    }

                    @Override
                    public void onNext(List<FashrschuleEntity> fashrschuleEntities) {
                        // A null list becomes a ResultException instead of being treated as empty.
                        if (fashrschuleEntities == null)
                            throw new ResultException(9001, "返回参数异常");
                        if (fashrschuleEntities.size() > 0) {
                            // Shuffling the received list in place and taking its first element
                            // preselects a random nearby school. An empty list leaves the current
                            // selection unchanged.
                            Collections.shuffle(fashrschuleEntities);
                            updateFashrschuleUI(fashrschuleEntities.get(0));
                        }
                        loadingComplete(0);
                    }
                });
    }
}
