package com.dorrerio.drive.study.entities;

/**
 * A homepage banner or advertising picture. type is "IMAGE" (no click action) or "LINK" (opens
 * webUrl).
 */
public class BannerEntity {

    private String type;
    private String image;
    private String webUrl;

    public BannerEntity() {
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
