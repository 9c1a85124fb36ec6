/*
 * Shows a list of images passed in by the starting intent and opens a WeChat mini program for the
 * tapped one. getTitleText reads the list from the intent extra "value_1", loadData copies it into
 * mItems, and onItemClick builds a launch request from the item's applet id and path.
 */
package com.dorrerio.drive.study.uis.activities;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dorrerio.drive.study.R;
import com.dorrerio.drive.study.entities.BeanPeripherys;
import com.leo.afbaselibrary.uis.activities.BaseStateRefreshingLoadingActivity;
import com.leo.afbaselibrary.uis.adapters.BaseAdapter;
import com.leo.afbaselibrary.uis.adapters.MultiItemTypeAdapter;
import com.leo.afbaselibrary.uis.adapters.holders.CommonHolder;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.List;

public class HomeListScActivity extends BaseStateRefreshingLoadingActivity<BeanPeripherys> {
    /**
     * Assigned only in getTitleText; until that runs, loadData finds it null and leaves mItems
     * unchanged.
     */
    private List<BeanPeripherys> beanPeripherys;
    /**
     * Created on the first accepted click and reused for later ones.
     */
    private IWXAPI api;

    @Override
    protected MultiItemTypeAdapter<BeanPeripherys> getAdapter() {
        return new BaseAdapter<BeanPeripherys>(this, R.layout.activity_home_img_item, mItems) {
            @Override
            protected void convert(CommonHolder holder, BeanPeripherys item, int position) {
                holder.setRoundImage(R.id.iv_img, item.getImage(), 8);
            }
        };
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, BeanPeripherys item, int position) {
        super.onItemClick(view, holder, item, position);
        // Rapid repeated taps are dropped here, after the base class has already seen the click.
        if (beFastItemClick()) {
            return;
        }

        if (null == api) {
            // 微信appid
            api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = item.getAppletId();// 你要打开的小程序的原始id
        // The item's path is appended as the scene parameter, e.g. a path of "abc" yields
        // "pages/index/index?scene=abc".
        req.path = "pages/index/index?scene=" + item.getAppletPath();//拉起小程序页面的可带参路径
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;//根据需求选择测试版和正式版的值，正式版：0,测试版：1
        api.sendReq(req);

    }

    @Override
    protected void loadData(int pageStart) {
        // A missing or empty list still reports a successful load, with mItems left as they were.
        if (beanPeripherys != null && beanPeripherys.size() != 0) {
            mItems.clear();
            mItems.addAll(beanPeripherys);
        }
        loadingComplete(true,1);
    }

    @Override
    protected String getTitleText() {
        beanPeripherys = getIntent().getParcelableArrayListExtra("value_1");
        return "驾到周边";
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_home_list_sc;
    }



}
