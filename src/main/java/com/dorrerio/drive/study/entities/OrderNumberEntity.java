/*
 * Holds a single int count, waitPay, with a getter and setter.
 */
package com.dorrerio.drive.study.entities;

public class OrderNumberEntity {
    private int waitPay;

    public int getWaitPay() {
        return waitPay;
    }

    public void setWaitPay(int waitPay) {
        this.waitPay = waitPay;
    }
}
