package com.dorrerio.drive.study.entities;

/**
 * Details of one wallet record. type is GENERALIZE, WITHDRAW, REFUND, PAY, ...; amount is signed,
 * in cents; times are epoch ms. recommend is set for GENERALIZE (the user whose order earned the
 * cash back), refund for REFUND, withdrawAccount for WITHDRAW.
 */
public class RecordDetailsEntity {

    private long recordId;
    private String type;
    private long amount;
    private long createTime;
    private long endTime;
    private String state;
    private String recordSn;
    private String orderSn;
    private String withdrawAccount;
    private RecommendBean recommend;
    private RefundBean refund;

    public RecordDetailsEntity() {
    }

    public long getRecordId() {
        return recordId;
    }

    public void setRecordId(long recordId) {
        this.recordId = recordId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getRecordSn() {
        return recordSn;
    }

    public void setRecordSn(String recordSn) {
        this.recordSn = recordSn;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public String getWithdrawAccount() {
        return withdrawAccount;
    }

    public void setWithdrawAccount(String withdrawAccount) {
        this.withdrawAccount = withdrawAccount;
    }

    public RecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(RecommendBean recommend) {
        this.recommend = recommend;
    }

    public RefundBean getRefund() {
        return refund;
    }

    public void setRefund(RefundBean refund) {
        this.refund = refund;
    }

    /**
     * The recommended user of a GENERALIZE record.
     */
    public static class RecommendBean {

        private String name;

        public RecommendBean() {
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Refund data of a REFUND record. refundType is WX, ALI, BALANCE or CHANGING; orderSn is the
     * refunded order.
     */
    public static class RefundBean {

        private String refundType;
        private String orderSn;

        public RefundBean() {
        }

        public String getRefundType() {
            return refundType;
        }

        public void setRefundType(String refundType) {
            this.refundType = refundType;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }
    }
}
