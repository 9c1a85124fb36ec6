package com.dorrerio.drive.study.entities;

/**
 * Answer of account/login: the session token sent back in the "token" header of later requests,
 * and the logged-in user.
 */
public class LoginResultEntity {

    private String token;
    private UserEntity user;

    public LoginResultEntity() {
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }
}
