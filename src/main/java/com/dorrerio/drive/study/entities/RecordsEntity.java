package com.dorrerio.drive.study.entities;

/**
 * One row of the wallet record list. type is PAY, WITHDRAW, GENERALIZE or REFUND; orderId is set
 * for PAY; amount is signed, in cents; state is UNDERWAY, SUCCESS or FAILTURE.
 */
public class RecordsEntity {

    private long recordId;
    private long orderId;
    private String type;
    private String title;
    private long amount;
    private long createTime;
    private String state;

    public RecordsEntity() {
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getAmount() {
        return amount;
    }

    public void setAmount(long amount) {
        this.amount = amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
