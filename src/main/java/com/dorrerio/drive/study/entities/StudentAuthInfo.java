package com.dorrerio.drive.study.entities;

/**
 * The student's identity verification: real name, ID card number and authState (UNVERIFIED,
 * UNDERWAY, SUCCESS or FAILURE).
 */
public class StudentAuthInfo {

    private String name;
    private String idCard;
    private String authState;

    public StudentAuthInfo() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }
}
