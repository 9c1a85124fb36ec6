package com.dorrerio.drive.study.entities;

/**
 * Price of a period booking in cents. isFristOrderByVip (spelled so on the wire) tells whether
 * the first-order VIP price applied.
 */
public class TotalPriceEntity {

    private long totalPrice;
    private boolean isFristOrderByVip;

    public TotalPriceEntity() {
    }

    public long getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(long totalPrice) {
        this.totalPrice = totalPrice;
    }

    /**
     * Named getIsFristOrderByVip, not isFristOrderByVip; callers depend on this exact name.
     */
    public boolean getIsFristOrderByVip() {
        return isFristOrderByVip;
    }

    public void setIsFristOrderByVip(boolean isFristOrderByVip) {
        this.isFristOrderByVip = isFristOrderByVip;
    }
}
