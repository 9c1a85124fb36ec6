/*
 * Pairs an authState string with a restrict flag, both set by the constructor. The constructor
 * comes before the field declarations, which Java allows without changing the assignments.
 */
package com.dorrerio.drive.study.entities;

public class TodayRestrictEntity {

    public TodayRestrictEntity(String authState, boolean restrict) {
        this.authState = authState;
        this.restrict = restrict;
    }

    private String authState;
    private boolean restrict;

    public String getAuthState() {
        return authState;
    }

    public void setAuthState(String authState) {
        this.authState = authState;
    }

    public boolean isRestrict() {
        return restrict;
    }

    public void setRestrict(boolean restrict) {
        this.restrict = restrict;
    }
}
