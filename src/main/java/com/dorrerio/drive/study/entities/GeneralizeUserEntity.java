package com.dorrerio.drive.study.entities;

/**
 * A user who registered through the current user's share link. applied is true once that user has
 * signed up for a course.
 */
public class GeneralizeUserEntity {

    private long userId;
    private String avatar;
    private String name;
    private String mobile;
    private boolean applied;

    public GeneralizeUserEntity() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public boolean isApplied() {
        return applied;
    }

    public void setApplied(boolean applied) {
        this.applied = applied;
    }
}
