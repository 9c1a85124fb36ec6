/*
 * Collects feedback text with a live character count, plus a grid of picked images that ends in an
 * add cell. Picked paths arrive in onActivityResult, where missing files are dropped and the total
 * is capped at MAX_IMAGES. showImages then rebuilds cells from images. onViewClicked uploads the
 * files and passes the resulting URL string to send, which posts it with the text. failed clears
 * the busy state after an error in either step.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.nets.NetUpload;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.uis.activities.BaseSwipeBackActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈: a text and up to MAX_IMAGES pictures. The pictures are uploaded first, then the text and
 * their URLs go to user/feedback.
 */
public class FeedBackEditActivity extends BaseSwipeBackActivity {
    /**
     * Only the counter text uses this value here.
     */
    private static final int MAX_LENGTH = 300;
    private static final int MAX_IMAGES = 4;
    /**
     * Marks the picker's result so onActivityResult can recognise it.
     */
    private static final int REQUEST_IMAGES = 4003;

    EditText etTitle;
    TextView tvLength;
    RecyclerView rvImages;
    TextView tvCreate;
    TextView tvPicNumber;

    /**
     * Local file paths in pick order. onActivityResult stops adding at MAX_IMAGES, so the list
     * never holds more than four.
     */
    private final List<String> images = new ArrayList<>();
    /**
     * images plus, while there is room, "" for the cell that adds one.
     */
    private final List<String> cells = new ArrayList<>();
    private BaseAdapter<String> adapter;

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected String getTitleText() {
        return "意见反馈";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        tvLength.setText(String.format("0/%s", MAX_LENGTH));
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts the characters in the Editable; typing 12 characters shows 12/300.
                tvLength.setText(String.format("%s/%s", s.length(), MAX_LENGTH));
            }
        });
        adapter = new BaseAdapter<String>(this, R.layout.item_feedback_image, cells) {
            @Override
            protected void convert(CommonHolder holder, String path, int position) {
                // The add cell has an empty path, so its tv_add label shows and image cells hide
                // it; 4 is the corner radius passed for each picture.
                holder.setRoundImage(R.id.img_pic, path, 4).setVisible(R.id.tv_add, path.isEmpty());
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, String path, int position) {
                // Only the add cell opens the picker; taps on images do nothing. The number
                // requested is the room left, for example 4 - 1 = 3 with one image.
                if (path.isEmpty() && !beFastItemClick()) {
                    PictureSelectorUtil.showPictureSelector(FeedBackEditActivity.this, REQUEST_IMAGES, MAX_IMAGES - images.size());
                }
            }
        });
        // Four columns match MAX_IMAGES, so the grid never needs more than one row: 3 images plus
        // the add cell, or 4 images alone.
        rvImages.setLayoutManager(new GridLayoutManager(this, 4));
        rvImages.setAdapter(adapter);
        showImages();
    }

    private void showImages() {
        // Rebuilt from images each time, so the add cell always comes last and disappears at 4
        // images; 2 images give 3 cells.
        cells.clear();
        cells.addAll(images);
        if (images.size() < MAX_IMAGES) {
            cells.add("");
        }
        adapter.notifyDataSetChanged();
        tvPicNumber.setText(String.format("添加图片（%s/%s）", images.size(), MAX_IMAGES));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGES && resultCode == RESULT_OK && data != null) {
            // The picker returns its chosen paths under this key.
            ArrayList<String> picked = data.getStringArrayListExtra("select_result");
            // Stops at the cap even if more paths were returned: with 3 images and 2 picks, only
            // the first usable one is added.
            for (int i = 0; picked != null && i < picked.size() && images.size() < MAX_IMAGES; i++) {
                // Empty paths and files that do not exist are skipped, so only files present when
                // picked reach the upload.
                if (!TextUtils.isEmpty(picked.get(i)) && new File(picked.get(i)).exists()) {
                    images.add(picked.get(i));
                }
            }
            showImages();
        }
    }

    public void onViewClicked() {
        if (beFastClick()) {
            return;
        }
        final String content = CommonUtil.getEditText(etTitle);
        if (content.isEmpty()) {
            showToast("请输入反馈内容");
            return;
        }
        // Files are built from the stored paths in pick order.
        List<File> files = new ArrayList<>();
        for (String path : images) {
            files.add(new File(path));
        }
        // Stays disabled until failed enables it again; success closes the screen instead.
        tvCreate.setEnabled(false);
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().uploadFiles(this, files, new NetUpload.OnUploadCompletedListener() {
            @Override
            public void uploadSuccess(List<String> imgPaths) {
                // The uploaded URLs are turned into the single string that feedback takes.
                send(content, NetService.getInstance().getUploadResultString(imgPaths));
            }

            @Override
            public void uploadFailed(ApiException e) {
                failed(e);
            }
        });
    }

    private void send(String content, String images) {
        NetService.getInstance().feedback(content, images).compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        failed(ex);
                    }

                    @Override
                    public void onNext(String s) {
                        hideProgress();
                        showToast("感谢您的反馈");
                        finish();
                    }
                });
    }

    /**
     * Handles both upload and send errors, so either one leaves the text and images in place for
     * another try.
     */
    private void failed(ApiException e) {
        hideProgress();
        tvCreate.setEnabled(true);
        showToast(e.getDisplayMessage());
    }
}
