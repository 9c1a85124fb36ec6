/*
 * Searches coaches by keyword for one subject and license type, shows the results page by page,
 * and sends the chosen coach back through EventBus. Typing switches which of the cancel, search
 * and clear controls are visible. An emptied field, the keyboard search action and the search
 * button all go through delSearchAction. That method stores the keyword and calls autoRefresh,
 * after which loadData fetches pages with the stored keyword. Tapping a row's appointment button
 * posts a ChooseSubjectCoachEntity holding that coach and the subject, then closes the screen.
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

public class SearchCoachActivity extends BaseStateRefreshingLoadingActivity<CoachEntity> {
    AutoCompleteTextView etSearch;
    TextView tvCancel;
    TextView tvSearch;
    ImageView imgClare;
    /**
     * Stays "" until a search runs. loadData always sends the stored value rather than the field's
     * current text.
     */
    private String keyword = "";
    private String subject;
    private String licenseType;

    @Override
    protected String getTitleText() {
        // The extras are read here, and both loadData and the row click rely on these fields. A
        // missing extra leaves them null.
        subject = getIntent().getStringExtra("value_1");
        licenseType = getIntent().getStringExtra("value_2");
        return "搜索教练";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        super.initViews(savedInstanceState);
        initEditTextView();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_search_coach;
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
                // The cursor is moved to the end after every change.
                etSearch.setSelection(etSearch.getText().length());
                // An empty field, including one emptied by the clear button, brings back Cancel
                // and reloads with an empty keyword.
                if (TextUtils.isEmpty(CommonUtil.getEditText(etSearch))) {
                    tvCancel.setVisibility(View.VISIBLE);
                    tvSearch.setVisibility(View.GONE);
                    imgClare.setVisibility(View.GONE);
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
                // The keyboard search action is consumed only when there is text. Otherwise false
                // lets the default handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !TextUtils.isEmpty(etSearch.getText().toString())) {
                    delSearchAction(etSearch.getText().toString());
                    return true;
                }
                return false;
            }
        });
    }

    private void delSearchAction(String content) {
        // The keyword is stored before autoRefresh so the reload it starts queries the new text.
        keyword = content;
        KeyBoardUtils.closeKeybord(etSearch, this);
        stateLayout.showProgressView();
        autoRefresh();
    }

    @Override
    protected MultiItemTypeAdapter<CoachEntity> getAdapter() {
        return new BaseAdapter<CoachEntity>(this, R.layout.item_history_coach, mItems) {
            @Override
            protected void convert(CommonHolder holder, final CoachEntity item, int position) {
                holder.setAvatarImage(R.id.img_head, item.getAvatar());
                holder.setText(R.id.tv_name, item.getName());
                // A null training is replaced by an empty TrainingEntity so that getName is never
                // called on null.
                holder.setText(R.id.tv_drive_school, (item.getTraining() != null ? item.getTraining() : new TrainingEntity()).getName());
                holder.setText(R.id.tv_time, TimeUtil.getYMdTimeSlope(item.getLastTeachTime()));
                holder.setSelected(R.id.img_sex, CommonUtil.isMan(item.getSex()));
                holder.setText(R.id.tv_age, CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(item.getBirth())));
                // Teaching years come from getAgeByBirth applied to getTeachTime.
                holder.setText(R.id.tv_teach_age, CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(item.getTeachTime())));
                holder.setText(R.id.tv_learn_car_number, item.getCarNumber());
                // The listener is set again on every bind because holders are reused. Each
                // listener captures the item of the row it was bound to.
                holder.getView(R.id.tv_appointment_car).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The subject travels with the coach so the receiver knows which subject
                        // the choice is for.
                        EventBus.getDefault().post(new ChooseSubjectCoachEntity(item, subject));
                        finish();
                    }
                });
            }
        };
    }

    @Override
    protected void loadData(final int page) {
        stateLayout.setVisibility(View.VISIBLE);
        // The two trailing arguments are sent as null.
        NetService.getInstance().coachSearch(keyword, subject, licenseType, page, null, null)
                .compose(this.<PageListEntity<CoachEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<PageListEntity<CoachEntity>>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // A failed request is reported to the base list as an unsuccessful load.
                        loadingComplete(false, 10000);
                    }

                    @Override
                    public void onNext(PageListEntity<CoachEntity> entity) {
                        if (entity == null) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        // Page 1 replaces the list and later pages append. For example, loading
                        // page 1 and then page 2 leaves page 1's coaches followed by page 2's.
                        if (page == 1) {
                            mItems.clear();
                        }
                        mItems.addAll(entity.getContent());
                        // The server's total page count is handed to loadingComplete with the
                        // success flag.
                        loadingComplete(true, entity.getTotalPages());
                    }
                });
    }

    /**
     * One handler serves all three controls. The guard returns early when beFastClick reports a
     * repeat click.
     */
    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_cancel:
                // The keyboard is closed before finishing the activity.
                KeyBoardUtils.closeKeybord(etSearch, this);
                finish();
                break;
            case R.id.img_clear:
                // Setting "" triggers afterTextChanged, which hides the clear button and reloads
                // with an empty keyword.
                etSearch.setText("");
                break;
            case R.id.tv_search:
                // Normally the field is not empty here, because the search button is hidden while
                // it is empty.
                delSearchAction(etSearch.getText().toString());
                break;
        }
    }
}
