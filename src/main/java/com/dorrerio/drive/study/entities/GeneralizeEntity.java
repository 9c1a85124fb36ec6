/*
 * Supplies share title, text, link and image through the ShareEntity interface and can travel as a
 * Parcelable. The share getters fill in fixed defaults where the stored text is missing, while the
 * plain getters return stored values unchanged.
 */
package com.dorrerio.drive.study.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrerio.drive.study.R;
import com.product.library.social.ShareEntity;

public class GeneralizeEntity implements Parcelable, ShareEntity {
    private String shareTitle;
    private String shareContent;
    private String shareLink;

    @Override
    public String getShareTitle() {
        // TextUtils.isEmpty is true for both null and "", so either case yields the fixed default
        // title.
        return !TextUtils.isEmpty(shareTitle) ? shareTitle : "驾道";
    }

    @Override
    public String getShareText() {
        // This uses the same fallback as the title: unset or empty content gives a fixed default
        // text, whereas getShareContent can still return null.
        return !TextUtils.isEmpty(shareContent) ? shareContent : "欢迎加入驾道";
    }

    @Override
    public String[] getShareImageArray() {
        return null;
    }

    @Override
    public Integer getShareImageData() {
        // Always shares the launcher icon resource id, since both the image array and the image
        // URL return null.
        return R.mipmap.ic_launcher;
    }

    @Override
    public String getShareImageUrl() {
        return null;
    }

    @Override
    public String getShareTitleUrl() {
        // The title URL and the site URL both come from shareLink with no fallback, so they are
        // null until setShareLink runs.
        return shareLink;
    }

    @Override
    public String getShareSiteUrl() {
        return shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareContent() {
        return shareContent;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shareTitle);
        dest.writeString(this.shareContent);
        dest.writeString(this.shareLink);
    }

    public GeneralizeEntity() {
    }

    /**
     * Reads the three strings back in the order writeToParcel wrote them: title, content, link.
     */
    protected GeneralizeEntity(Parcel in) {
        this.shareTitle = in.readString();
        this.shareContent = in.readString();
        this.shareLink = in.readString();
    }

    public static final Creator<GeneralizeEntity> CREATOR = new Creator<GeneralizeEntity>() {
        @Override
        public GeneralizeEntity createFromParcel(Parcel source) {
            return new GeneralizeEntity(source);
        }

        @Override
        public GeneralizeEntity[] newArray(int size) {
            return new GeneralizeEntity[size];
        }
    };
}
