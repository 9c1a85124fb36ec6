/*
 * Holds four int counters, two named as allowed and two as used, each per day and per month, with
 * plain getters and setters.
 */
package com.dorrerio.drive.study.entities;

/**
 * Nothing relates the used counts to the allowed ones, so any comparison is left to callers. Every
 * field starts at 0.
 */
public class OrderCancelInfo {
    private int dayAllow;
    private int monthAllow;
    private int monthUsed;
    private int dayUsed;

    public int getDayAllow() {
        return dayAllow;
    }

    public void setDayAllow(int dayAllow) {
        this.dayAllow = dayAllow;
    }

    public int getMonthAllow() {
        return monthAllow;
    }

    public void setMonthAllow(int monthAllow) {
        this.monthAllow = monthAllow;
    }

    public int getMonthUsed() {
        return monthUsed;
    }

    public void setMonthUsed(int monthUsed) {
        this.monthUsed = monthUsed;
    }

    public int getDayUsed() {
        return dayUsed;
    }

    public void setDayUsed(int dayUsed) {
        this.dayUsed = dayUsed;
    }
}
