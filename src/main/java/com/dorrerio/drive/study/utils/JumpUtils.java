/*
 * Routes taps on banners and notification messages to screens. The entity's type string selects
 * the target activity, and any id the target needs travels in a Bundle. Callers go through the
 * lazily created shared instance, which holds no state.
 */
package com.dorrerio.drive.study.utils;

import android.os.Bundle;
import android.text.TextUtils;

import com.dorrerio.drive.study.entities.BannerEntity;
import com.dorrerio.drive.study.entities.MessageEntity;
import com.dorrerio.drive.study.uis.activities.HtmlActivity;
import com.dorrerio.drive.study.uis.activities.order.OrderDetailsActivity;
import com.dorrerio.drive.study.uis.activities.user.CouponActivity;
import com.dorrerio.drive.study.uis.activities.user.IdentityActivity;
import com.dorrerio.drive.study.uis.activities.user.IncomeOutDetailsActivity;
import com.dorrerio.drive.study.uis.activities.user.SettingActivity;
import com.leo.afbaselibrary.uis.activities.BaseActivity;

/**
 * 跳转帮助类
 */

public class JumpUtils {
    private static JumpUtils jumpUtils;

    public static JumpUtils getInstance() {
        if (jumpUtils == null) {
            jumpUtils = new JumpUtils();
        }
        return jumpUtils;
    }

    public void onBannerClick(BaseActivity baseActivity, BannerEntity entity) {
        // A null entity or empty type returns at once. IMAGE banners and unknown types also do
        // nothing, and LINK opens HtmlActivity only when the URL is non-empty.
        if (entity == null || TextUtils.isEmpty(entity.getType())) {
            return;
        }
        switch (entity.getType()) {
            case "IMAGE":
                break;
            case "LINK":
                if (!TextUtils.isEmpty(entity.getWebUrl())) {
                    HtmlActivity.start(baseActivity, "", entity.getWebUrl());
                }
                break;
        }
    }

    /**
     * @return 是否处理了该消息类型
     */
    public boolean onMessageClick(BaseActivity baseActivity, MessageEntity entity) {
        // A null entity or null type is switched as empty, so it falls through to false instead of
        // throwing; true means one of the five known types opened a screen.
        switch (entity != null && entity.getType() != null ? entity.getType() : "") {
            case "ORDER":
                Bundle bundle = new Bundle();
                // ORDER and WALLET both hand relatedId to their screen under the key value_1,
                // while the other types open their screens without extras.
                bundle.putLong("value_1", entity.getRelatedId());
                baseActivity.startActivity(OrderDetailsActivity.class, bundle);
                return true;
            case "AUTH":
                baseActivity.startActivity(IdentityActivity.class);
                return true;
            case "WALLET":
                Bundle walletBundle = new Bundle();
                walletBundle.putLong("value_1", entity.getRelatedId());
                baseActivity.startActivity(IncomeOutDetailsActivity.class, walletBundle);
                return true;
            case "COUPON":
                baseActivity.startActivity(CouponActivity.class);
                return true;
            case "VERSION":
                baseActivity.startActivity(SettingActivity.class);
                return true;
        }
        return false;
    }
}
