package com.dorrerio.drive.study.entities;

/**
 * Customer-service contact: phone number, WeChat id and working hours text. No screen reads it
 * yet.
 */
public class ServiceInfoEntity {

    private String mobile;
    private String wechat;
    private String workTime;

    public ServiceInfoEntity() {
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getWechat() {
        return wechat;
    }

    public void setWechat(String wechat) {
        this.wechat = wechat;
    }

    public String getWorkTime() {
        return workTime;
    }

    public void setWorkTime(String workTime) {
        this.workTime = workTime;
    }
}
