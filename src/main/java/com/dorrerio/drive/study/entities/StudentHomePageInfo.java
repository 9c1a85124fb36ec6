/*
 * Pairs a StudentHomepageEntity with an authState string so both can travel as one value. The
 * constructor stores both exactly as given, without checks, so either may be null, and the setters
 * can replace either one later.
 */
package com.dorrerio.drive.study.entities;

public class StudentHomePageInfo {

    private StudentHomepageEntity studentHomepageEntity;
    private String authState;

    public StudentHomePageInfo(StudentHomepageEntity studentHomepageEntity, String authState) {
        this.studentHomepageEntity = studentHomepageEntity;
        this.authState = authState;
    }

    public StudentHomepageEntity getStudentHomepageEntity() {
        return studentHomepageEntity;
    }

    public void setStudentHomepageEntity(StudentHomepageEntity studentHomepageEntity) {
        this.studentHomepageEntity = studentHomepageEntity;
    }

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }
}
