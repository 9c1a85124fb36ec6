/*
 * Paged list of coaches the learner has trained with, filtered by a search keyword plus a subject
 * and license type from the caller. The subject and license type are read from the intent in
 * getTitleText. delSearchAction stores the keyword and triggers a refresh, and loadData sends
 * keyword, subject, license type and page with each request. Choosing a coach posts a
 * ChooseSubjectCoachEntity carrying the coach and subject on the default EventBus and closes the
 * screen, so the result travels as an event rather than an activity result.
 */
package com.dorrerio.drive.study.uis.activities.booking;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.ChooseSubjectCoachEntity;
import com.dorrerio.drive.study.entities.CoachEntity;
import com.dorrerio.drive.study.entities.TrainingEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.KeyBoardUtils;
import com.leo.afbaselibrary.nets.entities.PageListEntity;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.TimeUtil;

import org.greenrobot.eventbus.EventBus;

import butterknife.BindView;
import butterknife.OnClick;

/**
 * 历史教练列表
 */

public class HistoryCoachActivity extends BaseStateRefreshingLoadingActivity<CoachEntity> {
    /**
     * Current filter sent with every page request; empty means no filter. It changes only through
     * delSearchAction.
     */
    private String keyword = "";//关键词
    @BindView(R.id.et_search)
    AutoCompleteTextView etSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.img_clear)
    ImageView imgClare;

    /**
     * Like licenseType, assigned in getTitleText and null until that has run; both are sent
     * unchanged on every request.
     */
    private String subject;
    private String licenseType;

    @Override
    protected String getTitleText() {
        subject = getIntent().getStringExtra("value_1");
        licenseType = getIntent().getStringExtra("value_2");
        return "历史教练";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        // Listeners are attached after the base initialisation so the bound views are available.
        initEditTextView();
    }

    private void initEditTextView() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps the caret at the end after each edit.
                etSearch.setSelection(etSearch.getText().length());
                if (TextUtils.isEmpty(CommonUtil.getEditText(etSearch))) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvSearch.setVisibility(View.GONE);
                    imgClare.setVisibility(View.GONE);
                    // Emptying the box resets the filter and reloads the full history at once.
                    // Typing, by contrast, waits for the user to confirm.
                    delSearchAction("");
                } else {
                    imgClare.setVisibility(View.VISIBLE);
                    tvCancel.setVisibility(View.GONE);
                    tvSearch.setVisibility(View.VISIBLE);
                }
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search key with non-blank text starts a search; returning false lets
                // other actions fall through.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    delSearchAction(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    @OnClick({R.id.tv_cancel, R.id.tv_search, R.id.img_clear})
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                KeyBoardUtils.closeKeybord(etSearch, this);
                finish();
                break;
            case R.id.tv_search:
                // tv_search is visible only while text is present, so the keyword passed here is
                // normally non-empty.
                delSearchAction(etSearch.getText().toString());
                break;
            case R.id.img_clear:
                // The empty text reaches afterTextChanged, which reloads without a filter.
                etSearch.setText("");
                break;
        }
    }

    /**
     * The keyword must be stored before autoRefresh, because loadData reads this field rather than
     * taking it as an argument. The progress view hides the old results while the new query runs.
     */
    private void delSearchAction(String keyword) {
        this.keyword = keyword;
        KeyBoardUtils.closeKeybord(etSearch, HistoryCoachActivity.this);
        stateLayout.showProgressView();
        autoRefresh();
    }

    @Override
    protected MultiItemTypeAdapter<CoachEntity> getAdapter() {
        return new BaseAdapter<CoachEntity>(this, R.layout.item_history_coach, mItems) {
            @Override
            protected void convert(CommonHolder holder, CoachEntity item, int position) {
                holder.setAvatarImage(R.id.img_head, item.getAvatar());
                holder.setText(R.id.tv_name, item.getName());
                // A coach without training data shows the name of a default TrainingEntity instead
                // of failing on null.
                holder.setText(R.id.tv_drive_school, item.getTraining() != null ? item.getTraining().getName() : new TrainingEntity().getName());
                holder.setText(R.id.tv_time, TimeUtil.getYMdTimeSlope(item.getLastTeachTime()));

                holder.setSelected(R.id.img_sex, CommonUtil.isMan(item.getSex()));//性别
                holder.setText(R.id.tv_age, CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(item.getBirth())));//年龄
                // Teaching years use the same birth-based age calculation, applied to the date the
                // coach started teaching.
                holder.setText(R.id.tv_teach_age, CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(item.getTeachTime())));//教龄
                holder.setText(R.id.tv_learn_car_number, item.getCarNumber());//已学车人数
                // The listener is set again on each bind, so the button always refers to the coach
                // now shown in that recycled row.
                holder.getView(R.id.tv_appointment_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The subject from the intent is sent with the coach so the receiver knows
                        // which subject the booking is for.
                        EventBus.getDefault().post(new ChooseSubjectCoachEntity(item, subject));
                        finish();
                    }
                });
            }
        };
    }

    @Override
    protected void loadData(int page) {
        NetService.getInstance().coachHistory(keyword, subject, licenseType, page)
                .compose(this.<PageListEntity<CoachEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CoachEntity>>() {
                    @Override
                    public void onNext(PageListEntity<CoachEntity> pageListEntity) {
                        if (pageListEntity == null) {
                            // As in the school list, a null reply is raised as an error rather
                            // than shown as empty.
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 starts a fresh list, and later pages are appended. Example: after
                        // a refresh with keyword "li", page 1 replaces all rows and page 2 adds
                        // the next batch after them.
                        if (page == 1) {
                            mItems.clear();
                        }
                        mItems.addAll(pageListEntity.getContent());
                        loadingComplete(true, pageListEntity.getTotalPages());
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(false, 10000);
                    }
                });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_history_coach;
    }
}
