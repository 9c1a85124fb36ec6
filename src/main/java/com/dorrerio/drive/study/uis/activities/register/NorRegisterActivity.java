/*
 * Collects a learner's name, ID card number and mobile number, a C1 or C2 licence type and a coach
 * for the school passed in extra value_1, then opens NorRegisterEnsureActivity with all of it. The
 * chosen licence type is kept as the tag of llLicenseType, which both the coach picker and the
 * validation read back. Changing the type clears the coach, because the picker is opened with that
 * type. The coach comes back under request code 4002, and RESULT_OK for request code 4001 closes
 * this form.
 */
package com.dorrerio.drive.study.uis.activities.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.constants.Constants;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.FashrschuleEntity;
import com.dorrerio.drive.study.uis.activities.AgreementActivity;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.TimeUtil;

public class NorRegisterActivity extends BaseSwipeBackActivity {

    /**
     * These view fields are filled by NorRegisterActivity_ViewBinding and set back to null by its
     * unbind.
     */
    EditText etName;
    EditText etIdCard;
    EditText etMobile;
    TextView tvC1;
    TextView tvC2;
    LinearLayout llLicenseType;
    LinearLayout llCoach;
    ImageView imgAvatar;
    TextView tvName;
    TextView tvFahrschule;
    ImageView imgSex;
    TextView tvAge;
    TextView tvTeachAge;
    TextView tvCarNumber;
    TextView tvAgree;
    TextView tvCoachPlaceholder;

    /**
     * School from extra value_1. It may be null, in which case updateCoachUI puts an empty entity
     * in its place before reading the name.
     */
    private FashrschuleEntity fahrschule;
    /**
     * The chosen coach. Null means none has been chosen, and onNextClick then stops. It is set
     * only from the picker result and cleared when the licence type changes.
     */
    private CoachEntity coach;

    @Override
    protected String getTitleText() {
        // fahrschule is assigned here, as a side effect of building the title.
        fahrschule = getIntent().getParcelableExtra("value_1");
        return "提交报名";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // The agreement box starts ticked, so the last check in onNextClick passes unless the user
        // unticks it.
        tvAgree.setSelected(true);
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_nor_register;
    }

    /**
     * The parameter shadows the field. A null argument also clears this.coach, while a non-null
     * one only fills the views, so a caller with a real coach must assign the field itself, as
     * onActivityResult does.
     */
    private void updateCoachUI(CoachEntity coach) {
        if (null == fahrschule) {
            fahrschule = new FashrschuleEntity();
        }
        tvFahrschule.setText(null != fahrschule.getName() ? fahrschule.getName() : "");

        if (null == coach) {
            this.coach = null;
            GlideUtils.loadAvatarImage(this, "", imgAvatar);
            tvName.setText("");
            imgSex.setSelected(false);
            tvAge.setText("");
            tvTeachAge.setText("");
            tvCarNumber.setText("");
            llCoach.setVisibility(View.GONE);
            tvCoachPlaceholder.setVisibility(View.VISIBLE);
        } else {
            GlideUtils.loadAvatarImage(this, coach.getAvatar(), imgAvatar);
            tvName.setText(null != coach.getName() ? coach.getName() : "");
            imgSex.setSelected(CommonUtil.isMan(coach.getSex()));
            // Both values go through getAgeByBirth. The first starts from the birth date and the
            // second from the teaching start, which gives years of teaching.
            tvAge.setText(CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(coach.getBirth())));
            tvTeachAge.setText(CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(coach.getTeachTime())));
            tvCarNumber.setText(coach.getCarNumber() != null ? coach.getCarNumber() : "");
            llCoach.setVisibility(View.VISIBLE);
            tvCoachPlaceholder.setVisibility(View.GONE);
        }
    }

    private long lastClickTime;

    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_c1:
                // The block runs only when the type actually changes, so tapping C1 while C1 is
                // chosen keeps the coach. The chosen button is also disabled.
                if (!TextUtils.equals(Constants.DriveLicenseType.C1.getType(), (CharSequence) llLicenseType.getTag())) {
                    tvC2.setSelected(false);
                    tvC1.setSelected(true);
                    tvC1.setEnabled(false);
                    tvC2.setEnabled(true);
                    llLicenseType.setTag(Constants.DriveLicenseType.C1.getType());
                    // A coach picked for the other licence type no longer applies, so the coach is
                    // cleared.
                    updateCoachUI(null);
                }
                break;
            case R.id.tv_c2:
                if (!TextUtils.equals(Constants.DriveLicenseType.C2.getType(), (CharSequence) llLicenseType.getTag())) {
                    tvC1.setSelected(false);
                    tvC2.setSelected(true);
                    tvC1.setEnabled(true);
                    tvC2.setEnabled(false);
                    llLicenseType.setTag(Constants.DriveLicenseType.C2.getType());
                    updateCoachUI(null);
                }
                break;
            case R.id.ll_choose_coach:
                jumpChooseCoach();
                break;
            case R.id.tv_agree:
                tvAgree.setSelected(!tvAgree.isSelected());
                break;
            case R.id.tv_user_agreement:
                AgreementActivity.start(this, "用户协议", Constants.AgreementType.AGREEMENT.getValue());
                break;
            case R.id.tv_next:
                long curTime = System.currentTimeMillis();
                // This is a second guard on Next. A tap less than 800 ms after the last accepted
                // one is ignored: taps at 1000 ms and 1500 ms run onNextClick once.
                if (curTime - lastClickTime > 800) {
                    lastClickTime = curTime;
                    onNextClick();
                }
                break;
            default:
                break;
        }
    }

    private void jumpChooseCoach() {
        String licenseType = (String) llLicenseType.getTag();
        // Without a licence type the picker is not opened and a toast is shown instead.
        if (TextUtils.isEmpty(licenseType)) {
            showToast("请先选择驾照类型");
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putLong("value_1", fahrschule.getFahrschuleId());
            bundle.putString("value_2", licenseType);
            startActivityForResult(FahrschuleCoachActivity.class, 4002, bundle);
        }
    }

    private void onNextClick() {
        // The checks run in this order: name, ID card, mobile, licence type, coach, agreement. The
        // first failure shows its toast and returns, so with an empty name and no coach only the
        // name prompt appears.
        String name = CommonUtil.getEditText(etName);
        if (TextUtils.isEmpty(name)) {
            showToast("请输入练车者姓名");
            return;
        }
        String idCard = CommonUtil.getEditText(etIdCard);
        if (TextUtils.isEmpty(idCard)) {
            showToast("请输入练车者身份证号");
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
        if (coach == null) {
            showToast("请选择教练");
            return;
        }
        if (!tvAgree.isSelected()) {
            showToast("请阅读并同意《用户服务协议》");
            return;
        }
        // Keys value_1 to value_6 match what NorRegisterEnsureActivity reads in its getTitleText.
        Bundle bundle = new Bundle();
        bundle.putString("value_1", name);
        bundle.putString("value_2", idCard);
        bundle.putString("value_3", mobile);
        bundle.putString("value_4", licenseType);
        bundle.putParcelable("value_5", fahrschule);
        bundle.putParcelable("value_6", coach);
        startActivityForResult(NorRegisterEnsureActivity.class, 4001, bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // After a successful submit, this form is no longer needed.
        if (RESULT_OK == resultCode && 4001 == requestCode) {
            finish();
        }
        // The picked coach is stored in the field before the refresh, because updateCoachUI does
        // not set it for a non-null argument.
        if (RESULT_OK == resultCode && 4002 == requestCode) {
            coach = intent.getParcelableExtra("value_1");
            updateCoachUI(coach);
        }
    }
}
