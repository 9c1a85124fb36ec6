package com.dorrerio.drive.study.entities;

/**
 * Answer of the apply calls: the new order and the amount still to pay in cents (0 or less means
 * nothing to pay).
 */
public class OrderIdEntity {

    private long orderId;
    private long payMoney;

    public OrderIdEntity() {
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public long getPayMoney() {
        return payMoney;
    }

    public void setPayMoney(long payMoney) {
        this.payMoney = payMoney;
    }
}
