/*
 * Profile screen. A refresh loads the user from NetService, saves it with DataSharedPreferences,
 * and shows the avatar, the mobile number and a real-name status badge. Changing the avatar has
 * two stages: a picked or returned image file is uploaded through uploadHeadRequest, then modify
 * sends the returned URL, and the avatar reloads only after that succeeds. Returning OK from
 * IdentityActivity triggers autoRefresh. The user field keeps the last loaded profile for the
 * mobile row.
 */
package com.dorrerio.drive.study.uis.activities.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.data.DataSharedPreferences;
import com.dorrerio.drive.study.entities.UserEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.nets.NetUpload;
import com.dorrerio.drive.study.utils.CommonUtil;
import com.dorrerio.drive.study.utils.PictureSelectorUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingActivity;
import com.leo.afbaselibrary.utils.GlideUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserProfileActivity extends BaseStateRefreshingActivity {
    LinearLayout llRoot;
    ImageView imgHead;
    TextView tvMobile;
    TextView tvReal;
    SwipeRefreshLayout preRefresh;
    /**
     * user stays null until the first successful refresh, and until then the mobile row does
     * nothing.
     */
    private UserEntity user;

    @Override
    public int getContentViewId() {
        return R.layout.activity_my_profile;
    }

    @Override
    public void onRefresh() {
        NetService.getInstance().userProfile()
                .compose(this.<UserEntity>bindLifeCycle())
                .subscribe(new CustomApiCallback<UserEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(UserEntity model) {
                        if (null == model) {
                            // A null body is thrown as ResultException 9000 instead of being
                            // rendered, so showUserInfo never receives null from here.
                            throw new ResultException(9000, "空指针");
                        }
                        // The profile is saved locally before the UI is updated.
                        DataSharedPreferences.saveUserBean(model);
                        showUserInfo(model);
                        loadingComplete(0);
                    }
                });
    }

    public void onViewClicked(View view) {
        if (beFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_head:
                // 4002 is the request code that onActivityResult matches for the picked image.
                PictureSelectorUtil.showPictureSelector(UserProfileActivity.this, 4002, 1);
                break;
            case R.id.ll_mobile:
                if (user != null) {
                    Bundle bundle = new Bundle();
                    // A null mobile is sent as "", so MobileActivity always gets a non-null
                    // "value_1".
                    bundle.putString("value_1", user.getMobile() != null ? user.getMobile() : "");
                    startActivity(MobileActivity.class, bundle);
                }
                break;
            case R.id.ll_real:
                startActivityForResult(IdentityActivity.class, 4001);
                break;
            case R.id.pre_v_back:
                finish();
                break;
            default:
                break;
        }
    }

    private void showUserInfo(final UserEntity user) {
        this.user = user;
        GlideUtils.loadAvatarImage(UserProfileActivity.this, user.getAvatar(), imgHead);
        // The number goes through CommonUtil.getHideMobile before display instead of being shown
        // raw.
        tvMobile.setText(CommonUtil.getHideMobile(user.getMobile()));
        if (user.getStudentInfo() != null) {
            String authState = user.getStudentInfo().getAuthState();
            // A null state becomes "" because switching on a null String throws a
            // NullPointerException. Unknown states share the UNVERIFIED badge, and with no student
            // info the badge is left unchanged.
            switch (authState == null ? "" : authState) {
                case "SUCCESS":
                    tvReal.setBackgroundResource(R.drawable.ic_user_success);
                    break;
                case "FAILURE":
                    tvReal.setBackgroundResource(R.drawable.ic_user_failed);
                    break;
                case "UNDERWAY":
                    tvReal.setBackgroundResource(R.drawable.ic_user_underway);
                    break;
                case "UNVERIFIED":
                    tvReal.setBackgroundResource(R.drawable.ic_user_unverified);
                    break;
                default:
                    tvReal.setBackgroundResource(R.drawable.ic_user_unverified);
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so cancelled pickers or screens change nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 4002:
                    // Only the first path in "select_result" is used. A missing, empty or blank
                    // list, or a file that does not exist, starts no upload.
                    ArrayList<String> images = data.getStringArrayListExtra("select_result");
                    if (images == null || images.size() <= 0 || TextUtils.isEmpty(images.get(0))) {
                        break;
                    }
                    File file = new File(images.get(0));
                    if (file.exists()) {
                        uploadHeadRequest(file);
                    }
                    break;
                case 21:
                    if (data != null) {
                        String path = data.getStringExtra("image_Path");
                        File fHead = new File(path);
                        if (fHead.exists()) {
                            uploadHeadRequest(fHead);
                        }
                    }
                    break;
                case 4001:
                    // autoRefresh reloads the profile after IdentityActivity returns OK.
                    autoRefresh();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This is the second stage of the avatar change. headUrl is the path returned by the upload,
     * and the avatar image is reloaded only once the server accepts it.
     */
    private void modify(final String headUrl) {
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().modifyAvatar(headUrl)
                .compose(this.<String>bindLifeCycle())
                .subscribe(new CustomApiCallback<String>() {
                    @Override
                    protected void onResultError(ApiException e) {
                        showToast(e.getDisplayMessage());
                        hideProgress();
                    }

                    @Override
                    public void onNext(String s) {
                        // The dialog opened in uploadHeadRequest stays up through this request and
                        // is closed on either outcome here.
                        hideProgress();
                        GlideUtils.loadAvatarImage(UserProfileActivity.this, headUrl, imgHead);
                    }
                });
    }


    public void uploadHeadRequest(File fileHead) {
        // A null file returns before any dialog is shown.
        if (null == fileHead) {
            return;
        }
        showProgressDialog(getString(R.string.wait));
        NetService.getInstance().uploadFile(this, fileHead, new NetUpload.OnUploadCompletedListener() {
            @Override
            public void uploadSuccess(List<String> imgPaths) {
                // Only the first returned path is used. A null or empty list ends with a toast and
                // closes the dialog.
                if (null != imgPaths && imgPaths.size() > 0) {
                    modify(imgPaths.get(0));
                } else {
                    showToast("上传头像出错");
                    hideProgress();
                }
            }

            @Override
            public void uploadFailed(ApiException exception) {
                showToast(exception.getDisplayMessage());
                hideProgress();
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "个人资料";
    }
}
