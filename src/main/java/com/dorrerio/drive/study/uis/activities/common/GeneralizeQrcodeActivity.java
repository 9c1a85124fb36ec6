/*
 * Fetches the user's share link and shows it as a QR code under a transparent status bar. loadData
 * requests the generalize info, rejects a missing or empty link, draws the code into imgQrCode and
 * then reports the load state. The two views are assigned by GeneralizeQrcodeActivity_ViewBinding
 * before initViews and updateUI use them.
 */
package com.dorrerio.drive.study.uis.activities.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.GeneralizeEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.utils.StatusBarUtil;
import com.dorrerio.drive.study.utils.ViewBitmapUtils;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.activities.BaseStateLoadingActivity;
import com.leo.afbaselibrary.utils.ScreenUtil;

public class GeneralizeQrcodeActivity extends BaseStateLoadingActivity {

    /**
     * Assigned from R.id.fl_title by the view binding and padded in initViews so the title sits
     * below the transparent status bar.
     */
    FrameLayout flTitle;
    ImageView imgQrCode;

    @Override
    public int getContentViewId() {
        // The status bar is made transparent as the layout id is requested, before initViews adds
        // the matching header padding.
        StatusBarUtil.setTransparent(this, false);
        return R.layout.activity_generalize_qrcode;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        StatusBarUtil.setHeadViewPadding(this, flTitle);
    }

    @Override
    protected void loadData() {
        NetService.getInstance().generalizeInfo()
                .compose(bindLifeCycle())
                .subscribe(new CustomApiCallback<GeneralizeEntity>() {
                    @Override
                    protected void onResultError(ApiException ex) {
                        showToast(ex.getDisplayMessage());
                        // Error path ends loading with code 3, while the success path below uses
                        // 0.
                        loadingComplete(3);
                    }

                    @Override
                    public void onNext(GeneralizeEntity bean) {
                        // A null bean or empty share link is treated as a bad response, so no
                        // blank QR code is drawn.
                        if (bean == null || TextUtils.isEmpty(bean.getShareLink())) {
                            throw new ResultException(9001, "返回参数异常");
                        }
                        updateUI(bean);
                        loadingComplete(0);
                    }
                });
    }

    private void updateUI(GeneralizeEntity generalize) {
        // The code is a square of 227 dp converted to pixels. If no bitmap comes back, the image
        // view keeps whatever it showed before.
        Bitmap qrcode = ViewBitmapUtils.createQrCode(this, generalize.getShareLink(), ScreenUtil.dp2px(227), ScreenUtil.dp2px(227));
        if (qrcode != null) {
            imgQrCode.setImageBitmap(qrcode);
        }
    }

    @Override
    protected String getTitleText() {
        return "我的二维码";
    }
}
