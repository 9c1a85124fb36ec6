/*
 * Holds two long totals, totalExpend and totalIncome, each with a plain getter and setter. Both
 * start at 0 until they are set, and nothing here checks their sign or range.
 */
package com.dorrerio.drive.study.entities;

public class RecordsStatisticsEntity {

    /**
     * totalExpend : 1000
     * totalIncome : 0
     */

    private long totalExpend;
    private long totalIncome;

    public long getTotalExpend() {
        return totalExpend;
    }

    public void setTotalExpend(long totalExpend) {
        this.totalExpend = totalExpend;
    }

    public long getTotalIncome() {
        return totalIncome;
    }

    public void setTotalIncome(long totalIncome) {
        this.totalIncome = totalIncome;
    }
}
