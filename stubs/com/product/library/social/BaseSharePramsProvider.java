/*
 * Stand-in for com.product.library.social.BaseSharePramsProvider (sic; the maker's share library,
 * not served here). Holds the ShareEntity that ShareDialog would hand to the share platforms.
 */
package com.product.library.social;

import android.content.Context;

public class BaseSharePramsProvider {

    private ShareEntity mShareEntity;

    public BaseSharePramsProvider(Context context) {
    }

    public void setShareEntity(ShareEntity shareEntity) {
        this.mShareEntity = shareEntity;
    }

    ShareEntity getShareEntity() {
        return mShareEntity;
    }
}
