/*
 * Stand-in for com.product.library.social.ShareEntity (the maker's share library, not served
 * here). The content a share carries; GeneralizeEntity implements exactly these getters.
 */
package com.product.library.social;

public interface ShareEntity {

    String getShareTitle();

    String getShareText();

    String[] getShareImageArray();

    Integer getShareImageData();

    String getShareImageUrl();

    String getShareTitleUrl();

    String getShareSiteUrl();
}
