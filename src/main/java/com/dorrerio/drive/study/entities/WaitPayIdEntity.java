package com.dorrerio.drive.study.entities;

/**
 * The student's pending unpaid order, if any: orderId above 0 means one exists.
 */
public class WaitPayIdEntity {

    private long orderId;

    public WaitPayIdEntity() {
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }
}
