package com.dorrerio.drive.study.entities;

/**
 * Answer of common/qiniuToken: the upload token, and domain, the URL prefix of stored files (the
 * URL of an uploaded file is domain + key).
 */
public class UploadParamsEntity {

    private String token;
    private String domain;

    public UploadParamsEntity() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }
}
