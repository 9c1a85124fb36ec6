/*
 * Shows a screen that loads a GeneralizeEntity from NetService and offers three actions: open
 * GeneralizeListActivity, open GeneralizeQrcodeActivity, or share the loaded entity. loadData
 * stores a valid result in the generalize field. onViewClicked, wired to three views by
 * GeneralizeFragment_ViewBinding, reads that field only for sharing, so sharing does nothing until
 * a load has succeeded.
 */
package com.dorrerio.drive.study.uis.fragment.main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.GeneralizeEntity;
import com.dorrerio.drive.study.nets.CustomApiCallback;
import com.dorrerio.drive.study.nets.NetService;
import com.dorrerio.drive.study.uis.activities.common.GeneralizeListActivity;
import com.dorrerio.drive.study.uis.activities.common.GeneralizeQrcodeActivity;
import com.dorrerio.drive.study.utils.LeakCanaryUtils;
import com.dorrerio.drive.study.utils.StatusBarUtil;
import com.leo.afbaselibrary.nets.exceptions.ApiException;
import com.leo.afbaselibrary.nets.exceptions.ResultException;
import com.leo.afbaselibrary.uis.fragments.BaseStateLoadingFragment;
import com.product.library.social.BaseSharePramsProvider;
import com.product.library.social.ShareDialog;

public class GeneralizeFragment extends BaseStateLoadingFragment {
    /**
     * Set from outside by GeneralizeFragment_ViewBinding; init uses it for status bar padding, so
     * it must already be bound then.
     */
    FrameLayout flTitle;
    private GeneralizeEntity generalize;
    private ShareDialog shareDialog;

    @Override
    public int getContentViewId() {
        return R.layout.fragment_coach_generalize;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        super.init(savedInstanceState);
        StatusBarUtil.setHeadViewPadding(getActivity(), flTitle);
    }

    @Override
    public void loadData() {
        // The request is composed with the base class's bindLifeCycle transformer before
        // subscribing.
        NetService.getInstance().generalizeInfo().compose(this.<GeneralizeEntity>bindLifeCycle()).subscribe(new CustomApiCallback<GeneralizeEntity>() {
            @Override
            protected void onResultError(ApiException ex) {
                // On error, the server's display message is toasted and loading finishes with a
                // different state code than on success.
                showToast(ex.getDisplayMessage());
                loadingComplete(3);
            }

            @Override
            public void onNext(GeneralizeEntity generalizeEntity) {
                // A null entity or one without a share link is rejected by throwing, so generalize
                // is never set to data that cannot be shared.
                if (generalizeEntity == null || TextUtils.isEmpty(generalizeEntity.getShareLink())) {
                    throw new ResultException(9001, "返回参数异常");
                }
                generalize = generalizeEntity;
                loadingComplete(0);
            }
        });
    }

    public void onViewClicked(View view) {
        // Repeated fast taps are dropped here, on top of the debouncing listeners in the binding
        // class.
        if (beFastClick()){
            return;
        }
        Bundle bundle;
        switch (view.getId()) {
            case R.id.ll_generalize:
                bundle = new Bundle();
                // The list screen is opened with "value_1" set to 1.
                bundle.putInt("value_1", 1);
                startActivity(GeneralizeListActivity.class, bundle);
                break;
            case R.id.ll_qr_code:
                startActivity(GeneralizeQrcodeActivity.class);
                break;
            case R.id.ll_share:
                // Null until loadData has succeeded, so taps on share before then are ignored.
                if (generalize == null){
                    return;
                }
                if (getContext() == null){
                    return;
                }
                // The provider and dialog are built once from the first loaded entity; a later
                // reload of generalize does not reach an existing dialog.
                if (shareDialog == null) {
                    BaseSharePramsProvider shareProvider = new BaseSharePramsProvider(getContext());
                    shareProvider.setShareEntity(generalize);
                    shareDialog = new ShareDialog(getContext(), shareProvider);
                }
                shareDialog.show();
                break;
            default:
                break;
        }
    }

    @Override
    protected void dealLeackCanary() {
        LeakCanaryUtils.watchLeakCanary(this);
    }
}
