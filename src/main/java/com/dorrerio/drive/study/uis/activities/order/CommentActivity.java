/*
 * Lets the user rate a finished lesson order's coach and send the rating, optional tags and free
 * text. The order arrives as a parcelable extra, and its coach and school fill the header.
 * `loadData` fetches the selectable tags into a three-column grid, where a tap toggles each tag's
 * chosen flag. The rating bar's rounded value sets the tip text and hides the tag grid at five
 * stars. The commit button gathers the rounded rating, the ids of the chosen tags and the text,
 * then calls `publishEvaluate`. The screen closes only if that call succeeds.
 */
package com.dorrerio.drive.study.uis.activities.order;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.EvaluateTagEntity;
import com.dorrerio.drive.study.entities.OrderEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.GridSpacingItemDecoration;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.leo.afbaselibrary.utils.GlideUtils;
import com.leo.afbaselibrary.utils.ScreenUtil;
import com.leo.afbaselibrary.utils.TimeUtil;

import java.util.List;

import butterknife.BindView;
import butterknife.OnClick;
import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class CommentActivity extends BaseStateLoadingActivity implements MultiItemTypeAdapter.OnItemClickListener {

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
    @BindView(R.id.rating_bar)
    MaterialRatingBar ratingBar;
    @BindView(R.id.tv_rating_tip)
    TextView tvRatingTip;
    @BindView(R.id.recycler_comment)
    RecyclerView recyclerComment;
    @BindView(R.id.et_content)
    EditText etContent;
    @BindView(R.id.tv_length)
    TextView tvLength;
    @BindView(R.id.tv_commit)
    TextView tvCommit;

    /**
     * Read from the intent in `getTitleText`; `initViews` and the commit handler both use it
     * afterwards.
     */
    private OrderEntity order;
    /**
     * Stays null when the server returns no tags; the commit handler then sends an empty tag list.
     */
    private BaseAdapter<EvaluateTagEntity> adapter;

    @Override
    protected String getTitleText() {
        order = getIntent().getParcelableExtra("value_1");
        return "评价";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counter against a 300-character cap, e.g. 12 typed characters show "12/300".
                tvLength.setText(String.format("%s/300", s.length()));
            }
        });

        upDateUI(order);
        ratingBar.setOnRatingChangeListener(new MaterialRatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChanged(MaterialRatingBar ratingBar, float rating) {
                // Fractional ratings are rounded before use, e.g. 3.6 becomes 4 and picks the
                // case-4 tip. A rounded 0 hides the tip row.
                int round = Math.round(rating);
                tvRatingTip.setVisibility(round > 0 ? View.VISIBLE : View.GONE);
                String text;
                switch (round) {
                    case 1:
                        text = "非常不满意，各方面都很差";
                        break;
                    case 2:
                        text = "不满意，比较差";
                        break;
                    case 3:
                        text = "一般，还需改善";
                        break;
                    case 4:
                        text = "比较满意，仍可改善";
                        break;
                    case 5:
                        text = "非常满意，无可挑剔";
                        break;
                    default:
                        text = "";
                        break;
                }
                tvRatingTip.setText(text);
                // Tags are hidden at five stars, matching the commit handler, which sends no tag
                // ids when the rating is 5.
                recyclerComment.setVisibility(round == 5 ? View.GONE : View.VISIBLE);
            }
        });
    }

    private void initRecycle(List<EvaluateTagEntity> tags) {
        recyclerComment.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerComment.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtil.dp2px(8), false));
        adapter = getAdapter(tags);
        recyclerComment.setAdapter(adapter);
        adapter.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
        if (data instanceof EvaluateTagEntity) {
            EvaluateTagEntity item = (EvaluateTagEntity) data;
            // Selection lives on the tag entity itself, which the commit handler later scans, so
            // the adapter only needs a full redraw.
            item.setChoosed(!item.isChoosed());
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        NetService.getInstance().evaluateTags()
                .compose(this.<List<EvaluateTagEntity>>bindLifeCycle())
                .subscribe(new CustomApiCallback<List<EvaluateTagEntity>>() {

                    @Override
                    public void onNext(List<EvaluateTagEntity> evaluateTagEntities) {
                        // A null or empty list hides the grid and builds no adapter.
                        if (evaluateTagEntities != null && evaluateTagEntities.size() > 0) {
                            recyclerComment.setVisibility(View.VISIBLE);
                            initRecycle(evaluateTagEntities);
                        } else {
                            recyclerComment.setVisibility(View.GONE);
                        }
                        loadingComplete(0);
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }
                });
    }

    private BaseAdapter<EvaluateTagEntity> getAdapter(List<EvaluateTagEntity> tags) {
        return new BaseAdapter<EvaluateTagEntity>(this, R.layout.item_txt_time, tags) {
            @Override
            protected void convert(CommonHolder holder, EvaluateTagEntity item, int position) {
                holder.setText(R.id.tv_time, item.getName());
                // The selected state mirrors the entity's chosen flag, so the item layout can
                // style chosen tags.
                holder.setSelected(R.id.tv_time, item.isChoosed());
            }
        };
    }

    private void upDateUI(OrderEntity order) {
        // A missing order leaves the header at its layout defaults.
        if (order != null) {
            GlideUtils.loadAvatarImage(this, order.getCoach().getAvatar(), imgHead);
            imgSex.setSelected(CommonUtil.isMan(order.getCoach().getSex()));
            tvAge.setText(CommonUtil.getCoachAgeFormat(TimeUtil.getAgeByBirth(order.getCoach().getBirth())));
            // Teaching years come from `teachTime` through the same age helper used for birth
            // dates.
            tvTeachAge.setText(CommonUtil.getCoachTeachAgeFormat(TimeUtil.getAgeByBirth(order.getCoach().getTeachTime())));
            tvName.setText(order.getCoach().getName());
            tvDriveSchool.setText(CommonUtil.getFahrschuleName(order.getFahrschule().getName()));
            tvLearnCarNumber.setText(order.getCoach().getCarNumber());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_comment;
    }

    @OnClick(R.id.tv_commit)
    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }

        // Rounded the same way as in the rating listener, so the submitted value matches the tip
        // shown.
        int rating = Math.round(ratingBar.getRating());
        if (rating == 0) {
            showToast("请先评分");
            return;
        }
        StringBuilder sb = new StringBuilder();
        if (adapter != null) {
            for (EvaluateTagEntity item : adapter.getItems()) {
                if (item.isChoosed()) {
                    sb.append(item.getObjectId()).append(",");
                }
            }
        }
        // Strips the trailing comma from the joined ids, e.g. ids 4 and 7 build "4,7," and become
        // "4,7". With no chosen tags the builder is empty and "" is sent.
        String tagIds = sb.length() > 1 ? sb.substring(0, sb.length() - 1) : "";
        showProgressDialog(getResources().getString(R.string.wait));
        // The progress dialog is hidden in both callbacks; only success shows the thank-you toast
        // and closes the screen.
        NetService.getInstance().publishEvaluate(order.getOrderId(), rating, rating == 5 ? "" : tagIds,
                CommonUtil.getEditText(etContent))
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {

                    @Override
                    public void onNext(String s) {
                        showToast("评价成功");
                        hideProgress();
                        finish();
                    }

                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        hideProgress();
                    }
                });
    }
}
