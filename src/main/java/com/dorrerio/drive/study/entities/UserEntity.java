package com.dorrerio.drive.study.entities;

/**
 * The logged-in user, also stored in preferences as JSON by Gson. role is STUDENT, COACH or
 * FAHRSCHULE; studentInfo may be null.
 */
public class UserEntity {

    private long userId;
    private String mobile;
    private String avatar;
    private String role;
    private String name;
    private StudentInfoBean studentInfo;

    public UserEntity() {
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public StudentInfoBean getStudentInfo() {
        return studentInfo;
    }

    public void setStudentInfo(StudentInfoBean studentInfo) {
        this.studentInfo = studentInfo;
    }

    /**
     * Student part of the user. authState is UNVERIFIED, UNDERWAY, SUCCESS or FAILURE.
     */
    public static class StudentInfoBean {

        private String authState;

        public StudentInfoBean() {
        }

        public String getAuthState() {
            return authState;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
        }
    }
}
