/*
 * Carries an order id and a pay amount, both as long. Values are filled through setters because
 * only the default constructor exists.
 */
package com.dorrerio.drive.study.entities;

public class ProduceOrderEntity {

    private long orderId;
    private long payMoney;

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
